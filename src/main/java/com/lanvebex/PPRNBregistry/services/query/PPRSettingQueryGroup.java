package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.interfaces.PPRNLSStringArrayIF;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.PPRNLSStringServices;
import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.PPRNBregistry.services.adapter.PPRAdapterServices;
import com.lanvebex.PPRNBregistry.services.register.WSRegisterManager;
import com.lanvebex.catjsystem.CATMessageCatalog;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlApplication;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;
import com.lanvebex.catjsystem.catjsyxmlapp.ICATXml;

import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

/**
 * <b>Role:</b>This Class is used to store a group of query declarations in <br>
 * memory by contener a vector of <code>PPRSettingQuery</code>
 * <b>Category</b>WsModel<br />
 * 
 */

public class PPRSettingQueryGroup extends PPRXmlBase
{

  private static CATIMonitor _trace = CATMonitorManager.get("PPRNBRegistry");

  /**
   * the interface to PPRSettingRepository.<br>
   */
  public static final String SETTING_REPO_NAME = "PPRNavigator";
  /**
   * the old setting value for query list.<br>
   */
  public static final String OLD_SETTING_NAME = "QuerySettings";
  /**
   * the setting value for query list.<br>
   */
  public static final String SETTING_NAME = "QueryListSettings";

  // Xml Application structure
  // - old -
  static CATXmlApplication oldXmlApplication = new CATXmlApplication("PPRQueries");
  static
  {
    // Each static block builds its own Queries/Query element tree. The old and new trees differ
    // only in which PPRSettingQuery contribution describes the Query element.
    CATXmlElement xmlQueryGroup = new CATXmlElement("Queries", PPRSettingQueryGroup.class);

    CATXmlElement xmlQuery = new CATXmlElement("Query", PPRSettingQuery.class);

    PPRXmlBase.contributeToXmlApplication(xmlQueryGroup);
    PPRSettingQuery.contributeToOldXmlApplication(xmlQuery);

    oldXmlApplication.addRootElement(xmlQueryGroup);
    xmlQueryGroup.addChildElement(xmlQuery);
  }

  // -new -
  static CATXmlApplication xmlApplication = new CATXmlApplication("PPRQueries");
  static
  {
    CATXmlElement xmlQueryGroup = new CATXmlElement("Queries", PPRSettingQueryGroup.class);

    CATXmlElement xmlQuery = new CATXmlElement("Query", PPRSettingQuery.class);

    PPRXmlBase.contributeToXmlApplication(xmlQueryGroup);
    PPRSettingQuery.contributeToXmlApplication(xmlQuery);

    xmlApplication.addRootElement(xmlQueryGroup);
    xmlQueryGroup.addChildElement(xmlQuery);

  }

  private static PPRSettingQueryGroup readOldQueries(Reader iStream)
  {
    // The application object is static and shared, so the location is cleared before each read and
    // the parse uses only the given stream, not a location left by an earlier call.
    oldXmlApplication.setXmlLocation(null);

    return (PPRSettingQueryGroup) oldXmlApplication.readXmlStream(iStream);
  }

  private static PPRSettingQueryGroup readQueries(Reader iStream)
  {
    xmlApplication.setXmlLocation(null);

    return (PPRSettingQueryGroup) xmlApplication.readXmlStream(iStream);
  }

  /**
   * This is the constructor for the class.
   * 
   * @param iXml
   */
  public PPRSettingQueryGroup(ICATXml iXml)
  {
    super(iXml);
  }

  /**
   * Default class constructor
   */
  public PPRSettingQueryGroup()
  {
    super();
  }

  /**
   * Returns this object
   * @return this object
   */
  public Object getObject()
  {
    return this;
  }

  /**
   * Return a Vector of PPRSettingQuery.
   * 
   * @return
   * 
   */
  public Vector getQueries()
  {
    // Always returns a new Vector. It is empty when the group has no children, so callers can
    // change it without touching the group.
    Vector queryVector = new Vector();
    Enumeration children = getChildren();
    if (children != null)
      while (children.hasMoreElements())
        queryVector.addElement(children.nextElement());
    return queryVector;
  }

  /**
   * To retrieve a PPRSettingQuery contener in
   * a PPRSettingGroup to with the portalUid of
   * this group corresponding to this Uid.
   * 
   * @param iPortalUid the Uid to be find in the
   *          group
   * @return PPRSettingQuery corresponding to a
   *         given PortalUid
   */
  public PPRSettingQuery getSettingQuery(PortalUID iPortalUid)
  {

    PPRSettingQuery settingQuery = null;
    Enumeration enumeration = getChildren();
    if (enumeration != null)
    {
      // Compares by the string form of the UID, so iPortalUid must not be null whenever the group
      // has children. Every child must be a PPRSettingQuery, and the first match is returned, or
      // null if there is none.
      String strId = iPortalUid.toString();
      PPRSettingQuery temp = null;
      while (enumeration.hasMoreElements())
      {
        temp = (PPRSettingQuery) enumeration.nextElement();
        if (temp.getPortalUid().toString().equals(strId))
        {
          settingQuery = temp;
          break;
        }
      }
    }
    return settingQuery;
  }

