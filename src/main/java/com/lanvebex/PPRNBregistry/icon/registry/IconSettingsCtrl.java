/*
 * Controls a dialog for editing the table that maps icons to types. onInit (also reached from
 * onCreate) has IconsServices fill _type2icon and _types, wraps them in an IconsSettingsModel
 * bound to the settings table, then attaches a toolbar whose commands OnToolBarCommand dispatches.
 * Selecting a single row copies it into qIcon and qType. Add, update, delete and default reset
 * change the model and then call saveDatas. saveDatas writes the model's XML into the
 * "PPRNavigator" setting and registers onAfterSubmit, which reloads the icon table and unregisters
 * itself, while onExit restores the model from the maps captured at init.
 */
package com.lanvebex.PPRNBregistry.icon.registry;

import com.lanvebex.PPRNBbase.exception.CATPPRWidgetError;
import com.lanvebex.PPRNBbase.icon.IconsServices;
import com.lanvebex.PPRNBregistry.icon.registry.model.IconsSettingsModel;
import com.lanvebex.PPRNBregistry.icon.registry.toolbar.IconsSettingsToolBar;
import com.lanvebex.catjdialog.CATButton;
import com.lanvebex.catjdialog.CATDialog;
import com.lanvebex.catjdialog.CATDocumentManager;
import com.lanvebex.catjdialog.CATMenuNotification;
import com.lanvebex.catjdialog.CATNotification;
import com.lanvebex.catjdialog.CATOptionPanel;
import com.lanvebex.catjdialog.CATTable;
import com.lanvebex.catjdialog.CATTextField;
import com.lanvebex.catjdialog.CATUserDialog;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;

import java.util.Hashtable;
import java.util.Vector;

public class IconSettingsCtrl extends CATUserDialog {
  // Constructors
  
 public IconSettingsCtrl(CATDialog father,String identifier,String NLSResource){
   super(father,identifier,NLSResource);
  }

  // "Large" Constructor
  
  public  IconSettingsCtrl()
  {
	super();
  }
  
  /**
   * One public static monitor shared by every instance, under the name "PPRNBregistry".
   */
  public static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");
  private static final String COMPONENT_NAME="IconSettingsCtrl";

  // Widgets
  public CATOptionPanel _option;
  /**
   * onInit dereferences _option and settings, and the actions read qIcon and qType, so these
   * widgets must be assigned before those methods run.
   */
  public CATTable settings;
  public CATTextField qIcon;
  public CATTextField qType;
  public CATButton tEdit;
  public CATButton tUpdate;
  public CATButton tModify;

  // Methods
  
  public String getSettingsName() { return "IconsMTSettings";}
  
  public void onCreate(CATDialog curDialog,CATNotification curNotif,Object userData)
  {
	// Creation performs the same initialisation as onInit.
	onInit(curDialog,curNotif,userData);
  }
  
  public void onInit(CATDialog curDialog,CATNotification curNotif,Object userData)
  {
	// init datas
	try
	{
		// Create setting if null
		CATSetting setting = _option.getSetting();
		if (setting==null)
			setting = new CATSetting(curDialog.getSession().getEnv(),true);
		// These containers are the init-time baseline that onExit restores; they are filled with
		// the flag true, whereas onDefault passes false.
		_type2icon=new Hashtable();
		_types = new Vector();
		IconsServices.initializeIconsList(curDialog.getSession(), _type2icon, _types, true);
		_model = new IconsSettingsModel(settings,_type2icon,_types,"Icons");
		// set Model (without model, toolbar does not appear ...)
		this.settings.setKeyModel(_model);
	} catch (Exception E)
	{
	    // On failure an error box is shown, and the toolbar is still attached below because that
	    // step sits outside the try.
	    _trace.traceException("IconSettingsCtrl.onInit",E);
		CATPPRWidgetError error = new CATPPRWidgetError (E,"IconSettingsCtrl","load_adapter_error");
		CATDocumentManager dm = CATDocumentManager.getDocumentManager(settings) ;
		dm.errorBox(error, "IconSettingsCtrl", 0x2);
	}
	//toolbar
	//---------
    this.settings.setToolbar(new IconsSettingsToolBar());
	// The toolbar callback names OnToolBarCommand by string, including its capital O.
	this.settings.addCallback(this.settings.getToolbarNotification(),this,"OnToolBarCommand",null);
  }

