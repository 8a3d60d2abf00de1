package com.dorrobex.act;

import android.widget.CompoundButton;

import com.dorrobex.R;

/**
 * Check events, the two options are associated with real functional actions
 */
final class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * activity
	 */
	final SettingAct activity;

	/**
	 * @param act
	 *            activity
	 */
	CheckChangeListener(SettingAct act) {
		activity = act;
	}

	@Override
	public final void onCheckedChanged(CompoundButton button, boolean checked) {
		switch (button.getId()) {
		case R.id.box_notify_sound: {
			activity.settings.setNotifySound(checked);
			break;
		}

		case R.id.box_notify_vibrate: {
			activity.settings.setNotifyVibrate(checked);
			break;
		}

		default:
			break;
		}
	}
}
