package com.lanvebex.PPRNBregistry.services.adapter;

import com.lanvebex.PPRNBbase.exception.CATPPRAccessError;
import com.lanvebex.PPRNBbase.server.CATPPRNavServer;
import com.lanvebex.PPRNBbase.utils.ParametersServices;
import com.lanvebex.catjsystem.CATError;
import com.lanvebex.catjsystem.CATServerManager;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
  * <b> PPRSettingAdapter implementation class </b>
  * <br>
  * <b>Role:</b>
  *
  * <ul>
  *
  * <li>Provides an abstraction of the  adapter setting notion.</li>
  * <li>Provides adapter setting service allowing to edit/store an application
  *     adapter definition.</li>
  * </ul>
  *
  *
  */
public class PPRSettingAdapter  {
    /**
     * Component name passed with every CATPPRAccessError raised here.
     */
    private final static String COMPONENT_NAME="PPRNBRegistry";
	/**
	 * The settings repository name.
     */
	 private final static String SETTING_REPO_NAME = "PPRNavigator";

	// Variables
	// ---------

	/**
	 * The adapter name
	 */
	private String _name=null;
	/**
	 * Root node tagged "SettingsValues". loadSettingAdapter always supplies a non-null node,
	 * falling back to an empty one.
	 */
	private CATXMLNode  _adapterNode= null;


	// Constructors 
	// ------------

	/**
	 * Internal constructor.
	 */
	private PPRSettingAdapter(String name, CATXMLNode    node) {
		// The constructor is private, so instances only come from loadSettingAdapter.
		_name=name;
		_adapterNode= node;
	}


	//-----------------
	// PUBLIC METHODS 
	//-----------------

	/****************************************************************************
	* Initializes the adapter setting instance from the session setting <br>
	* @param adapterName The adapter name. May be null for the default
	* adapter setting.
	* @return The loaded settings of this adapter setting instance.
	* @exception CATPPRAccessError
	*/
	public static PPRSettingAdapter loadSettingAdapter(String adapterName)
	throws CATPPRAccessError {
		return loadSettingAdapter(CATSession.getCurrentSession(),adapterName);
	}

	/****************************************************************************
	* Initializes the adapter setting instance from the session setting <br>
	* @param adapterName The adapter name. May be null for the default
	* adapter setting.
	* @param iSessionSetting The session setting handler
	* @return The loaded settings of this adapter setting instance.
	* @exception CATPPRAccessError
	*/
	public static PPRSettingAdapter loadSettingAdapter(String adapterName
        ,CATSetting iSessionSetting) throws CATPPRAccessError {
		return loadSettingAdapter(CATSession.getCurrentSession(),adapterName, iSessionSetting);
	}

	/****************************************************************************
	* Initializes the adapter setting instance from the session setting <br>
    * This method uses the server session setting handler to load it
	* @param simpleSession the simple session from wich the setting is loaded
	* @param adapterName The adapter name. May be null for the default
	* adapter setting.
	* @return The loaded settings of this adapter setting instance.
	* @exception CATPPRAccessError
	*/
	public static PPRSettingAdapter loadSettingAdapter(CATSession simpleSession,
        String adapterName) throws CATPPRAccessError
    {
        // Builds a setting handler from the session environment.
        return loadSettingAdapter(  simpleSession,
                                    adapterName,new CATSetting(simpleSession .getEnv(),true));
    }
	
	/****************************************************************************
	* Initializes the adapter setting instance from the session setting <br>
    * This method uses the local/server session setting handler to load it
	* @param simpleSession the simple session from wich the setting is loaded
	* @param adapterName The adapter name. May be null for the default
	* adapter setting.
	* @return The loaded settings of this adapter setting instance.
	* @exception CATPPRAccessError
	*/
	public static PPRSettingAdapter loadSettingAdapter(CATSession simpleSession,
        String adapterName, CATSetting iSessionSetting) throws CATPPRAccessError
	{
			// Tries the stored setting first, falling back to the default layout.
			return loadSettingAdapter(simpleSession,adapterName, iSessionSetting, false);
    }