  //================= Util for PPRSettingQueryGroup ================

  static final String defaultQueryList =
    "<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + "<Queries>" + "<Query Tag=\"RemoteFile SimpleQuery\" XMLDlg=\"RemoteFileSimpleQuery\" />" +
    "<Query Tag=\"DeclarativeFile SimpleQuery\" XMLDlg=\"PPRDeclarativeFileSimpleQuery\" />" +
    "<Query Tag=\"ENOVIAvpm SimpleQuery\" XMLDlg=\"VPMSimpleQuery\" />" +
    "<Query Tag=\"ENOVIAvpm AdvancedQuery\" XMLDlg=\"VPMIntermediateQuery\" />" +
    "<Query Tag=\"ENOVIA_LCA SimpleQuery\" XMLDlg=\"EnoviaSimpleQuery\" />" +
    "<Query Tag=\"ENOVIA_LCA AdvancedQuery\" XMLDlg=\"EnoviaExtendedQuery\" />" +
    "<Query Tag=\"Favorites SimpleQuery\" XMLDlg=\"WorkspaceSimpleQuery\" />" +
    "</Queries>";

  /**
   * To read the built-in default QuerySetting.
   * <br/>
   * @param session To the session of the application
   * @return a PPRSettingQueryGroup
   */
  public static PPRSettingQueryGroup loadDefaultQueryGroup(CATSession session) throws CATPPRAccessError
  {
    PPRSettingQueryGroup settingQueryListGroup = null;

    try
    {
      settingQueryListGroup = PPRSettingQueryGroup.readOldQueries(new StringReader(defaultQueryList));

    }
    catch (Throwable e)
    {
      throw new CATPPRAccessError(e, "PPRNBRegistry", "load_query_error");
    }
    return settingQueryListGroup;

  }

  /**
   * To read from the repository the given query setting, loading default values if none is found.<br>
   * @param session To the session of the application
   * @param strId name of settings query to read.
   * @return a PPRSettingQueryGroup
   */
  public static PPRSettingQueryGroup loadQueryGroup(CATSession session, String strId) throws CATPPRAccessError
  {
    // Loads defaults when nothing is stored and saves through a new CATSetting built from the
    // session environment on each call.
    return PPRSettingQueryGroup.loadQueryGroup(session, new CATSetting(session.getEnv(), true), strId, true);
  }

  /**
   * To read from the repository the setting.<br>
   * If requested and no setting named <code>QueryListSettings</code> found, then it is built from the adapters.<br>
   * @param session To the session of the application
   * @param CatSettingRepos to the repository that will be used to read the setting
   * @param strId name of settings query to read.
   * @param loadDefaultValues : if no settings is found, and this value is <code>true</code> then this default values will be loaded.
   * @return a PPRSettingQueryGroup
   */
  public static PPRSettingQueryGroup loadQueryGroup(CATSession session, CATSetting CatSettingRepos, String strId, boolean loadDefaultValues) throws CATPPRAccessError
  {
    PPRSettingQueryGroup settingQueryListGroup = null;
    byte[] xmlBytes = null;
    String xmlString = null;

    try
    {
      // Built-in defaults are passed as the fallback only for the old setting name with
      // loadDefaultValues set; for the new name a null result is handled below, and any other name
      // with no stored setting gives null.
      xmlBytes = CatSettingRepos.getXML(PPRSettingQueryGroup.SETTING_REPO_NAME, strId, loadDefaultValues && PPRSettingQueryGroup.OLD_SETTING_NAME.equals(strId) ? defaultQueryList.getBytes() : null);
      if (xmlBytes != null)
      {
        xmlString = new String(xmlBytes);
        StringReader iStream = new StringReader(xmlString);
        // The old setting name selects the old XML mapping; every other name is parsed with the
        // new one, and saveQueryGroup makes the same choice when writing.
        if (PPRSettingQueryGroup.OLD_SETTING_NAME.equals(strId))
          settingQueryListGroup = PPRSettingQueryGroup.readOldQueries(iStream);
        else
          settingQueryListGroup = PPRSettingQueryGroup.readQueries(iStream);
      }
      else if (loadDefaultValues && PPRSettingQueryGroup.SETTING_NAME.equals(strId))
      {
        settingQueryListGroup = getDefaultSettingsFromXmlAdapter(session);
      }
    }
    catch (Throwable e)
    {
      throw new CATPPRAccessError(e, "PPRNBRegistry", "load_query_error");
    }
    return settingQueryListGroup;
  }

