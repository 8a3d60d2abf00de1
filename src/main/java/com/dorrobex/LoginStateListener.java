package com.dorrobex;

public abstract interface LoginStateListener {
	public abstract void onStateChanged(boolean changed);
}
