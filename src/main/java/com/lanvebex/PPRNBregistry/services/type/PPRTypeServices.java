/*
 * Resolves, per session and adapter, the type model that knows each type's parent, and uses it to
 * climb a type hierarchy. getPPRTypeModel reads the implementation class registered under
 * typemodel from WSRegisterManager, instantiates it by reflection and caches either the instance
 * or the instantiation error in a session volatile property keyed by adapter. parentAdapterEnvType
 * asks that model for a type's parent and, when none is given, falls back first to the adapter's
 * Generic type and then to the Generic type of the ALL adapter. parentPortalUID wraps the result
 * as a PortalUID, returning null once the top of the chain is reached.
 */
package com.lanvebex.PPRNBregistry.services.type;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRTypeModelIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

public class PPRTypeServices
{
    public static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

    /**
     * Generic is used both as the fallback type and as the fallback environment; ALL is the
     * adapter that terminates the chain.
     */
    public static final String GENERIC_TYPE = "Generic";
    public static final String GENERIC_ADAPTER = "ALL";

    private static final void assertSession(CATSession i_session) throws CATPPRAccessError
    {
        if (i_session == null)
        {
            CATPPRAccessError error = new CATPPRAccessError(new Exception("PPRTypeServices.assertSession"),
                    "PPRNBregistry", "no_session_error");
            _trace.traceException("PPRTypeServices.assertSession", error);
            throw error;
        }
    }

    private static final void assertAdapter(String i_adapter) throws CATPPRAccessError
    {
        if (i_adapter == null)
        {
            CATPPRAccessError error = new CATPPRAccessError(new Exception("PPRTypeServices.assertAdapter"),
                    "PPRNBregistry", "no_adapter_error");
            _trace.traceException("PPRTypeServices.assertAdapter", error);
            throw error;
        }
    }

    private static final void assertClassName(String i_key, String i_adapter, String i_classname)
            throws CATPPRAccessError
    {
        if (i_classname == null)
        {
            CATError error = new CATPPRAccessError(new Exception("PPRTypeServices.assertClassName"),
                    "PPRNBregistry", "no_adapter_info_error");
            error.setParameter(1, i_adapter);
            error.setParameter(2, i_key);
            _trace.traceException("PPRTypeServices.assertClassName", error);
            throw error;
        }
    }

    /**
     * Works like a per-adapter session cache: the first call per adapter builds the model, later
     * calls return the cached instance or rethrow the cached error. Unlike the help model lookup
     * there is no default class, so an adapter without a typemodel entry gets
     * no_adapter_info_error.
     */
    public static final PPRTypeModelIF getPPRTypeModel(CATSession i_session, String i_adapter)
            throws CATPPRAccessError
    {
        PPRTypeModelIF result = null;

        assertSession(i_session);
        assertAdapter(i_adapter);

        Object property = i_session.getVolatileProperty("PPRTypeServices.TypeModel." + i_adapter);

        if (property == null)
        {
            WSRegisterManager manager = WSRegisterManager.getRegisterManager(i_session);
            String impl_classname = manager.getImplPropertyForAdapter(i_session, i_adapter, "typemodel");
            if (_trace.isTracing(1))
            {
                _trace.traceText("PPRTypeServices.getPPRTypeModel(" + i_adapter + ")=" + impl_classname);
            }
            // This error is thrown before anything is cached, so a missing registration is looked
            // up again on each call.
            assertClassName("typemodel", i_adapter, impl_classname);
            try
            {
                result = (PPRTypeModelIF) Class.forName(impl_classname).newInstance();
            }
            catch (Exception e)
            {
                System.err.println(
                        "PPRTypeServices.getCriteriaModel " + impl_classname + " " + e.getMessage());
                _trace.traceException("PPRTypeServices.getCriteriaModel(" + i_adapter + ")", e);
                CATError error = new CATPPRAccessError(e, "PPRNBregistry", "adapter_info_error");
                error.setParameter(1, i_adapter);
                error.setParameter(2, impl_classname);
                // Caching the error means a class that failed to load is not retried for this
                // adapter until the session's volatile properties are gone.
                i_session.setVolatileProperty("PPRTypeServices.TypeModel." + i_adapter, error);
                throw error;
            }
            i_session.setVolatileProperty("PPRTypeServices.TypeModel." + i_adapter, result);
        }
        else
        {
            if (property instanceof CATPPRAccessError)
            {
                throw (CATPPRAccessError) property;
            }
            result = (PPRTypeModelIF) property;
        }

        return result;
    }

    /**
     * Returns {adapter, environment, type} for the parent. Example with adapter "X", environment
     * "E": type "Part" whose model parent is "Item" gives {X, E, Item}; with no parent it gives
     * {X, Generic, Generic}; type Generic on X gives {ALL, Generic, Generic}; type Generic on ALL
     * leaves the type null.
     */
    public static String[] parentAdapterEnvType(String i_adapter, String i_env, String i_type,
            CATSession i_Session)
    {
        String parentadapter = i_adapter;
        String parentenv = i_env;
        String parenttype = null;

        // The model is not consulted for Generic, and any model lookup failure is swallowed, which
        // simply leads to the fallbacks below.
        if (!GENERIC_TYPE.equals(i_type))
        {
            PPRTypeModelIF typeModel = null;
            try
            {
                typeModel = PPRTypeServices.getPPRTypeModel(i_Session, i_adapter);
                if (null != typeModel)
                {
                    parenttype = typeModel.getParentType(i_adapter, i_type);
                }
            }
            catch (CATPPRAccessError e)
            {
            }
        }
        // A null parent type from the model triggers the same fallback as a model that could not
        // be obtained.
        if (null == parenttype)
        {
            if (!GENERIC_TYPE.equals(i_type)) // Fallback to generic type
                                              // for adapter
            {
                parenttype = GENERIC_TYPE;
                parentenv = GENERIC_TYPE;
            }
            else if (!GENERIC_ADAPTER.equals(i_adapter)) // Fallback to
                                                         // generic
                                                         // adapter
            {
                // The environment is reset to Generic as well, so the original environment never
                // carries over to the ALL adapter.
                parentadapter = GENERIC_ADAPTER;

                parentenv = GENERIC_TYPE;
                parenttype = GENERIC_TYPE;
            }
        }
        // Element order adapter, environment, type is what parentPortalUID reads back by index.
        String[] result = new String[3];
        result[0] = parentadapter;
        result[1] = parentenv;
        result[2] = parenttype;
        return result;
    }

    /**
     * Returns null at the top of the chain, meaning type Generic under adapter ALL, or whenever
     * parentAdapterEnvType yields no type; i_pUid must be non-null.
     */
    public static PortalUID parentPortalUID(PortalUID i_pUid, CATSession i_pSession)
    {
        String[] uidparams = PPRTypeServices.parentAdapterEnvType(i_pUid.getAdapter(), i_pUid.getEnvironment(),
                i_pUid.getType(), i_pSession);

        String parentadapter = uidparams[0];
        String parentenv = uidparams[1];
        String parenttype = uidparams[2];
        PortalUID parentuid = null;
        if (null != parenttype)
        {
            // The parent is built from adapter, environment and type alone, with an empty string
            // for the remaining argument.
            parentuid = PortalUID.getPortalUID(parentadapter, parentenv, "", parenttype);
        }
        return parentuid;
    }

}
