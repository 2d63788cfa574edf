// Stand-in for the base library's controller error (unchecked, through CATError).
package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

public class CATPPRCtrlError extends CATError {
	public CATPPRCtrlError(Exception cause, String component, String key) { super(cause, component, key); }
}
