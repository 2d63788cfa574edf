/*
 * Finds, per session and adapter, the model object that maps a type to a help URI, and turns that
 * URI into a full help URL. getTypeBasedHelpURIModel asks WSRegisterManager for the class
 * configured under typehelpmodel, falls back to a built-in implementation class when none is
 * configured, instantiates it by reflection and caches the instance in a session volatile
 * property. A failed instantiation is cached too, so later calls for that adapter in the same
 * session rethrow the same error without retrying. getTypeBasedHelpURL joins the CATHelpURL
 * environment value, the session language and the model's URI, and returns an empty string
 * whenever any of them is missing.
 */
package com.lanvebex.PPRNBregistry.services.type;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRTypeBasedHelpURIModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATCodePageV5Map;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

public class PPRTypeBasedHelpURIServices
{
    /**
     * Shared monitor used for the traces and exception logs below; level 1 tracing enables the
     * class-name messages.
     */
    public static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

    /**
     * Raises no_session_error, logging it first, so later steps can call methods on the session
     * without null checks.
     */
    private static final void assertSession(CATSession i_session) throws CATPPRAccessError
    {
        if (i_session == null)
        {
            CATPPRAccessError error = new CATPPRAccessError(
                    new Exception("PPRTypeBasedHelpURIServices.assertSession"), "PPRNBregistry", "no_session_error");
            _trace.traceException("PPRTypeBasedHelpURIServices.assertSession", error);
            throw error;
        }
    }

    private static final void assertAdapter(String i_adapter) throws CATPPRAccessError
    {
        if (i_adapter == null)
        {
            CATPPRAccessError error = new CATPPRAccessError(
                    new Exception("PPRTypeBasedHelpURIServices.assertAdapter"), "PPRNBregistry", "no_adapter_error");
            _trace.traceException("PPRTypeBasedHelpURIServices.assertAdapter", error);
            throw error;
        }
    }

    /**
     * i_key names the registry property that was looked up and i_adapter the adapter; both are set
     * as error parameters 2 and 1 for the no_adapter_info_error message.
     */
    private static final void assertClassName(String i_key, String i_adapter, String i_classname)
            throws CATPPRAccessError
    {
        if (i_classname == null)
        {
            CATError error = new CATPPRAccessError(new Exception("PPRTypeBasedHelpURIServices.assertClassName"),
                    "PPRNBregistry", "no_adapter_info_error");
            error.setParameter(1, i_adapter);
            error.setParameter(2, i_key);
            _trace.traceException("PPRTypeBasedHelpURIServices.assertClassName", error);
            throw error;
        }
    }

    /**
     * Session and adapter are checked before the cache is read because both form the cache key.
     * The cached property is either a model instance or the CATPPRAccessError from an earlier
     * failed attempt, and the branch at the end tells the two apart.
     */
    public static final PPRTypeBasedHelpURIModelIF getTypeBasedHelpURIModel(CATSession i_session,
            String i_adapter) throws CATPPRAccessError
    {
        PPRTypeBasedHelpURIModelIF result = null;

        assertSession(i_session);
        assertAdapter(i_adapter);

        // One cache entry per adapter, for example adapter "A" uses the key
        // PPRTypeBasedHelpURIServices.TypeBasedHelpURIModel.A, and it lasts as long as the session
        // keeps its volatile properties.
        Object property = i_session
                .getVolatileProperty("PPRTypeBasedHelpURIServices.TypeBasedHelpURIModel." + i_adapter);

        if (property == null)
        {
            WSRegisterManager manager = WSRegisterManager.getRegisterManager(i_session);
            String impl_classname = manager.getImplPropertyForAdapter(i_session, i_adapter, "typehelpmodel");
            if (_trace.isTracing(1))
            {
                _trace.traceText("PPRTypeBasedHelpURIServices.getTypeBasedHelpURIModel(" + i_adapter + ")="
                        + impl_classname);
            }

            // default implementation in case of not found/not defined
            if (impl_classname == null)
            {
                // With this default in place the configured class is optional, unlike the type
                // model lookup which fails when no class is registered.
                impl_classname = "com.lanvebex.PPRNBregistry.services.implementation.PPRTypeBasedHelpURIModelImpl";
                if (_trace.isTracing(1))
                {
                    _trace.traceText("PPRTypeBasedHelpURIServices.getTypeBasedHelpURIModel(" + i_adapter
                            + ") defaulted to " + impl_classname);
                }
            }

            assertClassName("typehelpmodel", i_adapter, impl_classname);
            try
            {
                // The class needs a public no-argument constructor and must implement
                // PPRTypeBasedHelpURIModelIF; a missing class, failed construction or wrong type
                // all land in the catch below.
                result = (PPRTypeBasedHelpURIModelIF) Class.forName(impl_classname).newInstance();
            }
            catch (Exception e)
            {
                System.err.println("PPRTypeBasedHelpURIServices.getTypeBasedHelpURIModel " + impl_classname + " "
                        + e.getMessage());
                _trace.traceException(
                        "PPRTypeBasedHelpURIServices.getTypeBasedHelpURIModel(" + i_adapter + ")", e);
                CATError error = new CATPPRAccessError(e, "PPRNBregistry", "adapter_info_error");
                error.setParameter(1, i_adapter);
                error.setParameter(2, impl_classname);
                // The error is stored under the same key as a successful model, so later calls for
                // this adapter take the cached-error branch and rethrow it.
                i_session.setVolatileProperty(
                        "PPRTypeBasedHelpURIServices.TypeBasedHelpURIModel." + i_adapter, error);
                throw error;
            }
            // Cached only after a successful instantiation, so one instance serves every later
            // call for this adapter in the session.
            i_session.setVolatileProperty(
                    "PPRTypeBasedHelpURIServices.TypeBasedHelpURIModel." + i_adapter, result);
        }
        else
        {
            if (property instanceof CATPPRAccessError)
            {
                throw (CATPPRAccessError) property;
            }
            result = (PPRTypeBasedHelpURIModelIF) property;
        }

        return result;
    }

