package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.PPRNBbase.resource.JExtProperties;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRFocusInterface;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATFrame;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATTabPage;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjdialog.GC;
import com.lanvebex.catjsystem.CATISessionListener;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATUtilities;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.Enumeration;
import java.util.Hashtable;

// ==============================================================
//
// Description:
// Manages the Explorer tabs order
//
// ==============================================================
public class PPRFocusController extends CATUserDialog implements CATISessionListener{
	private static final String COMPONENT_NAME = "PPREAppsGroup";
	private static CATIMonitor _trace = CATMonitorManager.get(COMPONENT_NAME);
	
	public CATTabPage mainTabPage;
	/**
	 * Maps each PPRFocusInterface found inside a tab to the tab frame holding it. onFocusRequired
	 * looks up the notifying provider here to choose the tab to select.
	 */
	private Hashtable _focusProviders = null;
	
	private String _settingsPath = null;
	
	public PPRFocusController(CATDialog father, String name) {
	    super(father, name, COMPONENT_NAME);
	 
	}
	
	public PPRFocusController(){}
	
	
	public void onCreate(CATDialog source, CATNotification nd, Object extra){
	    // Registered so that close(session) runs when the session closes.
	    source.getSession().addSessionListener(this);
	    try {
	        if (mainTabPage == null)
	            mainTabPage = PPRFocusController.getMainTabPage(source);
	        
	        _trace.traceText("_mainTabPage="+mainTabPage);
	        
	        if (mainTabPage != null){
	            initEAppsGroup(source.getSession());
	        }
	    }catch(Throwable err){
	        err.printStackTrace();
	    }
	}
	
	/**
	 * The new-child callback is removed while tabs are cleared and rebuilt, so adding each tab
	 * doesn't trigger a rescan of the providers. A single scan is done after the callback is put
	 * back.
	 */
	private void initEAppsGroup(CATSession iSession) {
	    if (mainTabPage != null){
	        ((CATCallbackSource)mainTabPage).removeCallback(mainTabPage.getNewChildNotification(), this, "onNewChild", null);
	        cleanupFocusProviders();
	        clearMainTabPage();
	        buildExplorerTabs(iSession);
	        ((CATCallbackSource)mainTabPage).addCallback(mainTabPage.getNewChildNotification(), this, "onNewChild", null);
	        initFocusProviders();
	    }
	}
	
	public void close(CATSession session) {
	    if (mainTabPage != null){
	    	((CATCallbackSource)mainTabPage).removeCallback(mainTabPage.getNewChildNotification(), this, "onNewChild", null);
	        _trace.traceText("Close session event");
	        mainTabPage.requestDestruction();
	    }
		
		// After close, mainTabPage is null, so a later setSettingsPath does nothing until onCreate
		// finds a tab page again.
		mainTabPage = null;
		
		if (_focusProviders!=null)
		    _focusProviders.clear();
		_focusProviders = null;
	}
	
	public void setSettingsPath(String p_directory) {
		_trace.traceText("****************** setDirectory="+p_directory);
		_settingsPath = p_directory;
		// Changing the path rebuilds the tabs at once. A dialog without its own session uses the
		// current one.
		if (getSession()!=null)
		    initEAppsGroup(getSession()); 		
		else
            initEAppsGroup(CATSession.getCurrentSession());
	}
	
	public String getSettingsPath() {
		_trace.traceText("****************** getSettingsPath="+_settingsPath);
		return _settingsPath;
	}
	
