/*
 * Shared base for the profile screens. It remembers the host activity from onCreateView so toasts
 * and dialogs can still find an activity when getActivity() returns null, and it shows them only
 * while that activity is not finishing. Dialogs also need the fragment to be visible.
 * onDestroyView clears pending work on the subclass's handler so late network results never reach
 * a torn-down view.
 */
package com.dorrobex.profile;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.dorrobex.AichengApp;

public class BaseFragment extends Fragment implements View.OnClickListener {

	protected Toast toast;
	/**
	 * Set in onCreateView and used as a fallback for getActivity(); it stays null until the view
	 * is first created.
	 */
	protected Activity hostActivity;
	/**
	 * Assigned by subclasses; onDestroyView drains it.
	 */
	protected Handler handler;
	protected MessageDialogFragment messageDialog;
	protected Dialog dialog;

	@Override
	public void onClick(View v) {
	}

	private void showToast(CharSequence toastText, int length) {
		toast = Toast.makeText(AichengApp.instance, toastText, length);
		final Activity activity = getActivity() == null ? hostActivity : getActivity();
		if (activity != null && !activity.isFinishing()) {
			if (toast != null) {
				toast.show();
			}
		}
	}

	protected final Activity getSafeActivity() {
		return getActivity() == null ? hostActivity : getActivity();
	}

	protected final void showShortToast(CharSequence toastText) {
		showToast(toastText, Toast.LENGTH_SHORT);
	}

	protected final void showLongToast(CharSequence toastText) {
		showToast(toastText, Toast.LENGTH_LONG);
	}

	/**
	 * The dialog is built with needFinish false even when it is not shown; an invisible fragment
	 * or a finishing activity silently skips the show.
	 */
	protected final void showMessageDialog(CharSequence title, CharSequence message, CharSequence yesText) {
		Bundle args = new Bundle();
		args.putCharSequence("title", title);
		args.putCharSequence("message", message);
		args.putCharSequence("btnText", yesText);
		args.putBoolean("needFinish", false);
		messageDialog = MessageDialogFragment.newInstance(args);
		final Activity activity = getActivity() == null ? hostActivity : getActivity();
		if (activity != null && !activity.isFinishing()) {
			if (isVisible())
				messageDialog.show(getFragmentManager(), "msg_dialog");
		}
	}

	/**
	 * Creates the dialog first and stores it in the dialog field, where DismissDialogListener can
	 * close it; it is shown only while the activity is alive and the fragment is visible.
	 */
	protected final void showConfirmDialog(CharSequence title, CharSequence message, CharSequence positiveText,
			CharSequence negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener) {

		dialog = new AlertDialog.Builder(getActivity() == null ? hostActivity : getActivity()).setTitle(title).setMessage(message)
				.setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).create();

		final Activity activity = getActivity() == null ? hostActivity : getActivity();
		if (activity != null && !activity.isFinishing()) {
			if (isVisible())
				dialog.show();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		hostActivity = getActivity();
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroyView() {
		if (handler != null) {
			// A null token removes every queued message and callback, so results arriving after
			// this point are dropped.
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroyView();
	}

	protected final boolean isActivityGone() {
		final Activity activity = getActivity() == null ? hostActivity : getActivity();
		return activity == null ? true : activity.isFinishing();
	}
}
