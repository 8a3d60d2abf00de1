/*
 * A DialogFragment base that keeps its own copy of the attached activity, set in onAttach and
 * cleared in onDetach. getSafeActivity falls back to that copy when getActivity returns null. show
 * swallows IllegalStateException, so a show the manager rejects does nothing.
 */
package com.dorrobex.profile;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

public class SafeDialogFragment extends DialogFragment {
	protected Activity activity;

	protected final Activity getSafeActivity() {
		Activity result = getActivity();
		if (result == null) {
			// Null again after onDetach, so callers can still receive null.
			result = activity;
		}
		return result;
	}

	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}

	@Override
	public void onDetach() {
		activity = null;
		super.onDetach();
	}

	@Override
	public void show(FragmentManager manager, String tag) {
		// A rejected show is silent, and no dialog appears.
		try {
			super.show(manager, tag);
		}
		catch (IllegalStateException e) {
		}
	}

}
