/*
 * Builds the entries of a menu or toolbar from the actions available for the current object
 * selection, and runs the matching action when an entry is picked. Setting the selection asks the
 * session's action manager, stored under "PPR.ActionManager", for two sources: an array of action
 * lists and a row set of action reps. Both are cached in fields and read later by getItems,
 * findCommand and launchAction. Each item is a string whose prefix (_main_, _sub_, _submenu_,
 * _mainset_, _subset_, _subsetmenu_) says which source and which entry it names, so building,
 * labelling and launching must all use the same encoding. Attaching to a container registers
 * OnMenuCommand or OnToolBarCommand by method name, which is how picks reach launchAction.
 */
package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.uid.PortalUIDServices;
import com.lanvebex.PPRNBregistry.action.PPRActionManager;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRepSet;
import com.lanvebex.PPRNBregistry.action.defaultkit.ActionRow;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionCtrlIF;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionDescription;
import com.lanvebex.PPRNBregistry.action.interfaces.ActionRepIF;
import com.lanvebex.PPRNBregistry.action.type.ActionList;
import com.lanvebex.PPRNBregistry.dialog.PPRWidgetDialogContext;
import com.lanvebex.PPRNBregistry.dialog.interfaces.CATGraphMenuProvider;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogContextIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF;
import com.lanvebex.PPRNBregistry.dialog.interfaces.PPRWidgetDialogIF2;
import com.lanvebex.PPRNBregistry.services.query.PPRQueryServices;
import com.lanvebex.catjdialog.CATCallbackSource;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATHookup;
import com.lanvebex.catjdialog.CATHookupNotification;
import com.lanvebex.catjdialog.CATIMenuProvider;
import com.lanvebex.catjdialog.CATIToolbarHolder;
import com.lanvebex.catjdialog.CATMenuModel;
import com.lanvebex.catjdialog.CATMenuModelDisabledEx;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATMessage;
import com.lanvebex.catjdialog.CATMessageServices;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATSessionManager;
import com.lanvebex.catjdialog.CATSize;
import com.lanvebex.catjdialog.CATToolbar;
import com.lanvebex.catjdialog.CATToolbarCommandNotification;
import com.lanvebex.catjdialog.catjdgxml.CATXMLRenderer;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.lang.reflect.Constructor;
import java.util.Enumeration;
import java.util.Vector;

public class ActionMenuModel implements CATMenuModel, CATMenuModelDisabledEx {

    /**
     * Session volatile property key. setMenuContentFor publishes the container dialog under this
     * key before fetching actions, and removes the key when there is no container.
     */
    public static final String  MENU_MODEL_CONTAINER_PROPERTY	= "ActionMenuModel.Container";
    //
    private PortalUID[] 		   				_uid 				= null;
    /**
     * Action lists from the action manager, searched by getActionListIndex. Null before any
     * selection is set, and null when a single selected object is not valid.
     */
    protected ActionList[] 		 				actionsList			= null;
    /**
     * Row set of action reps. Rows are reached by fetch(index) followed by getRow, and the row
     * index is also encoded in _subsetmenu_ items.
     */
    protected ActionRepSet		 				actionsSet			= null;
    /**
     * Category passed to getExternalActionsList when the action set is loaded.
     */
    protected String 			   				category			= null;		    
    /**
     * Session captured at construction. setObjectUID(PortalUID[]) loads actions against it.
     */
    protected CATSession 			 			_session			= null;
    //
    public static final int		 TOOLBAR		= 2;
    public static final int		 CTXMENU		= 1;
    public static final int		 BOTH			= 3;
    //
    protected boolean			  				isContainedInToolbar= false;
    protected int 				  				inToolBar 			= BOTH;
    /**
     * When true, getItems lists every widget of a multi-widget action as its own _submenu_ item
     * instead of one _sub_ submenu.
     */
    private boolean				 				showAllCmdsInToolbar= false;
    /**
     * Context passed to the action manager for both list queries and for controller lookup. It may
     * stay null.
     */
    protected PPRWidgetDialogContextIF 			_widgetContext  	= null;
    protected CATDialog							_container			= null;
    //
    static CATIMonitor							_trace           	= CATMonitorManager.get("PPRActionMenuModel");


    /**
     * Creates a new ActionMenuModel object.
     */
    public ActionMenuModel() {
      	if (_trace.isTracing(1))
      		_trace.traceText("init ActionMenuModel -");
		// No container is given, so no callbacks are registered and commands must be routed here
		// some other way.
		_session = CATSession.getCurrentSession();
    }
    
    public ActionMenuModel(CATDialog iFather) {
	  	if (_trace.isTracing(1))
			_trace.traceText("init ActionMenuModel father="+iFather);
		// With a father, the session comes from it and the father is attached as container. With
		// null, the current session is used.
		if (iFather != null) {
			_session = iFather.getSession();
			setInContainer(iFather);
		}
		else
			_session = CATSession.getCurrentSession();
    }

    public ActionMenuModel(CATDialog iFather, String iCategory, int iToolBar) {
    	this(iFather);
		if (_trace.isTracing(1))
			_trace.traceText("wwwww init ActionMenuModel category="+iCategory+"  inToolBar"+iToolBar);
    	category = iCategory;
    	inToolBar = iToolBar;
		// The empty-selection load runs after category and inToolBar are assigned, because
		// setMenuContentFor reads both. Swapping the order would load with the defaults.
		setObjectUID((PortalUID) null);
    }

