package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;

/**
 * One query declaration of a <code>PPRSettingQueryGroup</code>, bound to a <code>Query</code>
 * element: its name (Tag) and either the dialog that runs it (XMLDlg, old mapping) or the adapter
 * and the search widget that run it (Adapter and Widget, new mapping).
 */
public class PPRSettingQuery extends PPRXmlBase
{
	private String _xmlDlg = null;
	private String _adapter = null;
	private String _widget = null;

	/**
	 * Default class constructor
	 */
	public PPRSettingQuery()
	{
		super();
	}

	/**
	 * Maps the attributes of the old Query element: Tag and XMLDlg.
	 */
	public static void contributeToOldXmlApplication(CATXmlElement iElement)
	{
		PPRXmlBase.contributeToXmlApplication(iElement);
		iElement.addAttribute("XMLDlg");
	}

	/**
	 * Maps the attributes of the Query element: Tag, Adapter and Widget.
	 */
	public static void contributeToXmlApplication(CATXmlElement iElement)
	{
		PPRXmlBase.contributeToXmlApplication(iElement);
		iElement.addAttribute("Adapter");
		iElement.addAttribute("Widget");
	}

	public String getXMLDlg()
	{
		return _xmlDlg;
	}

	public void setXMLDlg(String iXmlDlg)
	{
		_xmlDlg = iXmlDlg;
	}

	public String getAdapter()
	{
		return _adapter;
	}

	public void setAdapter(String iAdapter)
	{
		_adapter = iAdapter;
	}

	public String getWidget()
	{
		return _widget;
	}

	public void setWidget(String iWidget)
	{
		_widget = iWidget;
	}

	/**
	 * The UID of the query: its adapter, no environment, its tag as id and its widget as type
	 * (empty parts for unset fields).
	 * 
	 * @return the PortalUID of the query, never null
	 */
	public PortalUID getPortalUid()
	{
		return PortalUID.getPortalUID(_adapter, "", getTag(), _widget);
	}
}