  /**
   * To save a venctor of query and the repository query setting
   * this will ws named <code>QueryListSettings</code>  fro new queries,<br>
   * and <code>QuerySettings</code>  fro old queries,<br>
   * 
   * @param session To the session of the application
   * @param queries the vector of PPRSettingQuery to write
   * @param strId name of settings query to write. 
   */
  public static void saveQueryGroup(CATSession session, Vector queries, String strId) throws CATPPRAccessError
  {
    // Always persists the repository after setting the value.
    PPRSettingQueryGroup.saveQueryGroup(session, queries, new CATSetting(session.getEnv(), true), strId, true);
  }

  /**
   * To save a venctor of query and the repository query setting 
   * this will ws named <code>QueryListSettings</code>  fro new queries,<br>
   * and <code>QuerySettings</code>  fro old queries,<br>
   * 
   * @param session To the session of the application
   * @param queries the vector of PPRSettingQuery to write
   * @param CatSettingRepos CATSetting to thes repository to use.
   * @param strId name of settings query to write.
   * @param forceSave if <code>true</code>, the repository is saved.
   */
  public static void saveQueryGroup(CATSession session, Vector queries, CATSetting CatSettingRepos, String strId, boolean forceSave) throws CATPPRAccessError
  {
    // The given vector becomes the group's children, and each element is written as a Query
    // element.
    PPRSettingQueryGroup settingQueryListGroup = new PPRSettingQueryGroup();
    settingQueryListGroup.setChildren(queries);
    StringWriter wa = new StringWriter();
    byte[] xmlBytes = null;

    // The XML header is written by hand before the body. Serialization runs outside the try block,
    // so its failures are not wrapped in CATPPRAccessError.
    wa.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
    if (PPRSettingQueryGroup.OLD_SETTING_NAME.equals(strId))
      oldXmlApplication.writeXml(settingQueryListGroup, wa, null);
    else
      xmlApplication.writeXml(settingQueryListGroup, wa, null);
    xmlBytes = wa.toString().getBytes();

    try
    {
      // With forceSave false the value is only set in the repository object, and persisting it is
      // left to the caller.
      CatSettingRepos.setXML(PPRSettingQueryGroup.SETTING_REPO_NAME, strId, xmlBytes, 0);
      if (forceSave)
        CatSettingRepos.saveRepo(PPRSettingQueryGroup.SETTING_REPO_NAME);
    }
    catch (Throwable e)
    {
      throw new CATPPRAccessError(e, "PPRNBRegistry", "save_query_error");
    }
  }

  /**
   * To search in the hash table (WSRegisterManager)
   * the Adapter that specified to widget to implement
   * Simple and advanced Query, Quick Search, Properties, Create.
   * 
   * @param session To the session of the application
   * @return <code>PPRNLStringArrayIF</code> of adapter internal name with there nls value.
   */
  public static PPRNLSStringArrayIF getAdapterListSupportingQueries(CATSession session)
  {
    WSRegisterManager lManager = WSRegisterManager.getRegisterManager(session);

    String[] itemsFirst = new String[2];
    itemsFirst[0] = "SimpleSearch";
    itemsFirst[1] = "AdvancedSearch";

    String[] itemsSecond = new String[3];
    itemsSecond[0] = "QuickSearch";
    itemsSecond[1] = "Properties";
    itemsSecond[2] = "Create";

    PPRNLSStringArrayIF names = lManager.getAdaptersSupportingAccessWidgets(session, itemsFirst, itemsSecond);
    // The NLS dump is built only when tracing at level 1 is on, so normal calls do not pay for
    // formatting.
    if (_trace.isTracing(1))
    {
      StringBuffer out = new StringBuffer("");
      PPRNLSStringServices.dumpNLSStrings(session, out, names, true);
      _trace.traceText("PPRSettingQueryGroup.getAdapterListSupportingQueries adapters=" + out.toString());
    }
    return names;
  }

  /**
   * To search in the hash table (WSRegisterManager)
   * the widget specified to implements Simple Search and
   * Advanced Search.
   * 
   * @param session To the session of the application
   * @param adapter the internal name of the adapter to search for associated widget
   * @return a <code>String[]</code> of widget supported for a given adapter.
   */
  public static String[] getSupportedAccessQueryWidgets(CATSession session, String adapter)
  {
    String s = null;
    WSRegisterManager lManager = WSRegisterManager.getRegisterManager(session);
    String[] items = lManager.getSupportedAccessWidgets(session, adapter);
    Vector result = new Vector();

    // Keeps only SimpleSearch and AdvancedSearch in their original order. The result is never null
    // and is an empty array when the adapter supports neither.
    if (items != null)
      for (int i = 0; i < items.length; i++)
      {
        s = items[i];
        if ("SimpleSearch".equals(s))
          result.addElement(s);
        else if ("AdvancedSearch".equals(s))
          result.addElement(s);
      }
    String[] strResult = new String[result.size()];
    result.copyInto(strResult);

    return strResult;
  }