    /**
    * Creates a new ActionMenuModel object.
    */
    public ActionMenuModel(CATDialog iFather, PPRWidgetDialogIF iValParent) {
    	this(iFather);
	  	if (_trace.isTracing(1))
			_trace.traceText("init ActionMenuModel parent="+iValParent);
		if (iValParent != null) {
			// A context supplied by a PPRWidgetDialogIF2 parent is preferred. A new context
			// wrapping the parent is built when none is supplied or the supplied one is null.
			if (iValParent instanceof PPRWidgetDialogIF2) {
				_widgetContext = ((PPRWidgetDialogIF2) iValParent).getWidgetContext();
			}
			if (_widgetContext == null)
				_widgetContext = new PPRWidgetDialogContext(iValParent);
		}
    }
    /**
    * Creates a new ActionMenuModel object.
    */
    public ActionMenuModel(CATDialog iFather, PPRWidgetDialogContextIF iContext) {
    	this(iFather);
	  	if (_trace.isTracing(1))
			_trace.traceText("init ActionMenuModel with context");
		// The context is taken as given and may be null.
		_widgetContext = iContext;
    }


    public ActionMenuModel(CATDialog iFather, PPRWidgetDialogIF iValParent, String iCategory, int iToolBar) {
    	this(iFather, iValParent );
		if (_trace.isTracing(1))
			_trace.traceText("init ActionMenuModel category="+iCategory+"  inToolBar"+iToolBar);
    	category = iCategory;
    	inToolBar = iToolBar;
		setObjectUID((PortalUID) null);
    }

    /**
	* getSupportedActions ActionDescription.
	* @return ActionDescription
	*/
	public ActionDescription[] getSupportedActions(PortalUID[] selections) { 
		// Always returns null here.
		return null;
	}
	
    /**
     * Registers a callback on the first type that matches, checked in this order:
     * CATIMenuProvider, CATToolbar, CATGraphMenuProvider, CATIToolbarHolder. A dialog implementing
     * several types gets only the first callback. The container is stored even when no type
     * matches. The method name strings must match the public handler methods below, because the
     * callbacks are looked up by name.
     */
    public void setInContainer( CATDialog iSource) {
      	_container = iSource;
		if (iSource instanceof CATIMenuProvider) {
			((CATCallbackSource) iSource).addCallback(((CATIMenuProvider) iSource).getMenuNotification(),this, "OnMenuCommand", null);
		}
		else if (iSource instanceof CATToolbar) {
			isContainedInToolbar = true;
			((CATCallbackSource) iSource).addCallback(((CATToolbar) iSource).getCommandNotification(),this, "OnToolBarCommand", null);
		}
	    else if (iSource instanceof CATGraphMenuProvider) {
			((CATCallbackSource) iSource).addCallback(((CATGraphMenuProvider)iSource).getMenuNotification(),this, "OnMenuCommand", null);
	    }
	    else if (iSource instanceof CATIToolbarHolder) {
			((CATCallbackSource) iSource).addCallback(((CATIToolbarHolder)iSource).getToolbarNotification(),this, "OnToolBarCommand", null);
	    }
	    
    }


    
    /**
     * Uses the same type order and method names as setInContainer, so it removes exactly the
     * callback that call registered.
     */
    public void removeFromContainer( CATDialog iSource) {

	   	// Cleared even when iSource is null, so the next load removes the container property.
	   	_container = null;

	 	if ( iSource != null) {
			if (iSource instanceof CATIMenuProvider) {
				((CATCallbackSource) iSource).removeCallback(((CATIMenuProvider) iSource).getMenuNotification(),this, "OnMenuCommand", null);
			}
			else if (iSource instanceof CATToolbar) {
				isContainedInToolbar = false;
				((CATCallbackSource) iSource).removeCallback(((CATToolbar) iSource).getCommandNotification(),this, "OnToolBarCommand", null);
			}
			else if (iSource instanceof CATGraphMenuProvider) {
				((CATCallbackSource) iSource).removeCallback(((CATGraphMenuProvider) iSource).getMenuNotification(),this, "OnMenuCommand", null);
			}
			else if (iSource instanceof CATIToolbarHolder) {
				((CATCallbackSource) iSource).removeCallback(((CATIToolbarHolder) iSource).getToolbarNotification(),this, "OnToolBarCommand", null);
			}
	 	}
    }

    /**
     * @param iIn int
     */
    public void setInToolBar(int iIn) {
		// Only read in setMenuContentFor, so the change takes effect at the next setObjectUID.
		inToolBar = iIn;
    }

    /**
     * @param iIn boolean
     */
    public void showAllCommandsInToolbar(boolean iIn) {
		// Also forces BOTH, overriding an earlier setInToolBar. getItems reads the flag right
		// away, but the action lists reflect it only after the next load.
		showAllCmdsInToolbar = iIn;
		inToolBar = BOTH;
    }

    /**
     * A null UID becomes an empty array, never null, so setMenuContentFor can read iSource.length.
     */
    public void setObjectUID(PortalUID iSource) {

		PortalUID[] v_source = null;
		if (iSource != null) {
			v_source = new PortalUID[1];
			v_source[0] = iSource;
		} else
			v_source = new PortalUID[0];
			
		setObjectUID(v_source);
    }

    /**
     * Same wrapping as the single-argument form, but loads against the given session instead of
     * the constructor one.
     */
    public void setObjectUID(CATSession iSession, PortalUID iSource) {
    
		PortalUID[] v_source = null;
		if (iSource != null) {
			v_source = new PortalUID[1];
			v_source[0] = iSource;
		} else
			v_source = new PortalUID[0];
			
		setObjectUID(iSession, v_source);
    }

    /**
     * Stores the array itself and then reloads. getObjectUID returns this same reference, and
     * launches use it.
     */
    public void setObjectUID(CATSession iSession, PortalUID[] iSource) {
    	
	 	if (_trace.isTracing(1)) 
	 		_trace.traceText("ActionMenuModel.setObjectUID category="+category);
    	_uid = iSource;
    	
		setMenuContentFor(iSession, iSource);
    }

