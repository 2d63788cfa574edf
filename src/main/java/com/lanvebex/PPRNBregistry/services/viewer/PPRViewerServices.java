package com.lanvebex.PPRNBregistry.services.viewer;

import com.lanvebex.PPRNBbase.resource.JExtProperties;
import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.catjsystem.CATSession;
import com.lanvebex.catjsystem.CATSetting;
import com.lanvebex.catjsystem.CATSortServices;
import com.lanvebex.catjsystem.CATXMLNode;
import com.lanvebex.catjsystem.catjsymonitor.CATIMonitor;
import com.lanvebex.catjsystem.catjsymonitor.CATMonitorManager;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlDefaultNode;

import java.io.IOException;
import java.io.StringReader;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;
import java.util.Vector;

public class PPRViewerServices {

	public static CATIMonitor _trace = CATMonitorManager.get("PPRNBregistry");

	/**
	 * Format types are bit flags and can be combined; a stored value of 5 means both 3D and
	 * assembly. FORMAT_TYPE_UNKNOWN (0) matches no filter.
	 */
	public final static int FORMAT_TYPE_3D = 1;
	public final static int FORMAT_TYPE_2D = 2;
	public final static int FORMAT_TYPE_ASM = 4;
	public final static int FORMAT_TYPE_UNKNOWN = 0;

