/*
 * Tests the in-memory result set's row cursor and its column sort. The cursor starts before the
 * first row: next advances it, fetch jumps to an index, and resetPosition rewinds it. The column
 * helper rewinds before walking every row, so it can read a whole column after each sort wherever
 * the cursor was left.
 */
package com.lanvebex.PPRNBregistry.controler.defaultkit;

import static org.junit.Assert.*;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Vector;

import org.junit.Test;

public class DefaultWSResultSetTest {

	private static List column(DefaultWSResultSet rs, int col) {
		Vector values = new Vector();
		// resetPosition must come first, because a previous walk leaves the cursor past the last
		// row, where next returns false at once and the list would be empty.
		for (rs.resetPosition(); rs.next();) values.addElement(rs.getValue(col));
		return values;
	}

	@Test public void cursorWalksRowsAndShortRowsReadAsNull() {
		DefaultWSResultSet rs = new DefaultWSResultSet();
		assertFalse(rs.next());
		rs.addRow(new Object[] { "a", 1 });
		rs.addRow(new Object[] { "b" });
		assertTrue(rs.next());
		assertEquals("a", rs.getStringValue(0));
		assertEquals(1, rs.getValue(1));
		assertTrue(rs.next());
		// The second row has only one cell, so column 1 reads as null through getValue and as an
		// empty string through getStringValue.
		assertNull(rs.getValue(1));
		assertEquals("", rs.getStringValue(1));
		assertFalse(rs.next());
		// fetch(2) equals the row count, so it is out of range and returns false; fetch(0) lands
		// on the first row, whose raw array getRow returns.
		assertFalse(rs.fetch(2));
		assertTrue(rs.fetch(0));
		assertEquals("a", ((Object[]) rs.getRow())[0]);
		rs.resetPosition();
		assertTrue(rs.next());
		assertEquals("a", rs.getStringValue(0));
		assertEquals(2, rs.getRowCount());
	}

	@Test public void sortsIntegersDatesAndCollatedTextBothWaysWithNullsFirstWhenAscending() {
		Date d1 = new Date(1000), d2 = new Date(2000);
		DefaultWSResultSet rs = new DefaultWSResultSet(4);
		rs.addRow(new Object[] { "b", 10, d2 });
		rs.addRow(new Object[] { null, 9, null });
		rs.addRow(new Object[] { "A", null, d1 });
		// This row has only two cells, so its date column reads as null like the explicit null
		// above, giving two leading nulls in the ascending date sort.
		rs.addRow(new Object[] { "c", 100 });
		rs.sort(1, true);
		assertEquals(Arrays.asList(null, 9, 10, 100), column(rs, 1));
		rs.sort(1, false);
		assertEquals(Arrays.asList(100, 10, 9, null), column(rs, 1));
		rs.sort(2, true);
		assertEquals(Arrays.asList(null, null, d1, d2), column(rs, 2));
		rs.sort(0, true);
		assertEquals(Arrays.asList(null, "A", "b", "c"), column(rs, 0));
		rs.sort(0, false);
		assertEquals(Arrays.asList("c", "b", "A", null), column(rs, 0));

		DefaultWSResultSet text = new DefaultWSResultSet();
		text.addRow(new Object[] { "9" });
		text.addRow(new Object[] { 10 });
		text.addRow(new Object[] { "ABC" });
		text.addRow(new Object[] { "abc" });
		text.sort(0, true);
		// A mixed column is compared as text: the Integer 10 sorts before "9" because "1" precedes
		// "9", the reverse of numeric order, and "ABC" lands before "abc".
		assertEquals(Arrays.asList(10, "9", "ABC", "abc"), column(text, 0));
	}
}