	/**
	 * Starts the action manager for the session, then reads it back from the session property. If
	 * it is still absent, both cached fields keep their previous values.
	 */
	protected void setMenuContentFor(CATSession iSession, PortalUID[] iSource) {
		if (_trace.isTracing(1))
			_trace.traceText("ActionMenuModel.setMenuContentFor category="+category+" inToolBar="+inToolBar);
			
		//
		PPRActionManager.startPPRActionManager(iSession);
		PPRActionManager actionsManager =  (PPRActionManager) iSession.getProperty("PPR.ActionManager");
		
		if (actionsManager != null) {
			// The container property is set on iSession, but only when the constructor captured a
			// session.
			if (_session != null) {
		 		// push the father panel into the session
				if (_container != null)
					iSession.setVolatileProperty(MENU_MODEL_CONTAINER_PROPERTY, _container);
				else
					iSession.removeVolatileProperty(MENU_MODEL_CONTAINER_PROPERTY);
		 	}


			// Validity is checked only for exactly one UID; empty and multi-object selections
			// count as valid. When the object is invalid, both sources become null, so getItems
			// returns nothing and launchAction does nothing.
			boolean isObjectValid = true;
			if (iSource.length == 1) {
				isObjectValid = PPRQueryServices.isObjectValid(iSession, iSource[0]);
			}
			actionsList =  isObjectValid ?  actionsManager.getActionsList (iSource, _widgetContext, this, inToolBar) : null;
			actionsSet  =  isObjectValid ?  actionsManager.getExternalActionsList(iSession, iSource, _widgetContext, category, inToolBar)   : null;
			
		}
	}

    /**
     * Uses the session captured at construction, not the one from a source dialog.
     */
    public void setObjectUID(PortalUID[] iSource) {
    	setObjectUID(_session, iSource);
    }

	/**
     * @param uid java.lang.String
     */
    public void setObjectUID(String uid) {
		// If the string does not convert to a UID, nothing changes and the previous selection and
		// menu remain.
		PortalUID obj = PortalUIDServices.convertToUID(uid);
		if (obj != null) {
			PortalUID[] v_uid = new PortalUID[1];
			v_uid[0] = obj;
			setObjectUID(v_uid);
		}
    }

    /**
     * Returns the value of the '<em><b>getObjectUID</b></em>' attribute.
     * @return returns the value of the <b>uid</b> attribute.
     */
    public PortalUID[] getObjectUID() {
		return _uid;
    }

   
    
	/**
	 * Casts to PPRGroupMenuNotification and launches its command with the current selection.
	 */
	public void onGroupMenuCommand(CATDialog iSource, CATNotification iNotification, Object iUserData) {
		PPRGroupMenuNotification notification = (PPRGroupMenuNotification) iNotification;
		launchAction(iSource, notification.getCommand(), getObjectUID());
	}
    

	/**
	 * Registered by name in setInContainer, so renaming this method would silently stop menu
	 * commands.
	 */
	public void OnMenuCommand(CATDialog iSource, CATNotification iNotification, Object iUserData) {
		CATMenuNotification notification = (CATMenuNotification) iNotification;
		launchAction(iSource, notification.getCommand(), getObjectUID());
	}

	 /** toolbar.
     */
	public void OnToolBarCommand(CATDialog iSource, CATNotification iNotification, Object iUserData) {

		// Registered by name in setInContainer for toolbar containers. It launches the command
		// with the current selection.
		CATToolbarCommandNotification	notif = (CATToolbarCommandNotification) iNotification;

		if (_trace.isTracing(1))
			_trace.traceText("OnToolBarCommand notification iSource=" + iSource + " notif.getCommand()="+notif.getCommand());
		//post action
		launchAction(iSource, notif.getCommand(), getObjectUID());
	}

	
    /**
     * Decodes the command prefix. Example: "_mainset_ADP_open" gives "ADP_open", and
     * getActionRepIdx then finds the row with adapter ADP and rep open. "_subsetmenu_4" gives row
     * 4. Either way the row's controllers are fetched and run. Otherwise, _main_ or _submenu_
     * commands resolve through actionsList and are fired by activateAction.
     */
    public void launchAction(CATDialog iSource, String iCmd, PortalUID[] iUid) {
	        
		// The manager is read from the source dialog's session, which may differ from the
		// constructor session.
		PPRActionManager actionsManager =  (PPRActionManager) iSource.getSession().getProperty("PPR.ActionManager");


		if (_trace.isTracing(1)) {
			_trace.traceText("!!!!! ActionMenuModel launchAction cmd="+iCmd + " actions="+actionsList+ " actionManager="+actionsManager);
			_trace.traceText("!!!!! ActionMenuModel iSource="+iSource);
		}

		// Publishes the source as the active dialog before any action runs, so actions can find
		// it.
		if (iSource != null && _session != null)
			_session.setVolatileProperty("ActiveDialog", iSource);


		// actionsList must be non-null even for commands that only use the action set.
		if (iCmd != null && actionsList != null && actionsManager != null) {
			int idx = -1;
			int idx_sub = 0;
			String s_cmd = null;
			// cas d'une commande inclues dans le set d'actions
			if (iCmd.startsWith("_mainset_")) {
				// 9 is the length of "_mainset_".
				s_cmd = iCmd.substring(9);
				idx = getActionRepIdx(s_cmd);
			}
			else if (iCmd.startsWith("_subsetmenu_")) {
				// 12 is the length of "_subsetmenu_". The remainder is a row index in the action
				// set.
				s_cmd = iCmd.substring(12);
				idx = getMenuIndex(s_cmd);
			}

			if (idx != -1) {
				// fetch moves the row set cursor and getRow reads the current row, so the two
				// calls must stay adjacent.
				if (actionsSet.fetch(idx)) {
					ActionRow actionrow = (ActionRow) actionsSet.getRow();
					ActionCtrlIF[] iActionCtrls = getActionController(iSource, actionrow.getAdapterID(), actionrow.getRep(), iUid); // see below
					_trace.traceText("!!!!! ActionMenuModel launchActions="+iActionCtrls);
					launchActions(iSource, iActionCtrls, iUid);
				}
			}
			else {  // else pour s'assurer de bien filtrer les commandes Actions d'origine (_main_ ou _submenu_)
				
				// 6 is the length of "_main_". idx_sub stays 0, so the first listener of the list
				// is fired.
				if (iCmd.startsWith("_main_")) {
					s_cmd = iCmd.substring(6);
					idx = getActionListIndex(s_cmd);
				}
				else if (iCmd.startsWith("_submenu_")) {
					// 9 is the length of "_submenu_". idx_sub is the position of this listener ID
					// inside the matched list.
					s_cmd = iCmd.substring(9);
					idx = getActionListIndex(s_cmd);
					if (idx != -1)
						idx_sub = getActionListWidgetIndex(actionsList[idx], s_cmd);
				}

				if (_trace.isTracing(1))
					_trace.traceText( "^^^^^^^^^^^^^ ActionMenuModel _main_ or _submenu_ idx="+idx );

				if (idx != -1 && actionsList[idx] != null) {
					activateAction(iSource, idx_sub, idx, iUid);
				}
			}
		}
    }