	public final static String FORMAT_OS_WINDOWS = "Windows";
	public final static String FORMAT_OS_UNIX = "Unix";
	public final static String FORMAT_OS_ALL = "All";
	/**
	 * Method used to get the list of supported extensions stored in a <tt>PPRNavigator</tt> setting. <br>
	 * It uses the XML value stored in the given setting, or the default XML if the setting is not defined,
	 * otherwise all extensions of the native viewer formats matching the filter type.
	 * <br>
	 * The method returns a <code>Vector</code> containning all the supported extensions.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	private final static Vector getListOfSupportedExtensions(CATSession session,String setting, String defaultxml, int filterType)
	{
		Vector vExt = new Vector();
		try
		{
			// Settings are read freshly on each call; only the properties file is cached.
			CATSetting catsettings = new CATSetting (session.getEnv(), true);
			byte byteOfXML[] = catsettings.getXML("PPRNavigator",setting, null);
			if(byteOfXML == null && defaultxml != null)
				byteOfXML = defaultxml.getBytes();
			if (byteOfXML != null)
			{
				String sXML = null;
				sXML = new String(byteOfXML);
				CATXmlDefaultNode oXmlNode= (CATXmlDefaultNode)CATXMLNode.createNode(new StringReader(sXML));			
				// A document that yields no root node is handled like one with no entries.
				Enumeration thisEnum = (oXmlNode == null)? null: oXmlNode.getChildren();
				if (thisEnum!=null)
				{
					while (thisEnum.hasMoreElements())
					{	
						// Values are uppercased so matching ignores case. A child without a value
						// attribute adds an empty string.
						String ext =  ((CATXMLNode)thisEnum.nextElement()).getAttr("value","").toUpperCase();
						vExt.addElement(ext);
					}
					// A setting, or the default XML, wins over the properties file even when it
					// lists nothing: if it parses to no children, control falls through and an
					// empty vector is returned, and filterType is never used.
					return vExt;
				}
			}else if (filterType != FORMAT_TYPE_UNKNOWN){ //If no set of EXT are defined in the Settings then Take the default NBMT formats
				PPRViewerServices.addDefaultSupportedExtensions(session,vExt,filterType,true);
			}

		}
		catch (Exception e)
		{
			_trace.traceException("PPRViewerServices.getListOfSupportedExtensions("+setting+")", e);
			e.printStackTrace();
		}
		return vExt;
	}

	/**
	 * Method used to know if an extension is supported according to a <tt>PPRNavigator</tt> setting. <br>
	 * It uses the XML value stored in the given setting, or the default XML if the setting is not defined,
	 * otherwise the native viewer format type matching the filter type.
	 * <br>
	 * The method returns <code>true</code> if the extension is supported.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	private final static boolean isSupportedExtension(CATSession session,String setting, String defaultxml, int filterType, String extension)
	{
		// Stays false if the extension, the settings, or the format data cannot be resolved.
		boolean returnedValue = false;
		//return in any case if the extension is null
		if (extension==null) return false;
		// Uppercased to match the uppercased values read from the XML and the uppercased property
		// keys.
		extension = extension.toUpperCase();
		try
		{
			CATSetting catsettings = new CATSetting (session.getEnv(), true);
			byte byteOfXML[] = catsettings.getXML("PPRNavigator", setting, null);
			if(byteOfXML == null  && defaultxml != null)
				byteOfXML = defaultxml.getBytes();
			if (byteOfXML != null)
			{
				String sXML = null;
				sXML = new String(byteOfXML);
				CATXmlDefaultNode oXmlNode= (CATXmlDefaultNode)CATXMLNode.createNode(new StringReader(sXML));			
				Enumeration thisEnum = (oXmlNode == null)? null: oXmlNode.getChildren();
				if (thisEnum!=null)
				{
					// Stops at the first match. Once the XML is found, filterType is ignored.
					while (!returnedValue && thisEnum.hasMoreElements())
					{	
						String ext =  ((CATXMLNode)thisEnum.nextElement()).getAttr("value","").toUpperCase();
						if (extension.equals(ext))
						{
							returnedValue = true;
						}
					}
				}
			}else if (filterType != FORMAT_TYPE_UNKNOWN){ //If no set of EXT are defined in the Settings then Take the default NBMT formats
				// Bitwise test against the combined filter: a stored type of 4 with filter 5
				// (ASM|3D) gives 4, so it is supported; a type of 2 gives 0, so it is not.
				returnedValue = (getViewerFormatType(session,extension) & filterType) != 0;
			}

		}
		catch (Exception e)
		{
			_trace.traceException("PPRViewerServices.getListOfSupportedExtensions("+setting+")", e);
			e.printStackTrace();
		}
		return returnedValue;
	}

	/**
	 * Method used to get the list of supported extensions for <b>3D</b> files in the TreeBrowser. <br>
	 * It uses the value stored in the <tt>3DViewerMTSettings</tt> setting
	 * if defined, otherwise all 3D and assembly extensions found in the list of supported extensions in the NBMT
	 * <br>
	 * The method returns a <code>Vector</code> containning all the supported extensions.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static Vector getListOfSupported3DExtensions(CATSession session)
	{
		// 3D lists include assembly formats as well, through the combined filter.
		return getListOfSupportedExtensions(session, "3DViewerMTSettings",null, FORMAT_TYPE_ASM | FORMAT_TYPE_3D);
	}

	/**
	 * Method used to get the list of supported extensions for <b>2D</b> files in the TreeBrowser. <br>
	 * It uses the value stored in the <tt>2DViewerMTSettings</tt> setting
	 * if defined, otherwise all 2D extensions found in the list of supported extensions in the NBMT
	 * <br>
	 * The method returns a <code>Vector</code> containning all the supported extensions.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static Vector getListOfSupported2DExtensions(CATSession session)
	{
		return getListOfSupportedExtensions(session, "2DViewerMTSettings",null, FORMAT_TYPE_2D);
	}

	/**
	 * Method used to get the list of supported extensions for the <tt>Open</tt> action in the TreeBrowser. <br>
	 * It uses the value stored in the <tt>OpenCMDMTSettings</tt> setting
	 * if defined, otherwise a default list of extensions
	 * <br>
	 * The method returns a <code>Vector</code> containning all the supported extensions.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static Vector getListOfSupportedOpenExtensions(CATSession session)
	{
		// FORMAT_TYPE_UNKNOWN turns off the properties-file fallback, so this inline XML is the
		// only default for Open. It must match the XML passed in isOpenExtension, or listing and
		// checking will disagree.
		return getListOfSupportedExtensions(session, "OpenCMDMTSettings",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><OpenCMDMT><MimeType value=\"PDF\"/><MimeType value=\"XLS\"/><MimeType value=\"DOC\"/><MimeType value=\"PPT\"/><MimeType value=\"HTML\"/><MimeType value=\"GIF\"/><MimeType value=\"TXT\"/></OpenCMDMT>",
				FORMAT_TYPE_UNKNOWN);
	}

	/**
	 * Method used to get if an extension is supported for <b>3D</b> files in the TreeBrowser. <br>
	 * It uses the value stored in the <tt>3DViewerMTSettings</tt> setting
	 * if defined, otherwise all 3D and assembly extensions found in the list of supported extensions in the NBMT
	 * <br>
	 * The method returns a <code>boolean</code> telling if the extension is supported.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static boolean is3DExtension(CATSession session,String extension)
	{
		return isSupportedExtension(session, "3DViewerMTSettings",null, FORMAT_TYPE_ASM | FORMAT_TYPE_3D,extension);
	}

	/**
	 * Method used to get if an extension is supported for <b>2D</b> files in the TreeBrowser. <br>
	 * It uses the value stored in the <tt>2DViewerMTSettings</tt> setting
	 * if defined, otherwise all 2D extensions found in the list of supported extensions in the NBMT
	 * <br>
	 * The method returns a <code>boolean</code> telling if the extension is supported.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static boolean is2DExtension(CATSession session, String extension)
	{
		return isSupportedExtension(session, "2DViewerMTSettings",null, FORMAT_TYPE_2D,extension);		
	}

	/**
	 * Method used to get if an extension is supported for the <tt>Open</tt> action in the TreeBrowser. <br>
	 * It uses the value stored in the <tt>OpenCMDMTSettings</tt> setting
	 * if defined, otherwise a default list of extensions
	 * <br>
	 * The method returns a <code>boolean</code> telling if the extension is supported.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static boolean isOpenExtension(CATSession session, String extension)
	{
		// Same default XML as getListOfSupportedOpenExtensions; keep the two identical.
		return isSupportedExtension(session, "OpenCMDMTSettings",
				"<?xml version=\"1.0\" encoding=\"UTF-8\"?><OpenCMDMT><MimeType value=\"PDF\"/><MimeType value=\"XLS\"/><MimeType value=\"DOC\"/><MimeType value=\"PPT\"/><MimeType value=\"HTML\"/><MimeType value=\"GIF\"/><MimeType value=\"TXT\"/></OpenCMDMT>",
				FORMAT_TYPE_UNKNOWN ,extension);
	}

	/**
	 * Method that  returns the Native NBMT Viewers properties file.
	 *
	 * Properties file intented to store mapping of extensions to viewer specific
	 * data format properties. It is cached in the session.
	 *
	 * @param session 
	 * 			Catia session
	 * @return properties <code>Properties</code> file
	 */
	public final static Properties getViewerFormats(CATSession session) {
		Properties viewerFormat = null;
		try 
		{
			// A null session falls back to the current session. If there is none, null is
			// returned.
			if (session == null) session = CATSession.getCurrentSession() ;
			if (session != null)
			{
				// Fetches the viewer formats from webviewer/ViewerFormatSupport.properties
				viewerFormat = (Properties)session.getVolatileProperty("PPRViewerServices.Formats");
				if (viewerFormat == null)
				{
					String separator = System.getProperty("file.separator");

					// Relative path built with the platform separator, e.g.
					// "webviewer\ViewerFormatSupport.properties" on Windows.
					String sPath = new StringBuffer().append("webviewer").append(separator).append("ViewerFormatSupport.properties").toString();
					viewerFormat = new JExtProperties(session.getEnv(), sPath, null);
					session.setVolatileProperty("PPRViewerServices.Formats",viewerFormat);
				}
			}
		}
		catch (IOException e)
		{
			_trace.traceException("PPRViewerServices.getViewerFormats",e);
			System.err.println("PPRViewerServices.getViewerFormats"+e.getMessage());
		}
		return viewerFormat;
	}


