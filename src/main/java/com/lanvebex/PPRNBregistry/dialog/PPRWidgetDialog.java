/*
 * Provides a base dialog for navigator widgets. On construction it looks up the navigator server,
 * calls the start methods of the session's action and report managers, registers a destroy
 * callback and announces itself through the session hookup. Subclasses supply only getCtrlName.
 * The action methods take the manager stored in the session property "PPR.ActionManager" and
 * convert string UIDs with PortalUID.getPortalUID before firing. Close and focus are signalled
 * through two notification objects held by each instance. Teardown runs in onDestroyWidget, which
 * sends the close notification, removes the destroy callback and the session listener, then calls
 * the listenDestroyEvent hook.
 */
package com.lanvebex.PPRNBregistry.dialog;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.interfaces.PPRActivateIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.EncodeDecodeString;
import com.lanvebex.PPRNBregistry.action.PPRActionManager;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.action.type.ActionList;
import com.lanvebex.PPRNBregistry.controler.PPREngineControler;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRFocusInterface;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF2;
import com.lanvebex.PPRNBregistry.report.PPRReportManager;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATISessionListener;
import com.lanvebex.catjsystem.CATServer;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

public abstract class PPRWidgetDialog extends CATUserDialog implements CATISessionListener, PPRActivateIF, PPRFocusInterface,PPRWidgetDialogIF, PPRWidgetDialogIF2 {
  // Constructors
  
  public PPRWidgetDialog(CATDialog father,String identifier,String NLSResource){
	super(father,identifier,NLSResource);
	// Environment setup runs before the dialog registers as a session listener, and both use the
	// father's session, so the father must already belong to a session.
	initPPRWidgetEnvironment(father.getSession());
	father.getSession().addSessionListener(this);
  }

  // Constructor
  
  public PPRWidgetDialog(){
	super();
	// This constructor uses the current session and does not add the dialog as a session listener,
	// yet onDestroyWidget and onClose still try to remove it.
	initPPRWidgetEnvironment(CATSession.getCurrentSession());
  }
  
  /**
   * The dialog serves as its own container.
   */
  public CATDialog getContainerWdg(){
	  return this;
  }
  
  // initialise environment for PPR Access
  
  private static final String COMPONENT_NAME="PPRWidgetDialog";
  private void initPPRWidgetEnvironment(CATSession session)
  {
	// The server looked up here is read only by the trace line that follows.
	CATServer server = CATServerManager.getServer(session.getEnv(),"CATPPRNavigator");
	// TRACE
	if (_trace.isTracing(1)) _trace.traceText(">>"+COMPONENT_NAME+"<< initPPRWidgetEnvironment server="+server);
	// server creation if necessary
	PPRActionManager.startPPRActionManager(session);
	// server creation if necessary
	PPRReportManager.startPPRReportManager(session);

	// The callback names onDestroyWidget by string, so that method must keep its name and
	// signature; onDestroyWidget removes this same registration.
	this.addCallback(this.getDestroyNotification(),this,"onDestroyWidget",null);
	// Other components on the same session learn of the new widget through a CATHookupNotification
	// that carries this dialog.
	CATHookup hookup = CATHookup.getHookup(session);
	hookup.sendNotification(new CATHookupNotification(this));
  }

  // NLS Names, Menu Name (abstract - overloaded by widget controller )
  //------------------------------------
  
  public abstract String getCtrlName();
  
  public String getNLSName()
  {
	// The trace repeats the NLS lookup and runs only when level-1 tracing is enabled.
	if (_trace.isTracing(1))_trace.traceText(">>"+COMPONENT_NAME+"<< getNLSName="+this.getNLS("PopupMenuRep.Title",getCtrlName()));  
	// Resolves the key "PopupMenuRep.Title", passing the subclass's getCtrlName() as the second
	// argument.
	return this.getNLS("PopupMenuRep.Title",getCtrlName());
  }
  
  // Standard Implementation
  public ActionDescription[] getSupportedActions() { return null;}
  
  // Interface PPRWidgetDialogIF overloaded methods ...
  public ActionDescription[] getSupportedActions(PortalUID[] uids){ return null; }
  /**
   * The default implementations return null rather than an empty array, so callers must handle
   * null.
   */
  public ActionDescription[] getLocalActions() { return null;}
  public void activate()  { }
  
  // Interface PPRWidgetDialogIF2 implementation ...
  private String _widgetid=null;
  /**
   * The encoded path is computed on the first call and cached, so later calls return the same ID
   * even if the dialog's path changes.
   */
  public String getWidgetID() {
	  if (_widgetid==null)
		  _widgetid = EncodeDecodeString.encode(this.getPath());
	  return _widgetid;
  }
  /**
   * Returns null when the dialog has no session or the session holds no action manager; otherwise
   * the string id is converted to a PortalUID first.
   */
  public ActionList[] getActionsList(String id){
	CATSession session = this.getSession();
	PPRActionManager manager=null;
	if (session!=null)
		manager = (PPRActionManager) session.getProperty("PPR.ActionManager");
	if (manager!=null)
		return manager.getActionsList(PortalUID.getPortalUID(id));
	else
		return null;
  }

