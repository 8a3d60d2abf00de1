/*
 * Runnable that fills a listener's notification with a custom chat layout and posts it. It uses
 * the loaded bitmap, or a fallback icon when the bitmap is null, and takes the title and content
 * from the listener. The content intent opens HomeAct with tab_idx 3. The listener's notification
 * object must already exist, since run only replaces its view and intent.
 */
package com.dorrobex;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.RemoteViews;

import com.dorrobex.act.HomeAct;

final class NotificationUpdater implements Runnable {
  final Bitmap bitmap;
  final NotificationImageListener listener;

  NotificationUpdater(NotificationImageListener listener, Bitmap bitmap) {
    this.listener = listener;
    this.bitmap = bitmap;
  }

  public final void run() {
    RemoteViews remoteViews = new RemoteViews(listener.mailSvc.context.getPackageName(), R.layout.notification_chat);

    if (this.bitmap != null) {
      remoteViews.setImageViewBitmap(R.id.icon, this.bitmap);
    } else {
      remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_text);
    }

    remoteViews.setTextViewText(R.id.nick, listener.title);
    remoteViews.setTextViewText(R.id.content, listener.content);

    Intent activityIntent = new Intent(listener.mailSvc.context, HomeAct.class);

    activityIntent.putExtra("tab_idx", 3);
    PendingIntent contentIntent = PendingIntent.getActivity(listener.mailSvc.context, 0, activityIntent, 0);

    listener.notification.contentView = remoteViews;
    listener.notification.contentIntent = contentIntent;

    NotificationManager manager = (NotificationManager) listener.mailSvc.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      // Errors from the notification manager are discarded, so a failed post simply leaves no
      // notification.
      manager.notify(listener.notificationId, listener.notification);
    } catch (Exception e) {
    }
  }
}