	private void buildExplorerTabs(CATSession iSession) {
		// search directory path in the session
		if (getSettingsPath() == null) {
			// With no settings path, the tabs already cleared by initEAppsGroup are left empty.
			return;
		}

		String separator = System.getProperty("file.separator");
		String catFolderPath = iSession.getEnv().getValue("CATInstallPath", null);
		// Settings files are searched under CATInstallPath/resources/<settings path> with the
		// .settings extension. The names returned are used without the extension, as both tab key
		// and frame name.
		String settingsPath = "resources" + separator + getSettingsPath(); 
		String extension = ".settings";

		// search setting files and return their names
		String list_file[] = CATUtilities.searchFileNames(catFolderPath,
				settingsPath, extension);

		if (list_file != null) {
			_trace.traceText("PPRFocusController buildExplorerTabs list_file.length>>>="+list_file.length);

			for (int i = 0; i < list_file.length; i++) {
				try {
					JExtProperties aProp = new JExtProperties(getSettingsPath() + separator
							+ list_file[i] + ".settings", null);
					// XMLDlg names the dialog to instantiate in the tab, and a file without it
					// adds no tab. The index key is optional, with -1 meaning append.
					String tabname = aProp.getProperty("XMLDlg");
					int index = aProp.getIntProperty("index",-1);
					// tab captions and keys
					if (tabname != null) {
					    _trace.traceText("tabname="+tabname);
					    CATFrame tabFrame = new CATFrame(mainTabPage, list_file[i]);
					    CATDialog instanceDialog = tabFrame.instanciate(tabname, tabname);
						tabFrame.setConstraints(instanceDialog, new GC(0,
								0, 1, 1, 4, 3));
						// Ensuite on adapte suivant la position que l'on souhaite
						_trace.traceText("NLS Tag=Tab.Title");
						int tabCount = mainTabPage.getTabCount();
						// The first tab is always appended, since tabCount is then 0. With 3 tabs,
						// index 2 inserts before the last one, while index 3 or more appends.
						if (index!=-1 && tabCount>0 && index<tabCount)
						    mainTabPage.addTabAt(list_file[i], index);
						else
						    mainTabPage.addTab(list_file[i]);
						
	   	                mainTabPage.setTabTitle(list_file[i],
						    instanceDialog.getNLS("Tab.Title", list_file[i]));
					}
				} 
				catch (Exception e) {
					// A failing file is reported and skipped, so the other files still get their
					// tabs.
					e.printStackTrace();
				}
			}
		}
	}
	
	private void clearMainTabPage(){
	    Enumeration tabPages = mainTabPage.getTabs();
	    if (tabPages!=null)
		    while (tabPages.hasMoreElements())
		        mainTabPage.removeAndDestroyTab((String)tabPages.nextElement());
	}
	
	
	public void onNewChild(CATDialog source, CATNotification nd, Object extra){
	    initFocusProviders();
	}
	
	public void onFocusRequired(CATDialog source, CATNotification nd, Object extra){
		CATDialog tabFrame = (CATDialog)_focusProviders.get(source);
		_trace.traceText("PPRFocusController onFocusRequired.iSource="+source);
		_trace.traceText("PPRFocusController onFocusRequired.tabFrame="+tabFrame);
		if (tabFrame != null)
			mainTabPage.setSelection(tabFrame.getName());
	}
	
	
	private void initFocusProviders(){
	    if (mainTabPage != null){
	        // Old registrations are dropped first, so a rescan never registers the same provider
	        // twice.
	        cleanupFocusProviders();
	        Enumeration tabFrames = mainTabPage.getChildren();
	        if (tabFrames != null){
		        CATDialog tabFrame = null;
		        PPRFocusInterface focusProvider = null;
		        while (tabFrames.hasMoreElements()){
		            tabFrame = (CATDialog)tabFrames.nextElement();
					_trace.traceText("PPRFocusController initFocusProviders.tabFrame="+tabFrame);
		            // Only the first PPRFocusInterface found in each tab frame, searching depth
		            // first, is registered.
		            focusProvider = PPRFocusController.getMainWidgetDialog(tabFrame);
					_trace.traceText("PPRFocusController initFocusProviders.focusProvider="+focusProvider);
		            if (focusProvider != null){
		                focusProvider.addCallback(focusProvider.getFocusNotification(), this, "onFocusRequired", null);
		                if (_focusProviders == null)
			                _focusProviders = new Hashtable();
			            _focusProviders.put(focusProvider, tabFrame);
		            }
		        }
	        }
	    }
	}
	