	/**
	 * Method used to add the supported extensions matching the filter type to a vector.
	 * It uses the value stored in the Native nbTypes properties
	 * <br>
	 * The vector is sorted afterwards when <code>clear</code> is true.
	 * @param     
	 *     session [I] portal session
	 * 
	 */
	public final static void addDefaultSupportedExtensions(CATSession session, Vector vExt, int filterType,boolean clear)
	{
		if (vExt==null || filterType == FORMAT_TYPE_UNKNOWN) return;
		// Scans every key of the properties table and keeps only those ending in ".Type".
		Hashtable viewerFormatHashTable = getViewerFormats(session);
		if(viewerFormatHashTable!=null)
		{
			String restype=".Type";
			Enumeration thisEnum = viewerFormatHashTable.keys();
			while (thisEnum.hasMoreElements())
			{
				String propertyName = (String) thisEnum.nextElement();
				//check if the key Extension.Type is avaliable
				if (!propertyName.endsWith(restype))
					continue; //Try again
				// we find TYPE property we'll get out Extension info by parsing the string
				String extension = propertyName.substring(0,propertyName.length()-restype.length());
				// Skips extensions already present so repeated calls do not add duplicates.
				if (vExt.contains(extension))
					continue; //Extension alread in the vector
				// check the Type value
				try 
				{
					// Values are read as integer masks. A value that does not parse is logged and
					// that extension is skipped.
					int nFormatType = Integer.parseInt( (String) viewerFormatHashTable.get(propertyName) ); //NumberFormatException
					if((nFormatType & filterType)!=0)
					{
						vExt.addElement(extension.toUpperCase());
					}
				} 
				catch (NumberFormatException nfe) 
				{	    	
					System.out.println("Key " + propertyName +  " is not an integer");
				}//try 
			}
			//Sort the Vector
			if (clear)
			{
				// Sorted through an array copy, then the vector is refilled in sorted order.
				String strArray[] = new String[vExt.size()] ;
				vExt.copyInto(strArray);
				CATSortServices.sort(strArray, CATSortServices.getStringComparator(false), true);
				vExt.removeAllElements();
				for (int i=0;i<strArray.length;i++)
					vExt.addElement(strArray[i]);
			}
		}
	}