  public void OnToolBarCommand(CATDialog curDialog, CATNotification notify, Object userData)
  {
  	  // The notification is cast to CATMenuNotification. Commands are compared with
  	  // constant.equals, so a null or unknown command is ignored, while "bt_Undo", for example,
  	  // reaches onExit.
  	  CATMenuNotification menu_notif = (CATMenuNotification)notify;
  	  if ("bt_Save".equals(menu_notif.getCommand()))
        	saveDatas(curDialog, notify, userData);
  	  else
  	  if ("bt_Delete".equals(menu_notif.getCommand()))
  		    onDelete(curDialog, notify, userData);
  	  else
  	  if ("bt_Modify".equals(menu_notif.getCommand()))
	        onModify(curDialog, notify, userData);
	  else
	  if ("bt_Undo".equals(menu_notif.getCommand()))
	      onExit(curDialog, notify, userData);
	  else
	  if ("bt_Default".equals(menu_notif.getCommand()))
		  onDefault(curDialog, notify, userData); 
  }
  
  
  // Add button
  public void addAction(CATDialog curDialog,CATNotification curNotif,Object userData) {
	//  On ajoute et on remet vide le champ ...
	if (getValues()!=null) {
		// getValues builds a new array from the current field text on each call. The fields are
		// cleared even when a blank field means nothing was added.
		_model.addRow(getValues());
		saveDatas(curDialog, curNotif, userData);
	}
	qIcon.setText("");
	qType.setText("");
  }
  // save the setting .. 
  public void saveDatas(CATDialog curDialog,CATNotification curNotif,Object userData)
  {
    // The XML is converted to bytes with the platform default charset.
    byte[] xmlBin = (_model.getXMLDatas().toString().getBytes());
    try
    {
      CATSetting setting = _option.getSetting();
      boolean autoSave=false;
      // With no setting on the option panel, a new setting is created and its repository saved at
      // once; otherwise only the XML is set and persisting is left to the option panel's submit.
      if (setting==null){
		setting = new CATSetting(curDialog.getSession().getEnv(),true);
		autoSave=true;
      }
      setting.setXML("PPRNavigator",getSettingsName(),xmlBin,0);
      if (autoSave)
    	  setting.saveRepo( "PPRNavigator");
      // This runs after every successful save; onAfterSubmit removes the registration once it has
      // run.
      this._option.registerToAfterSubmit("IconsSetting", this, "onAfterSubmit", null);
    } catch (Exception E)
    {
      _trace.traceException("IconSettingsCtrl.saveDatas",E);
	  CATPPRWidgetError error = new CATPPRWidgetError (E,"IconSettingsCtrl","save_adapter_error");
	  CATDocumentManager dm = CATDocumentManager.getDocumentManager(settings);
 	  dm.errorBox(error, "IconSettingsCtrl", 0x2);
    }
  }

  // Default Action
  public void onDefault(CATDialog curDialog,CATNotification curNotif,Object userData)
  {
    try
    {
		// Defaults go into fresh containers with the flag false, leaving _type2icon and _types
		// untouched, so onExit still returns to the init-time data rather than the defaults.
		Hashtable types = new Hashtable();
		Vector  vTypes = new Vector();
		IconsServices.initializeIconsList(curDialog.getSession(), types, vTypes, false);
		_model.setDatas(types,vTypes);
		saveDatas(curDialog, curNotif, userData);
    } catch (Exception E)
    {
      _trace.traceException("IconSettingsCtrl.onDefault",E);
      E.printStackTrace();
	  CATPPRWidgetError error = new CATPPRWidgetError (E,"IconSettingsCtrl","default_icons_error");
 	  CATDocumentManager.getDocumentManager(settings).errorBox(error, "IconSettingsCtrl", 0x2);
    }
  }

  // Exit Action
  
  public void onExit(CATDialog curDialog,CATNotification curNotif,Object userData)
  {
    // Reset dialog initial state ... 
	_model.setDatas(_type2icon,_types);
  }

  // Delete  Action
  public void onDelete(CATDialog curDialog,CATNotification curNotif,Object userData) {
	// Nothing happens without a selection; a delete also clears the selection and the row being
	// edited, so a later onUpdate does nothing.
	String[] row = this.settings.getSelectedKeys();
	if (row!=null &&  row.length>0)  {
		this._model.deleteRows(row);
		this.settings.setSelectedKeys(null);
		_currentModify = null;
		saveDatas(curDialog, curNotif, userData);
		// clear fields
		qIcon.setText("");
		qType.setText("");
	}
  }  
  
  // Update Action
  public void onUpdate(CATDialog curDialog,CATNotification curNotif,Object userData) {
		// An update needs a row chosen through onModify and both fields non-empty.
		if (_currentModify!=null && getValues() != null) {
			_model.updateRow(getValues(),_currentModify);
			saveDatas(curDialog, curNotif, userData);
		}
  }
  
  // Row selection
  public void rowSelected(CATDialog curDialog, CATNotification curNotif, Object userData) {
	  // onModify fills the fields only for a single selection. When several rows or none are
	  // selected, the fields and the edit key are cleared here, e.g. two selected rows give empty
	  // fields; an empty array leaves them as they were.
	  onModify(curDialog, curNotif, userData);
	  String[] rows = this.settings.getSelectedKeys();
	  if (rows == null || rows.length > 1) {
		  qIcon.setText("");
		  qType.setText("");
		  _currentModify = null;
	  }
  }
  
  // Modify button
  public void onModify(CATDialog curDialog, CATNotification curNotif, Object userData) {
	String[] rows = this.settings.getSelectedKeys();
	// Column 0 holds the icon and column 1 holds the type, and the row key is remembered for
	// onUpdate.
	if (rows!=null && rows.length==1) {
		_currentModify=rows[0];
		qIcon.setText(_model.getCell(_currentModify, 0));
		qType.setText(_model.getCell(_currentModify, 1));
	}
  }

  protected String[] getValues() {
	String[] datas = null;
	// Both fields must be non-empty, otherwise null is returned and callers skip the change, e.g.
	// an icon with an empty type yields null.
	if (qIcon.getText().length()>0 && qType.getText().length()>0) {
		datas = new String[2];
		datas [0] = qIcon.getText();
		datas [1] = qType.getText();
	}
	return datas;
  }
  
  private IconsSettingsModel _model = null;
  private String _currentModify =null;
  private Hashtable _type2icon  = null;
  private Vector _types = null;

  // terminaison de la sauvegarde ==> on declenche la recharge
  public void onAfterSubmit(CATDialog curDialog, CATNotification curNotif, Object userData) {
          // The icon table is reloaded after the option panel submits, then the callback
          // unregisters so it runs once per registration.
          if (_trace.isTracing(1)) _trace.traceText(COMPONENT_NAME+".onAfterSubmit");
          IconsServices.reloadIconsTable(curDialog.getSession(),true);
          this._option.unRegisterToAfterSubmit("IconsSetting", this, "onAfterSubmit", null);
  }
}