    /**
     * Runs each controller by its type: 2 stacks a document, 3 sends a hookup notification, 4
     * activates a document, 5 opens a URL window, 6 messages the renderer, 7 shows a message box,
     * 8 activates in a new command window, 9 shows a status message. Any other type, and any null
     * entry, is skipped.
     */
    protected void launchActions(CATDialog iDialog, ActionCtrlIF[] iActionCtrls, PortalUID[] iUID) {
		 // lancer toutes les actions
		 // verifier la presence de controlleurs 
		 // si non null alors on poste l'action
		 if ( iActionCtrls != null) {
		 	for (int i = 0; i < iActionCtrls.length; i++) {
			// Traced without a level check, so it is written on every call.
			_trace.traceText( "iActionCtrls["+i+"]="+iActionCtrls[i]);			
		 		if (iActionCtrls[i] == null )
		 			continue;
					
				if (_trace.isTracing(1)) 
					_trace.traceText("ActionMenuModel.launchActions["+i+"]="+iActionCtrls[i]+" type="+iActionCtrls[i].getType());
				switch (iActionCtrls[i].getType()) {
					
					case 2 : { // stack a document with the inputs joined by '&'
					  	 CATDocumentManager docmanager = CATDocumentManager.getDocumentManager(iDialog);
					  
					  	 // Inputs are joined with '&'. For example, {"a=1","b=2"} gives "a=1&b=2";
					  	 // null inputs give an empty string.
					  	 String[] tab = iActionCtrls[i].getInputs();
						 StringBuffer sb = new StringBuffer("");
						 
						 
						 if ( tab != null) {
						 	for (int iLit = 0; iLit < tab.length; iLit++) {
						 		sb.append(tab[iLit]);
						 		if (iLit < tab.length-1)
						 			sb.append("&");
						 	}
						 }
					  	 if (_trace.isTracing(1))
						 	_trace.traceText("ActionMenuModel.launchAction "+iActionCtrls[i].getID()+" with doc="+sb.toString());
					  	 docmanager.stack(iActionCtrls[i].getID(),sb.toString());
						break;
					}
					case 3 : {
                        // le nom de la classe java est specifie au niveau de l'ID du controleur.
						// cette classe doit être dérivée de la CATHookupNotification
						CATHookupNotification v_event = null;
						// The class named by the controller ID must have a public constructor
						// (Object, String[]) and build a CATHookupNotification. It is called with
						// the dialog and the inputs, then sent through the session hookup. Any
						// exception is logged and the loop goes on with the next controller.
						try {
							Class[] tabClass = new Class[2];
							tabClass[0] = Object.class ;
							tabClass[1] = String[].class ;
							Constructor item = Class.forName ( iActionCtrls[i].getID() ).getConstructor(tabClass );
							if (item != null) {
								Object[] param = new Object[2];
								param[0] = iDialog; 
								param[1] = iActionCtrls[i].getInputs();
								v_event = (CATHookupNotification)item.newInstance(param);
								((CATCallbackSource) CATHookup.getHookup( iDialog.getSession())).sendNotification(v_event);
							}

						} catch (Exception ex) {
							_trace.traceException("ActionMenuModel.launchActions", ex);
							System.err.println("ActionMenuModel.launchActions" + ex.getMessage());
						}
						break;
					}
					case 4 :{ // activate a document with the inputs joined by '&'
				  	 	CATDocumentManager docmanager = CATDocumentManager.getDocumentManager(iDialog);
				  	 	
				  	 	String[] tab = iActionCtrls[i].getInputs();
						StringBuffer sb = new StringBuffer("");
						 
						if ( tab != null) {
							for (int iLit = 0; iLit < tab.length; iLit++) {
								sb.append(tab[iLit]);
								if (iLit < tab.length-1)
							 		sb.append("&");
							}
						}

				  	 	docmanager.activate(iActionCtrls[i].getID(), sb.toString());
						break;
					}
					case 5 :{ // open an external URL, inputs become the query string
						// The query string is added only when there is at least one input. For
						// example, ID "page" with {"x=1","y=2"} gives "page?x=1&y=2", and an empty
						// array leaves the ID as is.
						String	 							toUrl 			= iActionCtrls[i].getID();
						String[] tab 							= iActionCtrls[i].getInputs();
						StringBuffer sb = new StringBuffer("");

						if (tab != null) {
							int lit = tab.length;

							for (int iLit = 0; iLit < lit; iLit++) {
								sb.append(tab[iLit]);
								if (iLit < lit - 1)
									sb.append("&");
							}

							if (lit > 0)
								toUrl = toUrl + "?" + sb.toString();
						}


					    if (_trace.isTracing(1))
							_trace.traceText("ActionMenuModel.launchActions openURL="+toUrl);

						CATSessionManager sesmanager = CATSessionManager.getSessionManager(iDialog.getSession());
						// The window size is fixed at 800 by 600.
						sesmanager.newURLWindow( null, toUrl, new CATSize(800,600) );
						break;
					
					}
					case 6 :{ // send the first input as a message to the renderer
						// Only the first input is sent, encoded with the platform default charset.
						// Missing inputs send an empty byte array.
						byte[] 	iParam 			= null;
						
						if (iActionCtrls[i].getInputs() != null) {
							String s_param = iActionCtrls[i].getInputs()[0];
							if (s_param != null) iParam = s_param.getBytes();
						}
						if (iParam == null) iParam = new byte[0];
					    CATXMLRenderer.sendMessage(iDialog, iActionCtrls[i].getID(), iParam);
						break;
					}

					case 7 :{ // message box: title, text, style
				  	 	CATDocumentManager docmanager = CATDocumentManager.getDocumentManager(iDialog);
				  		String[] tab = iActionCtrls[i].getInputs();
						// Needs exactly three inputs (title, text, style); otherwise nothing is
						// shown. A non-numeric style is logged and the default 1 is used.
						if ( tab != null &&  tab.length == 3) {
							int style = 1;
							try {
								style = Integer.parseInt(tab[2]) ;
							}
							catch ( NumberFormatException NFE ) {
								_trace.traceException("ActionMenuModel.launchActions", NFE);
								System.err.println("ActionMenuModel.launchActions"+NFE.getMessage());
							}
						 
							docmanager.MessageBox( tab[0], tab[1], style );
						}
						break;
					}				
					case 8 : { // activate a document in a new command window

						// Creates a new command window and uses its document manager instead of
						// the dialog's.
						CATDocumentManager docmanager = CATSessionManager.getSessionManager(iDialog.getSession()).newCommandWindow(null,true);
						// select the new document
						String arg = "";
						String[] tab = iActionCtrls[i].getInputs();
						// The argument is used only when there is exactly one input; otherwise an
						// empty string is passed.
						if (tab != null && tab.length == 1)
							arg = tab[0];
					  	docmanager.activate(iActionCtrls[i].getID(), arg);
						break;
					}
					case 9: // status bar message: text, style
						String[] tab = iActionCtrls[i].getInputs();
						// Needs exactly two inputs (text, style). A non-numeric style is logged
						// and 0 is used.
						if (tab != null && tab.length == 2) {
							int style = 0;
							try {
								style = Integer.parseInt(tab[1]) ;
							} catch (NumberFormatException NFE) {
								_trace.traceException("ActionMenuModel.launchActions", NFE);
								System.err.println("ActionMenuModel.launchActions" + NFE.getMessage());
							}
							CATMessage statusMsg = new CATMessage(tab[0], style);
							if (_trace.isTracing(1)) {
								_trace.traceText("ActionMenuModel.launchActions statusMsg="
										+ statusMsg);
								_trace.traceText("ActionMenuModel.launchActions statusMsg="
										+ statusMsg.getNLSMessage(iDialog.getSession()));
							}
							CATMessageServices.displayMessage(iDialog, statusMsg);
						}
						break;
					default :
					break;
				}
			}
		 }
	}


