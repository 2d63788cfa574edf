package com.lanvebex.PPRNBregistry.controler.interfaces.type;

/**
 * Rows read through a cursor that starts before the first row.
 */
public interface WSResultSet {
	public boolean next();
	public boolean fetch(int row);
	public Object getRow();
	public String getStringValue(int column);
	public Object getValue(int column);
	public int getRowCount();
	public void resetPosition();
}
