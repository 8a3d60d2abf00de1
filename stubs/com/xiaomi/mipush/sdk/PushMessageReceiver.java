package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's receiver (the push service is not available here): a message
 * or a command result reaches the app as a broadcast of ACTION with the item as the extra "message".
 */
public abstract class PushMessageReceiver extends BroadcastReceiver {
	public static final String ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE";

	@Override
	public void onReceive(Context context, Intent intent) {
		Serializable item = intent.getSerializableExtra("message");
		if (item instanceof MiPushMessage) {
			onReceivePassThroughMessage(context, (MiPushMessage) item);
		} else if (item instanceof MiPushCommandMessage) {
			onCommandResult(context, (MiPushCommandMessage) item);
		}
	}

	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
	}

	public void onCommandResult(Context context, MiPushCommandMessage message) {
	}
}