	/****************************************************************************
	* Initializes the adapter setting instance from the session setting <br>
    * This method uses the local/server session setting handler to load it
	* @param simpleSession the simple session from wich the setting is loaded
	* @param adapterName The adapter name. May be null for the default
	* adapter setting.
	* @param useDefault force the use of the default layout if it is true (if the value is false,
    * forced to be true if the setting is not available)
	* @return The loaded settings of this adapter setting instance.
	* @exception CATPPRAccessError
	*/
	public static PPRSettingAdapter loadSettingAdapter(CATSession simpleSession,
        String adapterName,CATSetting iSessionSetting,boolean useDefault)
		throws CATPPRAccessError
	{
		CATXMLNode  node=null;

		try
		{
            if(!useDefault) {
                // Reads the XML stored under the repository "PPRNavigator" with the adapter name
                // as key, with no default.
                byte[] settingByte=iSessionSetting.getXML(SETTING_REPO_NAME, adapterName, null);
                if(settingByte!=null)
                {
                    ByteArrayInputStream in = new ByteArrayInputStream(settingByte);
					
					// The bytes are decoded as UTF-8, the same encoding saveSettingAdapter writes.
					InputStreamReader inReader = new InputStreamReader(in, "UTF8");
                    node = CATXMLNode.createNode(inReader);
                }
            }
            // Only a stored root tagged "SettingsValues" is kept. A missing setting or any other
            // root falls back to the default layout.
            if( (node == null ) || !node.tagIs("SettingsValues"))
            {
                node= getDefaultSettingAdapter( simpleSession , adapterName);
            }
			return new PPRSettingAdapter(adapterName,  node);
		} catch (Throwable th)
		{
			// Any failure, including a parse error, is rethrown as CATPPRAccessError with the
			// adapter name as parameter 1.
			CATError err = new CATPPRAccessError(th, COMPONENT_NAME, "load_adapter_setting_error");
			err.setParameter(1, adapterName);
			throw err;
		}
	}

	/****************************************************************************
	* Save this setting Adapter instance on the server Session setting
	* @exception CATPPRAccessError
	*/
	public void saveSettingAdapter(CATSession sSession) throws CATPPRAccessError {

		// Saves through a new handler built from the session environment, and also saves the
		// repository.
		saveSettingAdapter(sSession,new CATSetting(sSession.getEnv(),true),true);

	}
	/****************************************************************************
	* Save this setting Adapter instance on the session Session setting
	* @param within is the {@link CATSetting} session setting 
	* @param saveRepository if true, the settings repository is also saved
	* @exception CATPPRAccessError
	*/
	public void saveSettingAdapter(CATSession sSession
    ,CATSetting within, boolean saveRepository) throws CATPPRAccessError {

		ByteArrayOutputStream stream = new ByteArrayOutputStream();        
		Writer write = new OutputStreamWriter(stream, StandardCharsets.UTF_8);          
		byte[] byteValue = null;
		try {
			write.write("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");         
			// Serializes the node as UTF-8 after an XML declaration and ends with CRLF.
			_adapterNode.streamNode(write, "");    
			write.write("\r\n");
			// The writer must be flushed before toByteArray, or characters still buffered in the
			// writer are lost.
			write.flush(); 
			write.close(); 
			stream.close(); 
			byteValue = stream.toByteArray();
		}
		catch (IOException e) {
		}
		int repoAttribute = 0;
		try{    
			// The setting is stored under the adapter name. The repository itself is saved only
			// when saveRepository is true.
			within.setXML(SETTING_REPO_NAME, getName(),byteValue, repoAttribute);
			if(saveRepository)within.saveRepo(SETTING_REPO_NAME);
		}catch (Throwable th) {
			CATError err = new CATPPRAccessError(th, COMPONENT_NAME, "save_adapter_setting_error");
			err.setParameter(1, getName());
			throw err;
		}
	} 

	//-------------------- 
	// Privates methods 
	//-------------------- 

	private final static CATPPRNavServer getPPRNavServer(CATSession simpleSession)
	{
		// The navigator server is looked up by the name "CATPPRNavigator" in the session
		// environment. A null session yields no server.
		return((simpleSession == null)?null:(CATPPRNavServer)CATServerManager.getServer(simpleSession.getEnv(),"CATPPRNavigator"));
	}
	private static CATXMLNode  getDefaultSettingAdapter(CATSession simpleSession,String adapterName)
	{
		CATXMLNode   node=null;

		CATPPRNavServer pprNavServer=getPPRNavServer(simpleSession);

		// A server layout is requested only when a server exists and the adapter name is non-null.
		// A null name always ends with the empty setting.
		if((pprNavServer!= null)&&(adapterName != null))
		{
			node = pprNavServer.getSettingsLayout(simpleSession,adapterName);
			// The layout root is retagged so that, once saved, it passes the "SettingsValues"
			// check on the next load.
			if(node != null)((CATXmlDefaultNode)node).setTag("SettingsValues");
		}

		// Falls back to an empty node so callers never receive null from here.
		if(node == null) node=createEmptySetting();
		
		return  node;
	}

