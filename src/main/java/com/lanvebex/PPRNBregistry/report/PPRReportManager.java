package com.lanvebex.PPRNBregistry.report;

import com.lanvebex.PPRNBbase.interfaces.ReportInterface;
import com.lanvebex.PPRNBregistry.action.PPRActionManager;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialog;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATISessionListener;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;

import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Role:</b>
 *
 * <ul><li>implements CATISessionListener to control the report process.
 *         This class must implement the close method of the CATISessionListener interface since  It is a listener of a session : one of its goal is to clear everything associated to the structure.
 *         </li>
 * </ul>
 */

public class PPRReportManager implements CATISessionListener {
    // Variables
    // ---------
    private Vector _widgets=null;

    // Tracing variables
    // -----------------
    static CATTrace _trace = CATTrace.getTrace("PPRReportManager");

    // Constructor
    // -----------
    // Listens to widget registration notifications on the session hookup
    protected PPRReportManager(CATSession iSession) {
        // Every manager hooks registerWidget on the session hookup. Creation goes through
        // startPPRReportManager, which keeps a single instance per session.
        _trace.println("PPRReportManager add callback on hookup");
        ((CATCallbackSource) CATHookup.getHookup(iSession)).addCallback(
                PPRActionManager._WRegisterNotification, this,
                "registerWidget", null);
        iSession.addSessionListener(this);
    }

    // CloseSession method
    // -----------------
    // This method removes the callbacks and clears the registered widgets.
    public void close(CATSession session) {

        ((CATCallbackSource) CATHookup.getHookup(session)).removeCallback(
                PPRActionManager._WRegisterNotification, this,
                "registerWidget", null);

        // _widgets stays null until the first widget registers, so close must handle the case
        // where no list exists.
        Enumeration iEnumWidget= _widgets != null ? _widgets.elements() : null;
        CATCallbackSource iWidget=null;
        if(iEnumWidget != null){
            while(iEnumWidget.hasMoreElements()){
                iWidget=(CATDialog) iEnumWidget.nextElement();
                if(iWidget instanceof PPRWidgetDialog){
                    // The close callback is removed before the list is cleared, so a widget closed
                    // later no longer calls back into this manager.
                    iWidget.removeCallback(
                        ((PPRWidgetDialog)iWidget).getCloseNotification(), this,
                        "unregisterWidget", null);
                }
            }
            _widgets.removeAllElements();
        }


    }


   // StartPPR static method.
    public static void startPPRReportManager(CATSession session) {
        _trace.println("PPRReportManager startPPRReportManager in session");
        // The session property "PPR.ReportManager" holds the per-session instance. A new manager
        // is created only when the property is absent.
        PPRReportManager manager=(PPRReportManager) session.getProperty(
                                                "PPR.ReportManager");
        if(manager==null){
            session.setProperty(
                        "PPR.ReportManager", new PPRReportManager(session));
        }

    }
  //retrieve Manager
     public static PPRReportManager getReportManager(CATSession session) {
         // Creates the manager on demand, so this can be called before any explicit start.
         startPPRReportManager(session);

         return (PPRReportManager) session.getProperty(
                                                "PPR.ReportManager");

     }

     // getReportableWidgets
    // ---------------------
    // This method returns the registered reportable widgets,
    // or null if none has been registered
    public Enumeration getReportableWidgets() {

        // Returns null rather than an empty enumeration when nothing has registered yet, so
        // callers must test for null.
        if(_widgets != null)  {
            return _widgets.elements();
        }
        else {
            return null;
        }
    }

    // unregisterWidget
    // ---------------
    // Callback called when a registered widget is closed
    public void unregisterWidget(CATDialog iWidget,CATNotification
                                   iNotification,Object iUsefulData) {

        _trace.println(">>>>PPRReportManager unregisterWidget notification ("+ iWidget+")");
        // Only PPRWidgetDialog senders are handled. The callback is detached first, then the
        // widget is dropped from the list.
        if(iWidget instanceof PPRWidgetDialog){
            ((CATCallbackSource) iWidget).removeCallback(
                ((PPRWidgetDialog)iWidget).getCloseNotification(), this,
                "unregisterWidget", null);
            unregisterWidget((PPRWidgetDialog) iWidget);
        }
    }

    // unregisterWidget
    // ---------------
    // This method removes the widget from the registered widgets
    public void unregisterWidget(PPRWidgetDialog iWidget) {

        _trace.println(">>>>PPRReportManager unregisterWidget ("+ iWidget +")");
        _widgets.removeElement(iWidget);
    }

    // registerWidget
    // ---------------
    // Callback called on widget registration: reportable widgets are
    // kept until they are closed
    public void registerWidget(CATDialog iBinder,CATNotification
                                   iNotification,Object iUsefulData) {

        _trace.println("registerWidget notification="+((CATHookupNotification)iNotification).getObject()+" iNotification="+iNotification);
        // A widget is tracked only when it is both a PPRWidgetDialog and a ReportInterface. Any
        // other object in the notification is ignored.
        if( ((CATHookupNotification)iNotification).getObject()!= null
                && (((CATHookupNotification)iNotification).getObject() instanceof PPRWidgetDialog)
                &&  (((CATHookupNotification)iNotification).getObject() instanceof ReportInterface)){

            PPRWidgetDialog iWidget=
                    (PPRWidgetDialog)((CATHookupNotification)iNotification).getObject();
            ((CATCallbackSource) iWidget).addCallback(
                iWidget.getCloseNotification(), this,
                "unregisterWidget", null);
            if(_widgets == null) _widgets=new Vector();
            _trace.println("registerWidget widget="+iWidget);
            // There is no duplicate check. A widget notified twice is listed twice and gets two
            // close callbacks.
            _widgets.addElement(iWidget);
        }
    }

}