	/**
	 * Returns null for a null adapter ID, which launchActions treats as nothing to run. Otherwise
	 * it asks the manager of the source dialog's session for controllers of this rep and
	 * selection.
	 */
	protected ActionCtrlIF[] getActionController(CATDialog iSource, String iActionAdapter, ActionRepIF actionRep, PortalUID[] iUid) {

		ActionCtrlIF[] v_ActionCtrls = null;
		if (iActionAdapter == null) {
            if (_trace.isTracing(1)) {
                _trace.traceText("ActionMenuModel.getActionController iActionAdapter="+iActionAdapter);
                _trace.traceText("ActionMenuModel.getActionController actionRep="+actionRep);
            }
        } else {
			PPRActionManager actionsManager =  (PPRActionManager) iSource.getSession().getProperty("PPR.ActionManager");
			if (actionsManager != null) { 
					// filters only actions from set of actions
				_trace.traceText("actionsManager.getActionController("+iActionAdapter+"iSource.getSession(), _widgetContext, actionRep.getID(),"+iUid+")");
				v_ActionCtrls   =  actionsManager.getActionController(iActionAdapter, iSource.getSession(), _widgetContext, actionRep.getID(), iUid);
		
			}
		}
		return v_ActionCtrls;
	}
	 
	/**
	 * Listener ID of widget idx_sub in action list idx_action. Both indexes must be valid.
	 */
	protected String getActionListenerID(int idx_sub, int idx_action) {
		return actionsList[idx_action].getListenerID(idx_sub);
	}
	
