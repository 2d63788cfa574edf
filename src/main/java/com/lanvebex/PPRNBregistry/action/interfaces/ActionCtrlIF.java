package com.lanvebex.PPRNBregistry.action.interfaces;

/**
 * One controller of an adapter action. The type says what runs (2 stack a document, 3 send a
 * hookup notification, 4 activate a document, 5 open a URL, 6 renderer message, 7 message box,
 * 8 new command window, 9 status message); the ID names the document, class, URL or message.
 */
public interface ActionCtrlIF {
	public int getType();
	public String getID();
	public String[] getInputs();
}
