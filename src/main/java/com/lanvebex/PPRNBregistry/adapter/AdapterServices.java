package com.lanvebex.PPRNBregistry.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRCtrlError;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATTrace;

import java.lang.reflect.Method;
import java.util.Vector;

/**
 * Adapters server which provides methods to process Adapters.
 * 
 * <br><b>Role:</b> provides services to check if an Adapter is alive and to load 
 * and to initialise an adapter if it is not.
 * 
 */

public class AdapterServices
{    
  /**
   * Trace channel for the check flow; onAfterInitAdapter and the callback dispatchers log their
   * inputs and mode here.
   */
  static CATTrace _trace = CATTrace.getTrace("AdapterServices");

  /**
   * These fields hold one check's state between the entry call and the asynchronous
   * onAfterInitAdapter continuation. Every entry point overwrites them, so an instance runs one
   * check at a time.
   */
  Vector adaptersID = null;
  String methodOK = null;
  String methodKO = null;
  CATDialog parent = null;
  Object callback = null;
  PortalUID[] _uids = null;
  String[] _adapters = null;
  /** The adapter whose init was last started; onAfterInitAdapter names it in a failure. */
  String _initAdapter = null;
  /**
   * Selects the callback signatures: true passes _adapters (String[]), false passes _uids
   * (PortalUID[]).
   */
  boolean CheckFromAdapters = false;

  // -----------------------------------------------------------------------------
  /**
   * Checks if the adapter is available, otherwise loads it.
   * <b>Role:</b> Checks if the adapter is available, otherwise loads it. 
   */
  public void checkAndInitAdapters(CATDialog iParent, PortalUID[] iUIDs,
                                   String iCallback, String iErrorCallback)
  {
      CheckFromAdapters = false;
      methodOK = iCallback;
      methodKO = iErrorCallback;
      parent = iParent;
      // Without an explicit callback object, the parent dialog must declare the OK and KO methods.
      callback = parent;
      _uids = iUIDs;
      // Duplicate adapter names collapse so each adapter is checked or initialised once. A null
      // iUIDs throws here.
      adaptersID = new Vector( iUIDs.length );
      String sAdapter = null;
      for (int i=0; i<iUIDs.length; i++)
      {
        sAdapter = iUIDs[i].getAdapter();        
        if ( !adaptersID.contains(sAdapter) ) adaptersID.addElement( sAdapter );
      }

      try
      {
        // On false, nothing is called here; if an init was started, the outcome arrives through
        // onAfterInitAdapter.
        if ( checkAdapters(true) ) callOKMethod();
      }
      catch (CATPPRCtrlError err)
      {
        err.printStackTrace();
        callKOMethod(err);
      }
  }

  // -----------------------------------------------------------------------------
  /**
   * Checks if the adapter is available, otherwise loads it.
   * <b>Role:</b> Checks if the adapter is available, otherwise loads it. 
   */
  public void checkAndInitAdapters( CATDialog iParent, PortalUID[] iUIDs, Object iCallback,
                                    String iCallbackMethod, String iErrorCallbackMethod )
  {
      CheckFromAdapters = false;
      methodOK = iCallbackMethod;
      methodKO = iErrorCallbackMethod;
      parent = iParent;
      callback = iCallback;
      _uids = iUIDs;
      adaptersID = new Vector( iUIDs.length );
      String sAdapter = null;
      for (int i=0; i<iUIDs.length; i++)
      {
        sAdapter = iUIDs[i].getAdapter();        
        if ( !adaptersID.contains(sAdapter) ) adaptersID.addElement( sAdapter );
      }

      try
      {
        if ( checkAdapters(true) ) callOKMethod();
      }
      catch (CATPPRCtrlError err)
      {
        err.printStackTrace();
        callKOMethod(err);
      }
  }

  // -----------------------------------------------------------------------------
  /**
   * Checks if the adapter is available, otherwise loads it.
   * <b>Role:</b> Checks if the adapter is available, otherwise loads it. 
   */
  public boolean checkAndInitAdapters( CATDialog iParent, String[] iUIDs,
                                         String iCallback, String iErrorCallback )
  {
      boolean result = false;
      // String-array mode, so the OK and KO methods receive _adapters; _uids keeps any earlier
      // value.
      CheckFromAdapters = true;
      methodOK = iCallback;
      methodKO = iErrorCallback;
      parent = iParent;
      callback = parent;
      _adapters = iUIDs;
      adaptersID = new Vector( _adapters.length );
      for (int i=0; i<_adapters.length; i++)
      {
        if ( !adaptersID.contains(_adapters[i]) ) adaptersID.addElement( _adapters[i] );
      }

      try
      {
        result = checkAdapters(true);
        if ( result ) callOKMethod();
      }
      catch (CATPPRCtrlError err)
      {
        err.printStackTrace();
        callKOMethod(err);
      }
      // True means the check succeeded synchronously and the OK method has already been invoked.
      return result;
  }