	/**
	 * Returns the text between the first and last '.' of the listener ID. For example, "a.b.c"
	 * gives "b" and "a.b.c.d" gives "b.c"; with fewer than two dots it returns null.
	 */
	protected String getMethodActionListener(int idx_sub, int idx_action) {
		
		String v_callbackFunction = null;
		
		String listenerID = actionsList[idx_action].getListenerID(idx_sub);
		
		int startDelim = listenerID.indexOf(".");
		int endDelim = listenerID.lastIndexOf(".");
		if (startDelim != -1 && endDelim != -1 && startDelim != endDelim) {
			v_callbackFunction = listenerID.substring(startDelim+1, endDelim);
		}
		return v_callbackFunction;
	}
	
	 
	/**
	 * Fires the listener by ID through the action manager, with the source dialog's document
	 * manager and the given selection.
	 */
	protected void activateAction(CATDialog iSource, int idx_sub, int idx_action, PortalUID[] iSelection) {
		PPRActionManager actionsManager =  (PPRActionManager) iSource.getSession().getProperty("PPR.ActionManager");
		if (actionsManager != null)
			actionsManager.fireAction(CATDocumentManager.getDocumentManager(iSource), this, getActionListenerID(idx_sub, idx_action),iSelection);
	}



    /**
     * Inverts the enabled flag from findCommand mask 3. Commands with no flag are reported as
     * enabled.
     */
    public boolean isDisabled ( String iArg0,
				Object iArg1
    ) {

		// mask 3: enabled state
		Object ow = findCommand(iArg0, 3);
		if ( ow != null) 
			return !((Boolean) ow).booleanValue();
		else
			return false;
		
    }

	/**
	 * Icon name from mask 2, mapped by getFullIconName.
	 */
	public String getItemIcon(String iCmd, Object iUserData) {
      	if ( _trace.isTracing(1))
      		_trace.traceText(">>>> getItemIcon arg0="+iCmd+" arg1="+iUserData);
		// mask 2: icon
		return getFullIconName((String) findCommand(iCmd, 2));
	
	}

  /**
   * Label is the alias from mask 1. Without an alias, the raw command string is used.
   */
  public String getItemLabel(String iCmd, Object iUserData) {
  		if ( _trace.isTracing(1))
      		_trace.traceText(">>>> getItemLabel arg0="+iCmd+" arg1="+iUserData );
      	// mask 1: alias
      	Object name = findCommand(iCmd, 1);
	  	if ( _trace.isTracing(1))
      		_trace.traceText(">>>> getItemLabel arg0="+iCmd+" arg1="+iUserData + " alias="+name);
		if (name != null)
			return (String) name;
		if (iCmd != null)
			return iCmd;
  		return "not defined";
  }

	/**
	 * The command text is a row index. For example, "_subsetmenu_4" gives "4", which gives 4.
	 * Non-numeric text is logged and gives -1.
	 */
	protected final int getMenuIndex(String iCmd) {

		// the command carries the row index in the set of actions
		int v_idx = -1;
		if (iCmd != null) {
			try { 
				v_idx =  Integer.parseInt(iCmd);
			}
			catch (Exception e) {
				_trace.traceException("ActionMenuModel.getMenuIndex("+iCmd+")", e);
				System.err.println("ActionMenuModel.getMenuIndex("+iCmd+")"+e.getMessage());
				v_idx = -1;
			}
		}
		return v_idx;
	}	
	
	/**
	 * Splits at the first underscore into adapter ID and rep ID, and compares both without case.
	 * For example, "ADP_open_file" gives adapter "ADP" and rep "open_file". A name with no
	 * underscore, or one that starts with an underscore, gives -1. The first matching row wins.
	 */
	protected final int getActionRepIdx(String actionRepName) {
	
		int v_idx_actionRep = -1;
		// recherche de l'index de ActionRep dans le set d'actions
		if (actionsSet != null && actionRepName != null) {
			int i_tab = actionsSet.getRowCount();
			String v_adapterID = null, v_actionID = null;
			int idx_underscore = actionRepName.indexOf("_");
			if (idx_underscore > 0) {
				v_adapterID = actionRepName.substring(0, idx_underscore);
				v_actionID = actionRepName.substring(idx_underscore + 1);
				for (int i = 0; i < i_tab && v_idx_actionRep == -1; i++) {
					if (actionsSet.fetch(i)) {
						ActionRow actionrow = (ActionRow) actionsSet.getRow();
						ActionRepIF actionRep = actionrow.getRep();
						if (actionrow.getAdapterID().equalsIgnoreCase(v_adapterID) && actionRep.getID().equalsIgnoreCase(v_actionID))
							v_idx_actionRep = i;
					}
				}
			}
		}
		return v_idx_actionRep;
	}	
	

	/**
	 * In multi-widget lists, every listener ID is checked; in single-widget lists, only index 0 is
	 * checked. The outer loop stops after the first list that matches and returns that list's
	 * index.
	 */
	protected final int getActionListIndex(String actionName) {

	
		int v_idx_action 	= -1;
		// compute index in the actions container
		if (actionsList != null && actionName != null) {
			for (int i =  0 ; i < actionsList.length && v_idx_action == -1; i++) {
				// matching sous menu
				if (actionsList[i].getNumberOfWidget() > 1) {
					for (int j =  0 ; j < actionsList[i].getNumberOfWidget(); j++) {
						if ( actionName.equals(actionsList[i].getListenerID(j))) 			{
							v_idx_action = i;
						}	
					}
				}
				// for an action highest level command
				else if ( actionName.equals(actionsList[i].getListenerID(0))) 			
					v_idx_action = i;
			}
		}
		return v_idx_action;
	}	
	
