// Stand-in for the base library's widget error (unchecked, through CATError).
package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

public class CATPPRWidgetError extends CATError {
	public CATPPRWidgetError(Exception cause, String component, String key) { super(cause, component, key); }
}
