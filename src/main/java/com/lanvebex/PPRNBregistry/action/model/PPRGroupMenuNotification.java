package com.lanvebex.PPRNBregistry.action.model;

import com.lanvebex.catjdialog.CATNotification;

/**
 * Command of a PPRGroupMenuModel for one of its registered menus. Its name is the menu id, so two
 * notifications of the same menu are equal and those of other menus are not.
 */
public class PPRGroupMenuNotification extends CATNotification {

	private Object _context = null;
	private String _command = null;

	public PPRGroupMenuNotification(String iMenuId) {
		super(iMenuId);
	}

	public void set(Object iContext, String iCommand) {
		_context = iContext;
		_command = iCommand;
	}

	public String getCommand() {
		return _command;
	}

	public Object getContext() {
		return _context;
	}
}
