/*
 * Alert dialog built from a Bundle: newInstance stores the bundle as arguments, and onCreateDialog
 * reads the title, message and btnText strings from it. The positive button gets a
 * FinishOnClickListener with the same bundle. The constructor is private, so newInstance is the
 * way to create one. A missing key gives null text.
 */
package com.dorrobex.profile;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;

final class MessageDialogFragment extends SafeDialogFragment {

	private MessageDialogFragment() {
	}
	
	public static MessageDialogFragment newInstance(Bundle args) {
    	MessageDialogFragment frag = new MessageDialogFragment();
    	frag.setArguments(args);

    	return frag;
    }
    
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle args = getArguments();
        
        return new AlertDialog.Builder(getSafeActivity())
                .setTitle(args.getString("title"))
                .setMessage(args.getString("message"))
                .setPositiveButton(args.getString("btnText"), new FinishOnClickListener(this, args))
                .create();
    }
}
