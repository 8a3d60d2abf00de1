/*
 * Remembers the picked report reason index; getReason maps it through ChatAct.reportReasons and
 * gives the first reason if nothing was picked.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

final class ReasonChoiceListener implements DialogInterface.OnClickListener {

	private int selectedReason;
	
	public final String getReason() {
		return ChatAct.reportReasons[selectedReason];
	}

	@Override
	public final void onClick(DialogInterface dialog, int id) {
		selectedReason = id;
	}
	
}