	private void cleanupFocusProviders(){
	    if (_focusProviders != null){
		    Enumeration providers = null;
		    PPRFocusInterface focusProvider = null;
		    providers = _focusProviders.keys();
		    while (providers.hasMoreElements()){
		        focusProvider = (PPRFocusInterface)providers.nextElement();
		        focusProvider.removeCallback(focusProvider.getFocusNotification(), this, "onFocusRequired", null);
		    }
	        _focusProviders.clear();
	    }
	}
	
	
	
	/**
	 * Looks for the dialog the CATTabPage instance that is part of this dialog. 
	 * 
	 * @param source
	 * @return the main dialog instance if any. <i>Returns null if not found</i>
	 */
	public static final CATTabPage getMainTabPage(CATDialog source) {
		return (CATTabPage)PPRFocusController.getMainDialogInstanceOf(source, "com.lanvebex.catjdialog.CATTabPage");
	}

	/**
	 * Looks for the dialog the PPRFocusInterface instances that is part of this dialog. 
	 * 
	 * @param source
	 * @return the main dialog instance if any. <i>Returns null if not found</i>
	 */
	public static final PPRFocusInterface getMainWidgetDialog(CATDialog source) {
		return (PPRFocusInterface)PPRFocusController.getMainDialogInstanceOf(source, "com.lanvebex.PPRNBregistry.dialog.interfaces.PPRFocusInterface");
	}
	
	
	/**
	 * Looks for the dialog that is an instance of the class named iClassName and is part of this dialog. 
	 * 
	 * @param source
	 * @param iClassName
	 * @return the main dialog instance if any. <i>Returns null if not found</i>
	 */
	public static final CATDialog getMainDialogInstanceOf(CATDialog source, String iClassName) {
		Class mainDialogClass = null;
		CATDialog result = null;
		try {
			// The type is resolved by name; an unknown name is printed and yields null.
			mainDialogClass = Class.forName(iClassName);
			result = PPRFocusController.getMainDialogInstanceOf(source, mainDialogClass);
		}catch(ClassNotFoundException ex){ex.printStackTrace();}
		return result;
	}

	
	/**
	 * Looks for the dialog the dialog that is an instance of iClass. <p/>
	 * 
	 * <b>Note</b> : Looks for a unique dialog instance only.
	 * 
	 * @param source
	 * @param iClass
	 * @return the main dialog instance if any. <i>Returns null if not found</i>
	 */
	public static final CATDialog getMainDialogInstanceOf(CATDialog source, Class iClass) {
		CATDialog result = null;

		// The source itself wins over its children. The search is depth first and stops at the
		// first match, so any later instances are never returned.
		if (iClass.isInstance(source)) {
			result = source;
		}
		else{
		    Enumeration children = source.getChildren();
			result = PPRFocusController.getMainDialogInstanceOf(children, iClass);
		}
		return result;
	}
	
	/**
	 * Process the content of iChildren and looks for the dialog being an instance of <code>iClass</code>
	 * 
	 * <b>Note</b> : Recursive call.
	 * 
	 * @param iChildren
	 * @param iClass
	 */
	private static final CATDialog getMainDialogInstanceOf(Enumeration  iChildren, Class iClass) {
		CATDialog result = null;
		if ( (iChildren==null) || (!iChildren.hasMoreElements()) ) {
			return null;
		}
	
		while (iChildren.hasMoreElements() && result == null) {
			CATDialog child = (CATDialog)iChildren.nextElement();
			_trace.traceText("child="+child);

			if (iClass.isInstance(child)) {
				result = child;
			} else {
			    Enumeration cc = child.getChildren();
			    result = getMainDialogInstanceOf(cc, iClass);
			}
		}
		return result;
	}
}
