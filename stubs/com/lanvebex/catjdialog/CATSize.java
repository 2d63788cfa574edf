// Stand-in for the dialog framework's size.
package com.lanvebex.catjdialog;

public class CATSize {
	private final int _width, _height;

	public CATSize(int width, int height) {
		_width = width;
		_height = height;
	}

	public String toString() { return _width + "x" + _height; }
}
