// Stand-in for the base library's ReportInterface interface.
package com.lanvebex.PPRNBbase.interfaces;

public interface ReportInterface {
}