	/**
	 * Method that  tells wether am extension is supported or not by a native viewer
	 *
	 * The method returns a <code>boolean</code> if the extension is supported.
	 *
	 * @param session 
	 * 			Catia session
	 * @param extension  
	 * 			The file extension
	 */
	public final static boolean isViewerFormatNative(CATSession session,String extension)
	{
		boolean bResult = false;

		if (extension!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				// Boolean.valueOf is true only for "true" in any case; any other value, or a
				// missing key, gives false.
				String property = viewerFormat.getProperty(extension.toUpperCase() + ".Direct");
				if (property != null)
				{
					bResult = Boolean.valueOf(property).booleanValue();
				}
			}
		}
		return bResult;
	}

	/**
	 * Method that  tells wether am PortalUID is a supported or not by a native viewer
	 *
	 * The method returns a <code>boolean</code> if the PortalUID is supported.
	 *
	 * @param session 
	 * 			Catia session
	 * @param puid  
	 * 			The portal UID
	 */
	public final static boolean isViewerFormatNative(CATSession session, PortalUID puid)
	{
		boolean bResult = false;

		if (puid!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			String type = puid.getType();
			if(viewerFormat!=null && type!=null)
			{
				// The PortalUID type is looked up first, and its extension only when the type has
				// no entry. A null type returns false without trying the extension.
				String property = viewerFormat.getProperty(type.toUpperCase() + ".Direct");
				if (property == null)
				{
					String extension = puid.getExtension();
					if (extension !=null)
					{
						property = viewerFormat.getProperty(extension.toUpperCase() + ".Direct");

					}
				}
				if (property != null)
				{
					bResult = Boolean.valueOf(property).booleanValue();
				}
			}
		}
		return bResult;
	}

	/**
	 * Method that  returns the  Native Viewer property type for a specific extension.
	 *
	 * The method return an int as a mask :
	 * FORMAT_TYPE_3D : yes if 0x1 input
	 * FORMAT_TYPE_2D : yes if 0x2 input
	 * FORMAT_TYPE_ASM : yes if 0x4 input
	 *
	 * @param session 
	 * 			Catia session
	 * @param extension  
	 * 			The file extension
	 */
	public final static int getViewerFormatType(CATSession session,String extension)
	{
		int formatType = FORMAT_TYPE_UNKNOWN; // UNKNOWN
		if (extension!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				String property = viewerFormat.getProperty(extension.toUpperCase() + ".Type");
				if (property != null)
				{
					try
					{
						// An unparsable value leaves FORMAT_TYPE_UNKNOWN.
						formatType = Integer.parseInt(property); //NumberFormatException
					}
					catch (NumberFormatException nfe)
					{    	
						System.out.println("Key " + property +  " is not an integer");
					}
				}
			}
		}
		return formatType;
	}

	/**
	 * Method that  returns the  Native Viewer property type for a specific PortalUID.
	 *
	 * The method return an int as a mask :
	 * FORMAT_TYPE_3D : yes if 0x1 input
	 * FORMAT_TYPE_2D : yes if 0x2 input
	 * FORMAT_TYPE_ASM : yes if 0x4 input
	 *
	 * @param session 
	 * 			Catia session
	 * @param puid  
	 * 			The portalUID
	 */
	public final static int getViewerFormatType(CATSession session, PortalUID puid)
	{
		int formatType = FORMAT_TYPE_UNKNOWN; // UNKNOWN
		if (puid!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				String type = puid.getType();
				if(type!=null)
				{
					// Type first, extension as fallback. A null type returns FORMAT_TYPE_UNKNOWN without
					// trying the extension.
					String property = viewerFormat.getProperty(type.toUpperCase() + ".Type");
					if (property == null)
					{
						String extension = puid.getExtension();
						 if (extension != null)
							 property = viewerFormat.getProperty(extension.toUpperCase() + ".Type");
					}
					if (property != null)
					{
						try
						{
							formatType = Integer.parseInt(property); //NumberFormatException
						}
						catch (NumberFormatException nfe)
						{    	
							System.out.println("Key " + property +  " is not an integer");
						}
					}
				}
			}
		}
		return formatType;
	}

	/**
	 * Method that  say if a format is 3D or not.
	 *
	 * The method returns a <code>boolean</code> if the format is a 3D one.
	 *
	 * @param nFormatType 
	 * 			The format type mask
	 */
	public final static boolean isViewerFormatType3D(int nFormatType)
	{
		// Tests a single bit, e.g. 5 is 3D and assembly but not 2D.
		return ((nFormatType & FORMAT_TYPE_3D) == FORMAT_TYPE_3D);
	}

	/**
	 * Method that  say if a format is 2D or not.
	 *
	 * The method returns a <code>boolean</code> if the format is a 2D one.
	 *
	 * @param nFormatType 
	 * 			The format type mask
	 */
	public final static boolean isViewerFormatType2D(int nFormatType)
	{
		return ((nFormatType & FORMAT_TYPE_2D) == FORMAT_TYPE_2D);
	}

	/**
	 * Method that  say if a format is Assembly or not.
	 *
	 * The method returns a <code>boolean</code> if the format is an assembly one.
	 *
	 * @param nFormatType 
	 * 			The format type mask
	 */
	public final static boolean isViewerFormatTypeAssembly(int nFormatType)
	{
		return ((nFormatType & FORMAT_TYPE_ASM) == FORMAT_TYPE_ASM);
	}

	/**
	 * Method that  returns the  OS the format can be viewed into 
	 *
	 * @param session 
	 * 			Catia session
	 * @param extension  
	 * 			The file extension
	 */
	public final static String getViewerFormatOS(CATSession session, String extension)
	{
		String origType = null;
		if (extension!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				origType = viewerFormat.getProperty(extension.toUpperCase() + ".OS");
			}
		}
		// Never returns null; a missing entry means the format is viewable on every OS.
		if (origType == null)
			origType = FORMAT_OS_ALL;
		return origType;
	}

	/**
	 * Method that  returns the  OS the format can be viewed into 
	 * @param session 
	 * 			Catia session
	 * @param puid
	 * 			The portal UID
	 */
	public final static String getViewerFormatOS(CATSession session, PortalUID puid)
	{
		String origType = null;
		if (puid!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				String type = puid.getType();
				if(type!=null)
				{
					// Type first, extension as fallback. A null type gives FORMAT_OS_ALL.
					origType = viewerFormat.getProperty(type.toUpperCase() + ".OS");
					if (origType == null)
					{
						String extension = puid.getExtension();
						if (extension != null)
							origType = viewerFormat.getProperty(extension.toUpperCase() + ".OS");
					}
				}
			}
		}
		if (origType == null)
			origType = FORMAT_OS_ALL;
		return origType;
	}

	/**
	 * Method that  returns the  Info related to the format 
	 * @param session 
	 * 			Catia session
	 * @param extension  
	 * 			The file extension
	 */
	public final static String getViewerFormatInfo(CATSession session, String extension)
	{
		String info = null;
		if (extension!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				// Returns null when no Info entry exists.
				info = viewerFormat.getProperty(extension.toUpperCase() + ".Info");
			}
		}		
		return info;
	}

	/**
	 * Method that  returns the Info the format 
	 * @param session 
	 * 			Catia session
	 * @param puid  
	 * 			The portal UID
	 */
	public final static String getViewerFormatInfo(CATSession session, PortalUID puid)
	{
		String info = null;
		if (puid!=null)
		{
			Properties viewerFormat = getViewerFormats(session);
			if(viewerFormat!=null)
			{
				String type = puid.getType();
				if(type!=null)
				{
					// Type first, extension as fallback. A null type gives null.
					info = viewerFormat.getProperty(type.toUpperCase() + ".Info");
					if (info == null)
					{
						String extension = puid.getExtension();
						if (extension != null)
							info = viewerFormat.getProperty(extension.toUpperCase() + ".Info");
					}
				}
			}
		}
		return info;
	}
}