	private static CATXMLNode    createEmptySetting()
	{
		return new CATXMLNode("SettingsValues");
	}

	/**
	 *  Returns the Setting node named <em>param</em>, searched at the top level
	 *  and inside the SettingsGroup nodes, or null if there is none.
	 */
   private CATXMLNode findParam(String param) {
		// Searches two levels only: top-level Setting nodes and Setting nodes directly inside a
		// SettingsGroup. The first match in document order wins.
		if (_adapterNode == null || param == null) return null;

		for (Enumeration enumNode=((CATXmlDefaultNode)_adapterNode).getChildren(); enumNode.hasMoreElements();) {
			CATXMLNode  node=(CATXMLNode)enumNode.nextElement();
			if ("Setting".equals(((CATXmlDefaultNode)node).getTag()) &&
					param.equals(((CATXmlDefaultNode)node).getAttributeValue("name"))) {
				 return node;
			}
			else if ("SettingsGroup".equals(((CATXmlDefaultNode)node).getTag())) {
				for (Enumeration enumGp=((CATXmlDefaultNode)node).getChildren(); enumGp.hasMoreElements();) {
					CATXMLNode  gp=(CATXMLNode)enumGp.nextElement();
					if ("Setting".equals(((CATXmlDefaultNode)gp).getTag()) && param.equals(((CATXmlDefaultNode)gp).getAttributeValue("name"))) {
						return gp;
					 }
				}
			}
		}

		return null;
	}

	//------------------- 
	// Public Adapter settings API 
	//------------------- 

   public String getName(){
	   return _name;
   }
	public CATXMLNode  getSettingsLayout() {
		return _adapterNode;
	}

	/**
	 *  Sets the value <em>value</em> for the parameter <em>p</em>.
	 *  If there is not any parameter with the name <em>p</em>, adds and initializes a new parameter.
	 */
    public void setValue(String p, String value) {
		// Updates the first matching Setting. A new one is always added at the top level, never
		// inside a group, and is marked hidden.
		CATXMLNode  pr=findParam(p);
		if (pr != null) {
			pr.setAttr("value", value);
		}
		else {
		// creates a new node of type setting
			pr=new CATXMLNode("Setting");
			pr.setAttr("name", p);
			pr.setAttr("value", value);
			pr.setAttr("visibility", "hidden");
			((CATXmlDefaultNode) _adapterNode).addChild(pr);
		}
	}

	/**
	 *   Gets the value of the parameter p, or its default value if no value is set.
	 *   If there is not any parameter with the name p, returns null.
	 */
    public String getValue(String p) {
		CATXmlDefaultNode node=(CATXmlDefaultNode)findParam(p);
		String  value=null;
		if (node != null) {
			value= node.getAttributeValue("value");
			// The default attribute is used only when the value attribute is absent.
			if (value == null)  value=node.getAttributeValue("default");
		}
		return value;
	}

	/**
	 *   Gets the default value of the parameter p.
	 *   If there is not any parameter with the name p, returns null.
	 */
    public String getDefaultValue(String p) {
		CATXmlDefaultNode node=(CATXmlDefaultNode)findParam(p);
		String  value=null;
		if (node != null) {
			value= node.getAttributeValue("default");
		}
		return value;
	}

    public String getParameters() {
		// Reads the Setting named "Parameters".
		return getValue("Parameters");
	}

    public String getParameterValue(String parameterName )
	{
		return getValue(parameterName);
    }

    /**
     * Skips the settings OS, Port, Server, WebService and InitStep with the same filter as
     * getParameterNameList, so the count matches that array's length. A Setting with no name
     * attribute passes the filter and is counted.
     */
    public int getParameterCount()
	{
        int paramCount = 0;
		for (Enumeration enumNode=((CATXmlDefaultNode)_adapterNode).getChildren(); enumNode.hasMoreElements();) {
			CATXmlDefaultNode  node=(CATXmlDefaultNode)enumNode.nextElement();
			String name=node.getAttributeValue("name");
			if ("Setting".equals(node.getTag()) && !("OS".equals(name)) && !("Port".equals(name)) &&
			    !("Server".equals(name)) && !("WebService".equals(name))&& !("InitStep".equals(name))) {
				 paramCount = paramCount + 1;
			}
            else if ("SettingsGroup".equals(node.getTag())) {
				for (Enumeration enumGp=node.getChildren(); enumGp.hasMoreElements();) {
					CATXmlDefaultNode  gp=(CATXmlDefaultNode)enumGp.nextElement();
					name=gp.getAttributeValue("name");
					if ("Setting".equals(gp.getTag()) && !("OS".equals(name)) && !("Port".equals(name)) &&
					    !("Server".equals(name)) && !("WebService".equals(name))&& !("InitStep".equals(name))) {
						 paramCount = paramCount + 1;
					}
                }
			}
        }
		return paramCount;
    }