    /**
     * Returns "" when CATHelpURL is unset, when the model gives a null or empty URI, or when the
     * model cannot be obtained; only CATPPRAccessError is absorbed, other exceptions reach the
     * caller.
     */
    public static final String getTypeBasedHelpURL(CATSession i_pSession, String i_pAdapter,
            String i_pEnvironment, String i_pType)
    {
        String result = "";
        // Get prefix for c6karaoke deliveries
        try
        {
            // The session environment must define CATHelpURL for any URL to be built.
            String c6karaokeUrlRoot = i_pSession.getEnv().getValue("CATHelpURL", null);

            // if no c6karaoke delivery is found, we return an empty string
            if (null == c6karaokeUrlRoot)
            {
                return result;
            }

            // Get the type dependent help related URI
            PPRTypeBasedHelpURIModelIF typeBasedHelpURIModel = getTypeBasedHelpURIModel(i_pSession,
                    i_pAdapter);
            // The model gets the full adapter, environment and type so it can choose a URI for
            // that exact type.
            String pprTypeHelpURI = typeBasedHelpURIModel.getTypeBasedHelpURI(i_pAdapter, i_pEnvironment,
                    i_pType, i_pSession);

            // if the URI is not defined, the default help will be opened
            if (null == pprTypeHelpURI || pprTypeHelpURI.length() == 0)
            {
                return result;
            }

            // Get user language
            String language = CATCodePageV5Map.getLanguage(i_pSession.getLocale());

            // The slash checks keep exactly one separator at each join: root "H" with URI
            // "a/b.htm" and root "H/" with URI "/a/b.htm" both give "H/" + language + "/a/b.htm".
            // A separator already doubled inside either part is left untouched.
            String leadingSlashForPPRTypeHelpURI = pprTypeHelpURI.startsWith("/") ? "" : "/";
            String endingSlashForC6karaokeUrlRoot = c6karaokeUrlRoot.endsWith("/") ? "" : "/";
            // Build URL for deliveries
            result = c6karaokeUrlRoot + endingSlashForC6karaokeUrlRoot + language
                    + leadingSlashForPPRTypeHelpURI + pprTypeHelpURI;
        }
        catch (CATPPRAccessError e)
        {
            // no additional catch required
        }
        // Still "" here if the model lookup threw, since result is only assigned after every step
        // succeeded.
        return result;
    }

    /**
     * Takes adapter, environment and type from the PortalUID; i_pUID must be non-null.
     */
    public static final String getTypeBasedHelpURL(CATSession i_pSession, PortalUID i_pUID)
    {
        return getTypeBasedHelpURL(i_pSession, i_pUID.getAdapter(), i_pUID.getEnvironment(), i_pUID.getType());
    }

}