	/**
	 * Returns the last matching widget position in a multi-widget list, 0 for a match in a
	 * single-widget list, and -1 otherwise.
	 */
	protected final int getActionListWidgetIndex(ActionList actionsLst, String actionName) {
	
		int v_idx_action 	= -1;
		// compute index in the listener 
		if (actionsLst != null && actionName != null) {
			if ( actionsLst.getNumberOfWidget() >  1 ) {
				for (int j =  0 ; j < actionsLst.getNumberOfWidget(); j++) {
					if ( actionName.equals(actionsLst.getListenerID(j))) 
						v_idx_action = j;
				}
			}
			// for an action commande sousmenu
			else if ( actionName.equals(actionsLst.getListenerID(0))) 			
				v_idx_action = 0;
		}
		return v_idx_action;
	}	
	
    /**
     * Builds items in three modes. "_sub_X" lists the widgets of X's action list as _submenu_
     * items. "_subset_P" lists _subsetmenu_ row indexes grouped under P. Any other command builds
     * the top level: action list entries first, then action set rows. Rows with path
     * "Tools/Export" collapse into one "_subset_Tools"; rows without '/' become "_mainset_" +
     * adapter + "_" + rep ID.
     */
    public Enumeration getItems(String iCmd, Object iData) {
    	
      	if ( _trace.isTracing(1))
      		_trace.traceText(">>>> getItems arg0="+iCmd+" arg1="+iData+ " actions="+actionsList);
      	Vector v_actions = null;


	/*
		on teste d'abord si la commande demandee est un subcommand
		_sub_ ou un _subset_
	*/
		if (iCmd != null && iCmd.startsWith("_sub_") && actionsList != null) {
			// 5 is the length of "_sub_". An unknown name gives an empty enumeration.
			int idx = getActionListIndex(iCmd.substring(5));
			if ( _trace.isTracing(1))
				_trace.traceText(">>>> getItems submenu index="+idx);
			if (idx == -1)
				return (new Vector()).elements();
			ActionList actionLst = actionsList[idx];
			int nb = actionLst.getNumberOfWidget();
			Vector vSubActions = new Vector(nb);
			for (int i =  0 ; i < nb; i++) {
				vSubActions.addElement( new StringBuffer("_submenu_").append(actionLst.getListenerID(i)).toString() );
			}
		 	return vSubActions.elements();

		}
		// mettre les subset d'action
		else if (iCmd != null && iCmd.startsWith("_subset_") && actionsSet != null) {
		
			// 8 is the length of "_subset_". The action set maps this path to the row indexes it
			// groups.
			String actionName = iCmd.substring(8);
			int []v_idx_sub = actionsSet.getSubMenuIndex(actionName);
			if (v_idx_sub != null) {
				if (v_actions == null) v_actions = new Vector();
					for (int i = 0; i < v_idx_sub.length; i++)
						v_actions.addElement(new StringBuffer("_subsetmenu_").append(v_idx_sub[i]).toString());
			}
			if (v_actions == null)
				return (new Vector()).elements();
			return v_actions.elements();
		}	
		// cas d'une mise en place initiale
		// ajout d'un _sub_ pour indiquer la presence de sous actions
		//
		if (actionsList != null) {
			v_actions = new Vector(actionsList.length);
			for (int i =  0 ; i < actionsList.length; i++) {
				// matching sous menu
				if (actionsList[i].getNumberOfWidget() > 1) {
					// The flattened _submenu_ items resolve in findCommand and launchAction the
					// same way as items listed under a _sub_ submenu.
					if (showAllCmdsInToolbar) {
						int nb = actionsList[i].getNumberOfWidget();
						for (int j =  0 ; j < nb; j++) {
							v_actions.addElement(new StringBuffer("_submenu_").append(actionsList[i].getListenerID(j)).toString());	
						}
					}
					else
						v_actions.addElement(new StringBuffer("_sub_").append(actionsList[i].getListenerID(0)).toString());		
			 	}
			 	// for an action commande principale
				else 
		 			v_actions.addElement(new StringBuffer("_main_").append(actionsList[i].getListenerID(0)).toString());			
			}
          	
			_trace.traceText(">>>> O2W actions size="+actionsList.length+" v_actions size="+v_actions.size() );
	    }
	    // on ajouter les menus d'actions generiques
	    if (actionsSet != null) {

			if (iCmd == null || !iCmd.startsWith("_subset_")) {
		      //ensuite la map d'action
		      if (v_actions == null)
		      	v_actions = new Vector();
		      int i_tab = actionsSet.getRowCount();
		      for (int i = 0; i < i_tab; i++) {
		      
		      	if (actionsSet.fetch(i)) {
					ActionRow actionrow = (ActionRow) actionsSet.getRow();
					ActionRepIF actionRep = actionrow.getRep();
					
					// Groups by the part of the path before the last '/'.
					int idx_comp = actionRep.getPath().lastIndexOf("/");
					if (idx_comp != -1) {
					
						if  (_trace.isTracing(1)) 
							_trace.traceText(">>subsetMenu<< "+actionRep.getPath().substring(0, idx_comp));

						// The contains check keeps one _subset_ item per group, even when several
						// rows share it.
						if (!v_actions.contains( new StringBuffer("_subset_"). append(actionRep.getPath().substring(0, idx_comp)).toString()) )
							v_actions.addElement (new StringBuffer("_subset_"). append(actionRep.getPath().substring(0, idx_comp)).toString() );
					
					} else {
						v_actions.addElement( new StringBuffer("_mainset_").append(actionrow.getAdapterID())
																			.append("_" +actionRep.getID())
			    															.toString() );
					}
				}
		      }
		      _trace.traceText(">>>> O2A actions size="+i_tab+" v_actions size="+v_actions.size() );
	      }
	      else { 
	      	int []v_idx_sub = actionsSet.getSubMenuIndex(iCmd.substring(8));
	      	if (v_idx_sub != null) {
	      		if (v_actions == null) v_actions = new Vector();
	      		for (int i = 0; i < v_idx_sub.length; i++)
					v_actions.addElement(new StringBuffer("_subsetmenu_").append(v_idx_sub[i]).toString() );
				
	      	}
	      }
	    }
		// Never returns null; callers always get an enumeration, possibly empty.
		if (v_actions != null )
        	return v_actions.elements();
        else
        	return (new Vector()).elements();
    }
    