    public String[] getParameterNameList()
    {
		Vector paramList = new Vector();
      for (Enumeration enumNode=((CATXmlDefaultNode)_adapterNode).getChildren(); enumNode.hasMoreElements();) {
         CATXmlDefaultNode  node=(CATXmlDefaultNode)enumNode.nextElement();
         String name=node.getAttributeValue("name");
         if ("Setting".equals(node.getTag()) && !("OS".equals(name)) && !("Port".equals(name)) &&
             !("Server".equals(name)) && !("WebService".equals(name))&& !("InitStep".equals(name))) {
             paramList.addElement(name);
         }
		else if ("SettingsGroup".equals(node.getTag())) {
		   for (Enumeration enumGp=node.getChildren(); enumGp.hasMoreElements();) {
			CATXmlDefaultNode  gp=(CATXmlDefaultNode)enumGp.nextElement();
			name=gp.getAttributeValue("name");
			if ("Setting".equals(gp.getTag()) && !("OS".equals(name)) && !("Port".equals(name)) &&
			    !("Server".equals(name)) && !("WebService".equals(name))&& !("InitStep".equals(name))) {
			       paramList.addElement(name);
			}
		  }
		}
      }

	// Names are returned in document order, groups expanded in place. An unnamed Setting gives a
	// null entry.
	String[] paramNameList = new String[paramList.size()];
		paramList.copyInto(paramNameList);
		return paramNameList;
    }

    public String getOS() {
        return getValue("OS");
    }
    public String getPort() {
         return getValue("Port");
    }
	
    public String getServer() {
		return getValue("Server");
   }

    public void setParameters(String pList) {
        // Each pair from extractParameters goes through setValue. A null table changes nothing.
        // New settings are appended in the Hashtable's iteration order, which is unspecified.
        Hashtable  pTable = ParametersServices.extractParameters(pList);
        if (pTable != null) {
            Enumeration keys = pTable.keys();
            while (keys.hasMoreElements()) {
                String key = (String) keys.nextElement();
                setValue(key, (String) pTable.get(key));
            }
        }
	 }

	public void setOS(String op) {
		setValue("OS", op);
	}

	public void setPort(String port) {
		setValue("Port", port);
	}

	public void setServer(String server) {
		setValue("Server", server);
	}

    /**
     * Each named Setting gives "[name]=[value=[v],default=[d]]" followed by sep. For example, Port
     * with value 80 and no default gives "[Port]=[value=[80],default=[null]]". Unnamed settings
     * are skipped here, unlike in getParameterCount.
     */
    public String dumpSettings(String sep) {
        StringBuffer sBuffer=new StringBuffer();
        if (_adapterNode!=null) {
            for (Enumeration enumNode=((CATXmlDefaultNode)_adapterNode).getChildren(); enumNode.hasMoreElements();) {
                CATXmlDefaultNode  node=(CATXmlDefaultNode)enumNode.nextElement();
                String name=node.getAttributeValue("name");
                if ("Setting".equals(node.getTag()) && name!=null) {
                    sBuffer.append("[").append(name).append("]=").append("[value=[")
                        .append(node.getAttributeValue("value")).append("],default=[")
                        .append(node.getAttributeValue("default")).append("]]")
                        .append(sep);
                }
                else if("SettingsGroup".equals(node.getTag())) {
                    for (Enumeration enumGp=node.getChildren(); enumGp.hasMoreElements();) {
                        CATXmlDefaultNode  gp=(CATXmlDefaultNode)enumGp.nextElement();
                        name=gp.getAttributeValue("name");
                        if ("Setting".equals(gp.getTag()) && name!=null) {
                            sBuffer.append("[").append(name).append("]=").append("[value=[")
                            .append(gp.getAttributeValue("value")).append("],default=[")
                            .append(gp.getAttributeValue("default")).append("]]")
                            .append(sep);
                        }
                    }
                }
            }
        }

        return sBuffer.toString();
    }

  }
