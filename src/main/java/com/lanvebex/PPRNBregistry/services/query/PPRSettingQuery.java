package com.lanvebex.PPRNBregistry.services.query;

import com.lanvebex.PPRNBbase.uid.PortalUID;
import com.lanvebex.PPRNBbase.utils.PPRXmlBase;
import com.lanvebex.catjsystem.catjsyxmlapp.CATXmlElement;

public class PPRSettingQuery extends PPRXmlBase {
	public static void contributeToOldXmlApplication(CATXmlElement element) { }
	public void setTag(String tag) { throw new UnsupportedOperationException("see issue: Query settings: PPRSettingQuery and the XML binding it runs on"); }
	public void setAdapter(String adapter) { throw new UnsupportedOperationException("see issue: Query settings: PPRSettingQuery and the XML binding it runs on"); }
	public void setWidget(String widget) { throw new UnsupportedOperationException("see issue: Query settings: PPRSettingQuery and the XML binding it runs on"); }
	public PortalUID getPortalUid() { throw new UnsupportedOperationException("see issue: Query settings: PPRSettingQuery and the XML binding it runs on"); }
}
