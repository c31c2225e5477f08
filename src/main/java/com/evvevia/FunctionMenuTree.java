package com.evvevia;

/**
 * One function menu tree as the server sends it (command 441): the tree id (byte), then the
 * root menu in FunctionMenu's format. Trees: 0 the left (function) menu, 1 the right
 * (interaction) menu, 2 another player, 3 a chat sender, 4 the role view.
 */
public class FunctionMenuTree
{
	private byte			id;
	private FunctionMenu	root;

	public void read(IoBuffer buf)
	{
		id = buf.getByte();
		root = new FunctionMenu(id);
		if (!root.read(buf))
		{
			root = null;
		}
	}

	public byte getId()
	{
		return id;
	}

	/** The entries of the first level that are switched on, or an empty array. */
	FunctionMenu[] getTopMenus()
	{
		return FunctionMenuManager.onOnly(root == null ? null : root.getSubMenu());
	}

	FunctionMenu find(short menuId)
	{
		return root == null ? null : root.getMenu(menuId);
	}
}
