/*
 * Carries a notification built before the image loader finishes, together with its title, content
 * and id. When loading ends, it posts a NotificationUpdater to the MailSvc handler, with the
 * loaded bitmap on success and null on failure or cancellation.
 */
package com.dorrobex;

import android.app.Notification;
import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * Waits for the sender's avatar, then has the notification shown with it, or without it when it
 * can't be had.
 */
final class NotificationImageListener implements ImageLoadingListener {
	final MailSvc mailSvc;
	final CharSequence title;
	final CharSequence content;
	final Notification notification;
	/**
	 * The contact's uid, as passed by showChatNotification.
	 */
	final int notificationId;

	NotificationImageListener(MailSvc mailSvc, CharSequence title, CharSequence content, Notification notification,
			int notificationId) {
		this.mailSvc = mailSvc;
		this.title = title;
		this.content = content;
		this.notification = notification;
		this.notificationId = notificationId;
	}

	/**
	 * Nothing is shown until loading ends.
	 */
	public void onLoadingStarted(String uri, View view) {
	}

	public void onLoadingComplete(String uri, View view, Bitmap bitmap) {
		// Posting moves the update from the loader's callback onto the thread of the service's
		// handler.
		mailSvc.handler.post(new NotificationUpdater(this, bitmap));
	}

	public void onLoadingFailed(String uri, View view, FailReason reason) {
		mailSvc.handler.post(new NotificationUpdater(this, null));
	}

	public void onLoadingCancelled(String uri, View view) {
		mailSvc.handler.post(new NotificationUpdater(this, null));
	}
}
