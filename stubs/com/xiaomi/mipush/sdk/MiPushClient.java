package com.xiaomi.mipush.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Xiaomi push service, which is not available here: it keeps the subscribed
 * topics. A pushed message reaches the receivers as a broadcast of PushMessageReceiver.ACTION.
 */
public final class MiPushClient {
	private static final List<String> topics = new ArrayList<String>();

	public static synchronized List<String> getAllTopic(Context context) {
		return new ArrayList<String>(topics);
	}

	/**
	 * Sends no command result, unlike Xiaomi's SDK.
	 */
	public static synchronized void subscribe(Context context, String topic, String category) {
		if (!topics.contains(topic)) {
			topics.add(topic);
		}
	}

	public static synchronized void unsubscribe(Context context, String topic, String category) {
		topics.remove(topic);
	}
}
