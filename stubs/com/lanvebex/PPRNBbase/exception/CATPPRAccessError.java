// Stand-in for the base library's access error (unchecked, through CATError).
package com.lanvebex.PPRNBbase.exception;

import com.lanvebex.catjsystem.CATError;

public class CATPPRAccessError extends CATError {
	public CATPPRAccessError(Throwable cause, String component, String key) { super(cause, component, key); }
}