  // -----------------------------------------------------------------------------
  /**
   * Checks if the adapter is available, otherwise loads it.
   * <b>Role:</b> Checks if the adapter is available, otherwise loads it. 
   */
  public boolean checkAndInitAdapters( CATDialog iParent, String[] iUIDs, Object iCallback,
                                       String iCallbackMethod, String iErrorCallbackMethod      )
  {
      boolean result = false;
      CheckFromAdapters = true;
      methodOK = iCallbackMethod;
      methodKO = iErrorCallbackMethod;
      parent = iParent;
      callback = iCallback;
      _adapters = iUIDs;
      adaptersID = new Vector( _adapters.length );
      for (int i=0; i<_adapters.length; i++)
      {
        if ( !adaptersID.contains(_adapters[i]) ) adaptersID.addElement( _adapters[i] );
      }

      try
      {
        result = checkAdapters(true);
        if ( result ) callOKMethod();
      }
      catch (CATPPRCtrlError err)
      {
        err.printStackTrace();
        callKOMethod(err);
      }
      return result;
  }

  // -----------------------------------------------------------------------------
  /**
   * Checks if the adapter are available, but don't load it.
   * <b>Role:</b> Checks if the adapter are available, but don't load it. 
   */
  public boolean checkAdapters( CATDialog iParent, String[] iAdapters )
  {
      boolean result = false;
      CheckFromAdapters = true;
      // With no method names, callOKMethod and callKOMethod return without invoking anything, so
      // the caller gets the outcome only from the return value.
      methodOK = null;
      methodKO = null;
      parent = iParent;
      callback = parent;
      _adapters = iAdapters;
      adaptersID = new Vector( _adapters.length );
      for (int i=0; i<_adapters.length; i++)
      {
        if ( !adaptersID.contains(_adapters[i]) ) adaptersID.addElement( _adapters[i] );
      }

      try
      {
        // false: report availability only and never start an adapter init.
        result = checkAdapters( false );
        if ( result ) callOKMethod();
      }
      catch (CATPPRCtrlError err)
      {
        err.printStackTrace();
        callKOMethod(err);
      }
      return result;
  }

  // -----------------------------------------------------------------------------
  /**
   * Checks if the adapter is available, otherwise loads it when allowed.
   * <b>Role:</b> Checks if the adapter is available, otherwise loads it when allowed. 
   */
  private boolean checkAdapters( boolean iAllowInit ) throws CATPPRCtrlError
  {
      boolean result = false;
      CATSession session = parent.getSession();
      // Falls back to the current session when the dialog has none.
      if (session == null) session = CATSession.getCurrentSession();      
      WSRegisterManager manager = WSRegisterManager.getRegisterManager( session );      
      // Without a register manager the result stays false and no callback is ever made.
      if (  manager != null )
      {
          // Starts true so an empty adapter list counts as available.
          result = true;
          String sAdapter = null;
          // Consumes adaptersID from the front and stops at the first adapter not started. That
          // adapter is already removed and kept in sAdapter, and the rest stay queued for
          // onAfterInitAdapter to resume.
          while( adaptersID.size()>0 && result == true)
          {
              sAdapter = (String)(adaptersID.elementAt(0));
              adaptersID.removeElementAt(0);
              result = manager.isAdapterStarted( sAdapter );
          }
          //if not, attempt to init the adapter.
          if ( !result && iAllowInit )
          {
              // Only one adapter is initialised per round. Its completion re-enters
              // onAfterInitAdapter, which checks the remaining queue.
              _initAdapter = sAdapter;
              result = manager.initAdapter( parent, sAdapter, this, "onAfterInitAdapter" );
          }            
      }      
      return result;
  }