	/**
	 * Only _sub_ and _subset_ items are submenus, matching the two child modes of getItems.
	 */
	public boolean isSubMenu(String iCmd, Object iData) {
		if ( _trace.isTracing(1))
			_trace.traceText(">>>> isSubMenu arg0="+iCmd+" arg1="+iData );
		if (iCmd != null && (iCmd.startsWith("_sub_") || iCmd.startsWith("_subset_")) ) return true;
    
    	return false;
    
	}

	public boolean isCheckBox(String iCmd, Object iData) {
		return false;
	}

	public boolean isChecked(String iCmd, Object iData) {
		return false;
	}

	/**
	* Looks up a property of a menu command.
	* @param iMask 1 = alias, 2 = icon, 3 = enabled state
	*/
	protected Object findCommand(String iCmd, int iMask) {
		
		// Resolves one property of an item by its prefix. The prefix tells whether to look in
		// actionsList or in the action set.
		Object ow = null;
		int idx = -1;
		// cas d'un separateur on return null 
		// en demandant le name de la commande
		if ("$$$separator$$$".equals(iCmd)) {
			ow = null;
		}
		
		// cas d'une commande inclues dans une sous-commande
		else if (iCmd.startsWith("_submenu_")) {
			String s_submenu = iCmd.substring(9);
			if  (_trace.isTracing(1)) 
				_trace.traceText(">>>> getItemLabel s_submenu="+s_submenu);
			// decoupage de l'ID de la commande 
			int idx_action = getActionListIndex(s_submenu);
			if (idx_action == -1)
				return null;
			// Same index pair that launchAction uses for a _submenu_ command, so the label shown
			// matches the action fired.
			int idx_sub = getActionListWidgetIndex(actionsList[idx_action], s_submenu);
			
		     if (_trace.isTracing(1)) 
		     	_trace.traceText(">>>> getItemLabel idx_action="+idx_action+" idx_sub="+idx_sub);
			switch (iMask) {
				case 1:
					ow = actionsList[idx_action].getListenerNLSName(idx_sub);
					break;
				case 2:
					ow = actionsList[idx_action].getIcon(idx_sub);
					break;
				case 3:
					// Entries from action lists are always enabled.
					ow = new Boolean(true);
				default:
				 	break;
			}
		}
		else if (iCmd.startsWith("_mainset_")) {
			// Alias, icon and enabled state come from the rep of the matched row.
			int idxMap = getActionRepIdx(iCmd.substring(9));
			if (actionsSet.fetch(idxMap)) {
				ActionRow actionrow = (ActionRow) actionsSet.getRow();
				ActionRepIF actionRep = actionrow.getRep();
				
				// Gérer alias et icones
				switch (iMask) {
					case 1:
						ow = actionRep.getAlias();
						break;
					case 2:
						ow = actionRep.getIcon();
						break;
					case 3:
						ow = new Boolean(actionRep.isEnabled());
					default:
				 		break;
				}
			}
		} // sous menu defini dans le set d'actions
		else if (iCmd.startsWith("_subset_")) {
			// A group's label is its path, it has no icon, and it is always enabled.
			String submenu = iCmd.substring(8);
			switch (iMask) {
				case 1:
					ow = submenu;
					break;
				case 2:
					ow = null;
					break;
				case 3:
					ow = new Boolean(true);
				default:
				 	break;
			}
			
		} 
		else if (iCmd.startsWith("_subsetmenu_")) {
			// The row index is parsed from the item, as in launchAction.
			int idxMap = getMenuIndex(iCmd.substring(12));
			if (actionsSet.fetch(idxMap)) {
				ActionRow actionrow = (ActionRow) actionsSet.getRow();
				ActionRepIF actionRep = actionrow.getRep();
				
				// Gérer alias et icones
				switch (iMask) {
					case 1:
						ow = actionRep.getAlias();
						break;
					case 2:
						ow = actionRep.getIcon();
						break;
					case 3:
						ow = new Boolean(actionRep.isEnabled());
					default:
				 		break;
				}
			}
		} 
		else {
		
			// "_sub_" strips 5 characters. Any other command strips 6, the length of "_main_"; for
			// example, "_main_open" gives "open". Name and icon come from the whole action list,
			// not one widget.
			int subPos = -1;
			if (iCmd.startsWith("_sub_")) subPos = 5;
			else subPos = 6;
			// for a subcommand
			if (subPos != -1 ) {
				int idx_action = getActionListIndex(iCmd.substring(subPos));
				if (idx_action != -1 ) {
	
		 			switch (iMask) {
						case 1:
							ow = actionsList[idx_action].getName();
							break;
						case 2:
							ow = actionsList[idx_action].getIcon();
		     				break;
						case 3:
							ow = new Boolean(true);
						default:
				 			break;
		 			}
				}
			}
		}	
		return ow;	
	}
	
	/**
	 * Maps a leading "$/" to the small icon folder. For example, "$/save.png" becomes
	 * "icons/small/save.png", because substring(1) keeps the slash. Other names, and null, are
	 * returned unchanged.
	 */
	protected String getFullIconName(String iImageName) {
		String v_FullIconname = iImageName;
		if (iImageName != null && iImageName.startsWith("$/"))
			v_FullIconname = "icons/small"+iImageName.substring(1);
		return v_FullIconname;
	} 

}
