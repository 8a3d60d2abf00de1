/*
 * Base activity for the app's screens, with toast and alert helpers, a shared back-button handler
 * and lifecycle hooks. The latest toast and dialog are kept in fields so onDestroy can cancel and
 * dismiss them, and it also drops the subclass handler's pending messages. onCreate runs integrity
 * checks and disables swipe-back. onPause and onResume report to the analytics agent, and the
 * receiver registration calls swallow their exceptions.
 */
package com.dorrobex.act;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.dorrobex.AichengApp;
import com.dorrobex.R;
import com.common.util.AppIntegrity;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import me.imid.swipebacklayout.lib.app.SwipeBackActivity;

public abstract class BaseAct extends SwipeBackActivity implements View.OnClickListener {
  protected Dialog dialog;
  protected Handler handler;
  protected Toast toast;

  /**
   * Uses the application context so the toast does not hold this activity; a gravity of zero or
   * less, such as the -1 the other helpers pass, keeps the default position.
   */
  private void showToastWithGravity(CharSequence message, int duration, int gravity) {
    this.toast = Toast.makeText(AichengApp.instance, message, duration);
    if ((!isFinishing()) && (this.toast != null)) {
      if (gravity > 0) {
        this.toast.setGravity(gravity, 0, 0);
      }
      this.toast.show();
    }
  }

  /**
   * Only dismisses a dialog that is showing; an IllegalArgumentException from dismiss is ignored.
   */
  protected final void dismissDialog() {
    if ((this.dialog != null) && (this.dialog.isShowing()))
      try {
        this.dialog.dismiss();
      } catch (IllegalArgumentException e) {
      }
  }

  protected final void showToast(CharSequence message) {

    showToastWithGravity(message, Toast.LENGTH_SHORT, -1);
  }

  protected final void showAlert(CharSequence title, CharSequence message, CharSequence positiveText) {
    showAlertWithFlag(title, message, positiveText, false);
  }
  
  protected final void showAlertWithListener(CharSequence title, CharSequence message, CharSequence positiveText, DialogInterface.OnClickListener listener) {
    // Each alert helper replaces the dialog field, so onDestroy dismisses only the most recent
    // dialog.
    this.dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message).setPositiveButton(positiveText, listener).create();
    if (!isFinishing())
      this.dialog.show();
  }
  
  protected final void showConfirmAlert(CharSequence title, CharSequence message, CharSequence positiveText, CharSequence negativeText, DialogInterface.OnClickListener positiveListener,
		  DialogInterface.OnClickListener negativeListener) {
    
	this.dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, positiveListener).setNegativeButton(negativeText, negativeListener).create();
	
    if (!isFinishing())
      this.dialog.show();
  }
  
  /**
   * finishAfter is handed to FinishOnClickListener, which handles the positive button.
   */
  protected final void showAlertWithFlag(CharSequence title, CharSequence message, CharSequence positiveText, boolean finishAfter) {

    this.dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
        .setPositiveButton(positiveText, new FinishOnClickListener(this, finishAfter)).create();
    if (!isFinishing())
      this.dialog.show();
  }

  protected final void showLongToast(CharSequence message) {
    showToastWithGravity(message, Toast.LENGTH_LONG, -1);
  }

  protected final void showCenteredToast(CharSequence message) {

    showToastWithGravity(message, Toast.LENGTH_SHORT, Gravity.CENTER);
  }

  public void onClick(View view) {
    // Each screen names its back button in its own way.
    switch (view.getId()) {
    case R.id.back:
    case R.id.btn_back:
    case R.id.ibActBack:
    case R.id.back_button:
    case R.id.ab_back:
    case R.id.btnBack:
    case R.id.nav_back:
      // Any listed back id closes the screen and other ids are ignored, so subclasses handle their
      // own ids and pass the rest here.
      finish();
    }
  }

  protected void onCreate(Bundle savedInstanceState) {
    // Passing null instead of the saved state means the framework restores no fragments or view
    // state, so each screen builds itself from scratch.
    super.onCreate(null);
    
    // Integrity checks run before any subclass setup.
    AppIntegrity.killIfDebuggerAttached();
    AppIntegrity.checkSignature(this);
    
    setSwipeBackEnable(false);
  }

  @SuppressWarnings({ "rawtypes", "unchecked" })
  protected void onDestroy() {
    super.onDestroy();

    InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // Each named field of the input method manager may hold a view; clearing those that belong
      // to this activity releases it after destruction.
      String[] fieldNames = { "mCurRootView", "mServedView", "mNextServedView" };
      for (int i = 0; i < fieldNames.length; i++) {

        String fieldName = fieldNames[i];
        try {

          // A field that does not exist on a platform version throws here and is skipped by the
          // catch.
          Field field = imm.getClass().getDeclaredField(fieldName);

          if (!field.isAccessible()) {
            field.setAccessible(true);
          }
          Object view = field.get(imm);
          if ((view != null) && ((view instanceof View))) {
            // A view from another activity stops the loop, leaving the remaining fields untouched.
            if (((View) view).getContext() != this) {
              break;
            }
            field.set(imm, null);
          }
        } catch (Exception e) {
        }
      }
    }

    if ((this.dialog != null) && (this.dialog.isShowing()))
      try {
        this.dialog.dismiss();
      } catch (IllegalArgumentException e) {
      }
    if (this.toast != null) {
      this.toast.cancel();
    }

    // Drops every pending message and callback so the subclass handler does not run against a
    // destroyed activity.
    if (this.handler != null)
      this.handler.removeCallbacksAndMessages(null);
  }

  protected void onPause() {
    super.onPause();
    MobclickAgent.onPause(this);
  }

  protected void onResume() {
    super.onResume();
    MobclickAgent.onResume(this);
  }

  public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
    Intent intent = null;
    try {
      // Returns null instead of throwing when registration fails.
      intent = super.registerReceiver(receiver, filter);
    } catch (Exception e) {
    }
    return intent;
  }
  
  public void unregisterReceiver(BroadcastReceiver receiver) {
    try {
      // Failures, such as unregistering a receiver that is not registered, are ignored.
      super.unregisterReceiver(receiver);
    } catch (Exception e) {
    }
  }
}