  // -----------------------------------------------------------------------------
  /**
    * Callback continuation when an adapter init is done.
    * <b>Role:</b> Callback continuation when an adapter init is done.
    */
  public final void onAfterInitAdapter( CATDialog dlg, CATNotification nfy, Object iData)
  { 
    boolean result = false;
    _trace.println("onAfterInitAdapter iData="+iData);
    // A null result counts as a failed init.
    if ( iData == null )
    {
      CATPPRCtrlError err = new CATPPRCtrlError( null, "AdapterServices", "failedInitID" );
      // Parameter 1 names the adapter whose init failed.
      err.setParameter(1,_initAdapter);
      callKOMethod(err);
    }
    else if( iData instanceof Exception )
    {
      _trace.println("callKOMethod failedInitID");
      Exception err = (Exception)iData;
      CATPPRCtrlError err2 = null;
      // An existing CATPPRCtrlError is forwarded unchanged, without the adapter parameter.
      if ( err instanceof CATPPRCtrlError ) err2 = (CATPPRCtrlError)err;
      else
      {
        err2 = new CATPPRCtrlError( err, "AdapterServices", "failedInitID" );
        err2.setParameter(1,_initAdapter);
      }
      callKOMethod(err2);
    }
    else if ( iData instanceof Boolean )
    {
      result = ( (Boolean) iData ).booleanValue();
      if ( result )
      {
        // More adapters are queued, so the next check may start another init round that calls back
        // here again.
        if ( adaptersID.size()>0 )
        {
          try
          {
            if ( checkAdapters(true) ) callOKMethod();
          }
          catch (CATPPRCtrlError err)
          {
            err.printStackTrace();
            callKOMethod(err);
          }
        }
        else
          callOKMethod();
      }
      else
      {
        _trace.println("callKOMethod failedInitID");
        CATPPRCtrlError err = new CATPPRCtrlError( null, "AdapterServices", "failedInitID" );
        err.setParameter(1,_initAdapter);
        callKOMethod(err);
      }
    }
  }

  // -----------------------------------------------------------------------------
  /**
   * calls the OK method after check adapters
   * <b>Role:</b> calls the OK method after check adapters
   */
  private void callOKMethod()
  {
    _trace.println("CheckFromAdapters mode="+CheckFromAdapters);

    // With no callback object or no OK method name, success is silent.
    if ( callback != null && methodOK != null )
    {
      if ( CheckFromAdapters )
      {
        try
        {          
          // The callback must declare a public method named methodOK taking exactly String[]. Any
          // reflection failure is printed and swallowed, so the caller is never notified.
          Class[] parameterTypes = { String[].class };

          Method method = callback.getClass().getMethod(methodOK, parameterTypes);
          Object[] parameters = new Object[] { _adapters };
          method.invoke(callback,parameters);
        } catch(Exception ex) { ex.printStackTrace(); }
      }
      else
      {
        try
          {          
            // Expected signature: public methodOK(PortalUID[]).
            Class[] parameterTypes = { PortalUID[].class };

            Method method = callback.getClass().getMethod(methodOK, parameterTypes);
            Object[] parameters = new Object[] { _uids };
            method.invoke(callback,parameters);
          } catch(Exception ex) { ex.printStackTrace(); }
      }
    }
  }

  // -----------------------------------------------------------------------------
  /**
   * calls the KO method after check adapters
   * <b>Role:</b> calls the KO method after check adapters
   */
  private void callKOMethod(CATPPRCtrlError err)
  {
    _trace.println("CheckFromAdapters mode="+CheckFromAdapters);

    if ( callback != null && methodKO != null )
    {
      if ( CheckFromAdapters )
      {
        try
          {          
            // Expected KO signature: public methodKO(String[], CATPPRCtrlError).
            Class[] parameterTypes = { String[].class, CATPPRCtrlError.class };

            Method method = callback.getClass().getMethod(methodKO, parameterTypes);
            Object[] parameters = new Object[] { _adapters, err };
            method.invoke(callback,parameters);
          } catch(Exception ex) { ex.printStackTrace(); }
      }
      else
      {
        try
          {          
            // Expected KO signature: public methodKO(PortalUID[], CATPPRCtrlError).
            Class[] parameterTypes = { PortalUID[].class, CATPPRCtrlError.class };

            Method method = callback.getClass().getMethod(methodKO, parameterTypes);
            Object[] parameters = new Object[] { _uids, err };
            method.invoke(callback,parameters);
          } catch(Exception ex) { ex.printStackTrace(); }
      }
    }
  }

}