  /**
   * To acceed to the query within the messageCatalog file.
   * 
   * @param session the session.
   * @param widget  the widget to search key for.
   * 
   * @return the nls name of a query widget.
   */
  public static String getQueryDefaultWidgetNlsName(CATSession session, String widget)
  {
    String widgetKey = "Widget." + widget;
    CATMessageCatalog messageCatalog = session.getMessageCatalog();
    String qName = messageCatalog.get("PPRQueryBase", widgetKey);
    if (qName == null)
    {
      // With no catalog entry the raw widget key is shown.
      qName = widget;
    }
    return qName;
  }

  /**
   * To build default query Name.
   * 
   * @param session the session.
   * @param adapter Adapter name to get query for. 
   * @param widget the widget of the query.
   * @param adapterNLSName the nls name of the adapter.
   * 
   * @return the default name of the query.
   */
  private static String getQueryDefaultName(CATSession session, String adapter, String widget, String adapterNLSName)
  {
    // Name lookup order: the adapter's own catalog key "Widget.<widget>", then a name built from
    // the adapter NLS name and the PPRQueryBase widget name. For example, adapter NLS name "Files"
    // and widget "SimpleSearch" with no catalog entries give "Files SimpleSearch" through the "{0}
    // {1}" format.
    String queryName = null;
    CATMessageCatalog messageCatalog = null;
    String catalogName = PPRAdapterServices.getMessageCatalogNameForAdapter(session, adapter);

    messageCatalog = session.getMessageCatalog();
    queryName = messageCatalog == null ? null : messageCatalog.get(catalogName, "Widget." + widget);

    if (queryName == null)
    {
      String tempQueryPartName = null;
      tempQueryPartName = messageCatalog == null ? null : messageCatalog.get("PPRQueryBase", "Widget." + widget);
      if (tempQueryPartName == null)
      {
        tempQueryPartName = widget;
      }
      // A catalog entry can reorder or reword the two arguments, but it must keep {0} for the
      // adapter name and {1} for the widget name.
      String formatString = messageCatalog == null ? null : messageCatalog.get("PPRQueryBase", "DefaultQueryName"); // "{0} {1}" == Adapter Name, WidgetName
      if (formatString == null)
      {
        formatString = "{0} {1}"; // "{0} {1}" == Adapter Name, WidgetName
      }
      String[] list = new String[2];
      list[0] = adapterNLSName;
      list[1] = tempQueryPartName;
      queryName = MessageFormat.format(formatString, list);
    }

    return queryName;
  }

  /**
   * To load query default declaration from XmlAdapters.
   * 
   * @param session the session.
   * 
   * @return the loaded <code>PPRSettingQueryGroup</code>.
   */
  public static PPRSettingQueryGroup getDefaultSettingsFromXmlAdapter(CATSession session) throws CATPPRAccessError
  {
    PPRSettingQueryGroup settingQueryGroup = new PPRSettingQueryGroup();
    PPRSettingQuery settingQuery = null;
    Vector v = new Vector();
    if (_trace.isTracing(1))
      _trace.traceText("PPRSettingQueryGroup.getDefaultSettingsFromXmlAdapter");

    String adapter = null;
    PPRNLSStringArrayIF adapterList = PPRSettingQueryGroup.getAdapterListSupportingQueries(session);
    if (adapterList != null)
    {
      String[] tempWidgetList = null;
      // Creates one query per adapter and supported search widget. If no adapter is found, the
      // result is a group with no children.
      for (int i = 0; i < adapterList.getNameCount(); i++)
      {
        adapter = adapterList.getInternalName(i);
        tempWidgetList = PPRSettingQueryGroup.getSupportedAccessQueryWidgets(session, adapter);
        if (tempWidgetList != null)
        {
          for (int j = 0; j < tempWidgetList.length; j++)
          {
            // Keeps this filter in step with getSupportedAccessQueryWidgets, so only the two
            // search widgets ever become queries.
            if ("SimpleSearch".equals(tempWidgetList[j]) || "AdvancedSearch".equals(tempWidgetList[j]))
            {
              settingQuery = new PPRSettingQuery();
              settingQuery.setTag(PPRSettingQueryGroup.getQueryDefaultName(session, adapter, tempWidgetList[j], adapterList.getNLSName(session, i)));
              settingQuery.setAdapter(adapter);
              settingQuery.setWidget(tempWidgetList[j]);
              v.addElement(settingQuery);
            }
          }
        }
      }
    }
    settingQueryGroup.setChildren(v);
    return settingQueryGroup;
  }

}
