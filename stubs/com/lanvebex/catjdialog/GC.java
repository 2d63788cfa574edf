// Stand-in for the dialog framework's grid constraints: column, row, width, height and two
// alignment codes.
package com.lanvebex.catjdialog;

public class GC {
	public final int column, row, width, height, hAlign, vAlign;

	public GC(int column, int row, int width, int height, int hAlign, int vAlign) {
		this.column = column;
		this.row = row;
		this.width = width;
		this.height = height;
		this.hAlign = hAlign;
		this.vAlign = vAlign;
	}
}
