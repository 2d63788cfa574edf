package com.lanvebex.PPRNBregistry.controler.interfaces.type;

/**
 * A result set that rows can be added to and that sorts on a column.
 */
public interface WSResultSetExtended extends WSResultSet {
	public void addRow(Object row);
	public void sort(int column, boolean ascending);
}
