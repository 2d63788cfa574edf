package com.lanvebex.PPRNBregistry.services.register;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBregistry.services.adapter.PPRAdapterServices;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Registry of the adapters declared to the portal, one per session (session property
 * "PPR.RegisterManager"). Each adapter is declared by one file
 * <CATInstallPath>/resources/adapters/<file>.xml whose root is
 * <Adapter name="..."> holding its access widgets (<Widget name="..."/>), its properties
 * (<Property name="..." value="..."/>) and its actions (<Action .../>, read by the action manager).
 */
public class WSRegisterManager
{
	private static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

	/**
	 * Adapter declarations, in file name order.
	 */
	private Vector _adapters = new Vector();
	/**
	 * Names of the adapters started in this session.
	 */
	private Vector _started = new Vector();

	protected WSRegisterManager(CATSession iSession)
	{
		String installPath = iSession.getEnv().getValue("CATInstallPath", null);
		String[] files = CATUtilities.searchFileNames(installPath, "resources" + File.separator + "adapters", ".xml");
		for (int i = 0; files != null && i < files.length; i++)
		{
			File file = new File(new File(new File(installPath, "resources"), "adapters"), files[i] + ".xml");
			try (Reader in = new FileReader(file, java.nio.charset.StandardCharsets.UTF_8))
			{
				CATXMLNode declaration = CATXMLNode.createNode(in);
				if (declaration.tagIs("Adapter") && declaration.getAttr("name", null) != null)
					_adapters.addElement(declaration);
			}
			catch (Exception e)
			{
				// A declaration that can't be read declares nothing; the other adapters stay.
				_trace.traceException("WSRegisterManager " + file, e);
				System.err.println("WSRegisterManager " + file + " " + e.getMessage());
			}
		}
		if (_trace.isTracing(1)) _trace.traceText("WSRegisterManager adapters=" + _adapters.size());
	}

	/**
	 * Returns the manager of the session, made on first use.
	 */
	public static WSRegisterManager getRegisterManager(CATSession iSession)
	{
		WSRegisterManager manager = (WSRegisterManager) iSession.getProperty("PPR.RegisterManager");
		if (manager == null)
		{
			manager = new WSRegisterManager(iSession);
			iSession.setProperty("PPR.RegisterManager", manager);
		}
		return manager;
	}

	/**
	 * Returns the declaration of an adapter, or null when it is not declared.
	 */
	public CATXMLNode getAdapterDeclaration(String iAdapter)
	{
		for (Enumeration e = _adapters.elements(); e.hasMoreElements();)
		{
			CATXMLNode declaration = (CATXMLNode) e.nextElement();
			if (declaration.getAttr("name", "").equals(iAdapter))
				return declaration;
		}
		return null;
	}

	/**
	 * Returns the declarations of all adapters.
	 */
	public Enumeration getAdapterDeclarations()
	{
		return _adapters.elements();
	}

	/**
	 * Returns the children tagged iTag of a declaration node, in order.
	 */
	public static Vector getChildren(CATXMLNode iNode, String iTag)
	{
		Vector children = new Vector();
		for (Enumeration e = iNode.getChildren(); e.hasMoreElements();)
		{
			CATXMLNode child = (CATXMLNode) e.nextElement();
			if (child.tagIs(iTag)) children.addElement(child);
		}
		return children;
	}

	public String[] getSupportedAccessWidgets(CATSession iSession, String iAdapter)
	{
		CATXMLNode declaration = getAdapterDeclaration(iAdapter);
		if (declaration == null) return null;
		Vector widgets = getChildren(declaration, "Widget");
		String[] result = new String[widgets.size()];
		for (int i = 0; i < result.length; i++)
			result[i] = ((CATXMLNode) widgets.elementAt(i)).getAttr("name", null);
		return result;
	}

	/**
	 * Returns the declared adapters supporting at least one widget of iFirst and one of iSecond,
	 * with the NLS name of the adapter catalog's Adapter.Title entry.
	 */
	public PPRNLSStringArrayIF getAdaptersSupportingAccessWidgets(CATSession iSession, String[] iFirst, String[] iSecond)
	{
		final Vector names = new Vector();
		for (Enumeration e = _adapters.elements(); e.hasMoreElements();)
		{
			String adapter = ((CATXMLNode) e.nextElement()).getAttr("name", null);
			Vector widgets = new Vector(Arrays.asList(getSupportedAccessWidgets(iSession, adapter)));
			if (supportsOne(widgets, iFirst) && supportsOne(widgets, iSecond))
				names.addElement(adapter);
		}
		return new PPRNLSStringArrayIF()
		{
			public int getNameCount() { return names.size(); }

			public String getInternalName(int iIndex) { return (String) names.elementAt(iIndex); }

			public String getNLSName(CATSession iNLSSession, int iIndex)
			{
				String adapter = getInternalName(iIndex);
				String title = iNLSSession.getMessageCatalog().get(PPRAdapterServices.getMessageCatalogNameForAdapter(iNLSSession, adapter), "Adapter.Title");
				return title == null ? adapter : title;
			}
		};
	}

	private static boolean supportsOne(Vector iWidgets, String[] iWanted)
	{
		for (int i = 0; iWanted != null && i < iWanted.length; i++)
			if (iWidgets.contains(iWanted[i])) return true;
		return false;
	}

	/**
	 * Returns the value of a declared property of an adapter, or null when it has none.
	 */
	public String getImplPropertyForAdapter(CATSession iSession, String iAdapter, String iKey)
	{
		CATXMLNode declaration = getAdapterDeclaration(iAdapter);
		if (declaration != null)
			for (Enumeration e = getChildren(declaration, "Property").elements(); e.hasMoreElements();)
			{
				CATXMLNode property = (CATXMLNode) e.nextElement();
				if (property.getAttr("name", "").equals(iKey))
					return property.getAttr("value", null);
			}
		return null;
	}

	public boolean isAdapterStarted(String iAdapter)
	{
		return _started.contains(iAdapter);
	}

	/**
	 * Starts a declared adapter. The outcome goes to iTarget.iMethod(parent, notification, data),
	 * with Boolean.TRUE as data, or a CATPPRCtrlError for an adapter that is not declared; false is
	 * returned since the outcome comes through the callback.
	 */
	public boolean initAdapter(CATDialog iParent, String iAdapter, Object iTarget, String iMethod) throws CATPPRCtrlError
	{
		Object result = Boolean.TRUE;
		if (getAdapterDeclaration(iAdapter) != null)
		{
			if (!_started.contains(iAdapter)) _started.addElement(iAdapter);
		}
		else
		{
			CATPPRCtrlError error = new CATPPRCtrlError(null, "WSRegisterManager", "unknown_adapter_error");
			error.setParameter(1, iAdapter);
			result = error;
		}
		if (_trace.isTracing(1)) _trace.traceText("WSRegisterManager.initAdapter(" + iAdapter + ")=" + result);
		try
		{
			iTarget.getClass().getMethod(iMethod, CATDialog.class, CATNotification.class, Object.class)
				.invoke(iTarget, iParent, new CATNotification("InitAdapter"), result);
		}
		catch (ReflectiveOperationException e)
		{
			throw new CATPPRCtrlError(e, "WSRegisterManager", "init_adapter_error");
		}
		return false;
	}

	/**
	 * Stops the adapters started in this session.
	 */
	public void stopAdapters()
	{
		_started.removeAllElements();
	}
}
