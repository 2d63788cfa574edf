/*
 * Holds query rows in memory, each row an Object[] stored in a Vector and read through a single
 * cursor. resetPosition and the constructors put the cursor before the first row. fetch or next
 * must move it onto a row before getRow, getValue or getStringValue are called. sort reorders the
 * rows in place by one column with an inner comparator.
 */
package com.lanvebex.PPRNBregistry.controler.defaultkit;

import com.lanvebex.PPRNBregistry.controler.interfaces.type.WSResultSetExtended;
import com.lanvebex.catjsystem.CATIComparator;
import com.lanvebex.catjsystem.CATSortServices;

import java.util.Vector;

/**
 *         DefaultWSResultSet
 */
public class DefaultWSResultSet implements WSResultSetExtended {

	/**
	 * Creer une nouvelle instance de DefaultWSResultSet.
	 */
	public DefaultWSResultSet() {
		super();
		// The no-argument form starts with zero capacity, while the other preallocates iNumLines
		// slots. Both start empty.
		set_lines = new Vector(0);
	}
	
	/**
	 * Creer une nouvelle instance de DefaultWSResultSet.
	 */
	public DefaultWSResultSet(int iNumLines) {
		super();
		set_lines = new Vector(iNumLines);
	}
	
	Vector set_lines = null;
	/**
	 * -1 means before the first row, so the first next() lands on row 0.
	 */
	int cursor = -1;
	
	public Object getRow() {
		return set_lines.elementAt( cursor );
	}
	
	public void addRow(Object iLine) {
	    set_lines.addElement(iLine);
	}
	
	public String getStringValue(int theColumn) {
		// The row is cast to Object[], so rows added through addRow must be arrays for column
		// access to work.
		Object lValue = getValueInLine( (Object[]) set_lines.elementAt( cursor ), theColumn );
		return lValue == null ? "" : lValue.toString();
	}
	
	// Accesseur valeur de la ligne
	public Object getValue(int theColumn)
	{
		return getValueInLine( (Object[])set_lines.elementAt( cursor ), theColumn );
	}

	private Object getValueInLine(Object[] theLine, int theColumn) {
		if (theLine == null) {
			return null;
		}
		// A column at or beyond the row length yields null instead of an index error, and
		// getStringValue then shows "".
		if ((theLine.length) <= theColumn) {
			return null;
		}
		return theLine[theColumn];
	}
	
	public int getRowCount() {
	    return (set_lines == null) ? 0 : set_lines.size();
	}
	
	public boolean fetch(int pos) {
	    // Positions at or past the row count are rejected and the cursor keeps its old value.
	    if (pos>=set_lines.size())
	    	return false;
	    cursor = pos;
		return true;
	}
	
	public boolean next() {
	    // With 3 rows the cursor moves -1→0→1→2, and the fourth call sees 2+1==3 and returns
	    // false. An empty set returns false immediately since 0==0.
	    if ((cursor+1)==set_lines.size())
			return false;
		else{
			cursor++;
			return true;
		}
	}
	
	public void resetPosition() {
	    cursor=-1;
	}
	
	private class ResultSetComparator implements CATIComparator {
		private int _column = -1;
		private java.text.Collator _collator = null;
		
		public ResultSetComparator( int column ) {
			this._column = column;
			_collator = java.text.Collator.getInstance();
			// PRIMARY strength compares base letters only, so case and accent differences count as
			// equal.
			_collator.setStrength( java.text.Collator.PRIMARY );
		}
		
		/**
		 * Gere les valeurs null.
		 */
		public int compareIntegers( java.lang.Integer i1, java.lang.Integer i2 ) {
			// Traitement null
			if( i1 == null ) {
				return (i2==null) ? 0 : -1;
			} else if( i2 == null ) {
				return 1;
			}
			int v1 = i1.intValue();
			int v2 = i2.intValue();
			// For example, 3 vs 7 gives -1, 7 vs 7 gives 0 and 9 vs 7 gives 1.
			return ( v1 < v2 ) ? -1 : ((v1==v2)?0:1 );
		}
		
		/**
		 * Gere les valeurs null.
		 */
		public int compareDates( java.util.Date d1, java.util.Date d2 ) {
			// Traitement null
			if( d1 == null ) {
				return (d2==null) ? 0 : -1;
			} else if( d2 == null ) {
				return 1;
			}
			// Compares by time order, with equal instants giving 0.
			return d1.before( d2 ) ? -1 : ( (d1.equals( d2 ) ? 0 : 1) );
		}
		
		/**
		 * Implements CATIComparator.
		 */
		public int compare( Object element1, Object element2 ) {
			Object e1 = getValueInLine( (Object[])element1, _column );
			Object e2 = getValueInLine( (Object[])element2, _column );
			// Traitement null
			if( e1 == null || e2 == null ) {
				// Null cells, including short rows, sort before any value, and two nulls compare
				// equal.
				return (e1 == null) ? ((e2 == null) ? 0 : -1) : 1;
			}
			// La colonne contient les memes types de valeurs.
			if( e1 instanceof java.lang.Integer && e2 instanceof java.lang.Integer ) {
				return compareIntegers( (java.lang.Integer)e1, (java.lang.Integer)e2 );
			} else if( e1 instanceof java.util.Date && e2 instanceof java.util.Date ) {
				return compareDates( (java.util.Date)e1, (java.util.Date)e2 );
			}
			// Traitement par defaut pour les autres types : string ?
			return _collator.compare( e1.toString(), e2.toString() );
		}
	}
	
	
	// Tri des resultats
	public void sort( int iColumn, boolean ascending ) {
		if( set_lines==null || set_lines.isEmpty() ) {
			return;
		}
	
		// Transformation en tableau
		Object[] lines = new Object[ set_lines.size() ];
		// The rows are copied into an array because CATSortServices sorts arrays. The Vector is
		// then refilled in sorted order, and the cursor index is left unchanged.
		set_lines.copyInto( lines );
	
		// Tri du tableau via util
		CATSortServices.sort( lines, new ResultSetComparator( iColumn ), ascending );
		// Reconstruction des lignes a partir du tableau trie
		
		set_lines.removeAllElements();
		for(int i=0;i<lines.length; i++) {
		    set_lines.addElement(lines[i]);
		}
	}
	

}