  public String[] getActionsList(String[] id){
		CATSession session = this.getSession();
		PPRActionManager manager=null;
		if (session!=null) {
		 manager = (PPRActionManager) session.getProperty("PPR.ActionManager");
		}
		return null;
	  }
  
  public void fireAction(String action, String[] uid){
	CATSession session = this.getSession();
	PPRActionManager manager=null;
	if (session!=null)
		manager = (PPRActionManager) session.getProperty("PPR.ActionManager");
	// A null uid array fires nothing; otherwise each string is converted in order, e.g. {"a","b"}
	// becomes a two-element PortalUID array passed with a null second argument.
	if (manager!=null && uid!=null){
		int el = uid.length;
		PortalUID[] list = new PortalUID[el];
		for (int i=0;i<el;i++) list[i]=PortalUID.getPortalUID(uid[i]);
		manager.fireAction(CATDocumentManager.getDocumentManager(this),null,action,list);
	}
  }
  
  public void fireAction(String action, String uid){
	  	CATSession session = this.getSession();
		PPRActionManager manager=null;
		if (session!=null)
			manager = (PPRActionManager) session.getProperty("PPR.ActionManager");
		if (manager!=null) {
			// This single-UID overload calls the manager's other fireAction signature, which takes
			// no null argument.
			manager.fireAction(CATDocumentManager.getDocumentManager(this),action,PortalUID.getPortalUID(uid));
		}
  }

  // Callbacks
  //----------
	  
  public final void onDestroyWidget(CATDialog source, CATNotification eventType, Object userdata)
  {
	//TRACE
	if (_trace.isTracing(1))_trace.traceText("PPRWidgetDialog onDestroyWidget event");
    // send close notification to navigator
    processCloseNotification(source.getSession());
    // Clean up
    this.removeCallback(this.getDestroyNotification(),this,"onDestroyWidget",null);
    // Uses the session of the notifying dialog rather than this.getSession().
    source.getSession().removeSessionListener(this);
    // add specific final clean up
    listenDestroyEvent();
  }

  // Add clean up if derived class needs some
  protected void listenDestroyEvent(){}
	
  /**
   * Removes the listener and unstacks the document manager without sending the close notification.
   */
  public void onClose(CATDialog source, CATNotification eventType, Object userdata)
  {
    source.getSession().removeSessionListener(this);
    CATDocumentManager dm = CATDocumentManager.getDocumentManager(source);
    dm.unstack();
  }

  // Method called to close widget
  public void close(CATSession session)
  {
    // TRACE
    if (_trace.isTracing(1))_trace.traceText(">>PPRWidgetDialog<< close");
    try
    {
		// CATPPRCtrlError from the logout process is swallowed, so the close notification below is
		// sent even when logout fails.
		PPREngineControler.getPPRWSEngine().executeProcess(session, null, "LogoutSession", null);
    } catch (CATPPRCtrlError e) {}
	// Send notification to Widget
    this.sendNotification(_closeNotification);
  }
	  
  // PPRFocus Notifcation implementation
  //------------------------------------
	  
  public CATNotification getFocusNotification()
  {
    return(focusNotification);
  }
	
  // Give Focus to current widget
  public void processFocusNotification()
  {
	// The focus notification is sent only when show() returns false.
	if (!this.show() )
		this.sendNotification(focusNotification);
  }

  // Close Notification Implementation
  //------------------------------------
	
  public CATNotification getCloseNotification()
  {
	return(_closeNotification);
  }
	
  /**
   * Passing null makes only the dialog's own listeners receive the close notification.
   */
  public void processCloseNotification()
  {
	processCloseNotification(null);
  }
	
  public void processCloseNotification(CATSession session)
  {
	// The dialog's listeners are notified first, then the same notification object goes to the
	// session hookup when a session is given.
	this.sendNotification(_closeNotification);
    if (session!=null) {
	  CATHookup hookup = CATHookup.getHookup(session);
	  hookup.sendNotification(_closeNotification);
	}
  }

  
  // Notification
  private CATNotification _closeNotification =  new CATNotification("Close Me");
  /**
   * Each instance creates its own close and focus notifications and reuses the same objects for
   * every send and every getter call.
   */
  private CATNotification focusNotification =  new CATNotification("Focus Me");
  
  //-------------------------------------------------------------------------------------------------------
  // Implementation of the interface PPRWidgetDialogIF2
  //-------------------------------------------------------------------------------------------------------
  @Override
  public PPRWidgetDialogContextIF getWidgetContext()
  {
	  // Each call builds a new context wrapping this dialog.
	  return(new PPRWidgetDialogContext(this));
  }
  
  //-------------------------------------------------------------------------------------------------------
  // Specific interface
  //-------------------------------------------------------------------------------------------------------
  private boolean _isOnTop=true;
 
  /**
   * The flag starts true and changes only through setIsOnTop; within this class only isOnTop reads
   * it.
   */
  public boolean isOnTop(){ return _isOnTop; }
 
  public void setIsOnTop(boolean onTop) { _isOnTop=onTop; }

  
  // Trace Service
  private static CATIMonitor _trace = CATMonitorManager.get("PPRWidgetDialog");
}
