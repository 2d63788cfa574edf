// Stand-in for the dialog framework's callback source interface.
package com.lanvebex.catjdialog;

public interface CATCallbackSource {
	void addCallback(CATNotification notification, Object target, String method, Object data);
	void removeCallback(CATNotification notification, Object target, String method, Object data);
	void sendNotification(CATNotification notification);
}
