// Stand-in for the dialog framework's link: a title, an image, a tooltip, and the notification
// sent when the link is followed.
package com.lanvebex.catjdialog;

public class CATLink extends CATDialog {
	private String _image = null;
	private String _tooltip = null;

	public CATLink(CATDialog parent, String name) { super(parent, name); }

	public void setImage(String image) { _image = image; }

	public String getImage() { return _image; }

	public void setTooltip(String tooltip) { _tooltip = tooltip; }

	public String getTooltip() { return _tooltip; }

	public CATNotification getNavigateNotification() { return new CATNotification("Navigate"); }
}
