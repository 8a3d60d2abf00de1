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
  final NotificationImageListener content;

  NotificationUpdater(NotificationImageListener content, Bitmap bitmap) {
    this.content = content;
    this.bitmap = bitmap;
  }

  public final void run() {
    RemoteViews localRemoteViews = new RemoteViews(content.mailSvc.context.getPackageName(), R.layout.notification_chat);

    if (this.bitmap != null) {
      localRemoteViews.setImageViewBitmap(R.id.icon, this.bitmap);
    } else {
      localRemoteViews.setImageViewResource(R.id.icon, R.drawable.icon_text);
    }

    localRemoteViews.setTextViewText(R.id.nick, content.title);
    localRemoteViews.setTextViewText(R.id.content, content.content);

    Intent activityIntent = new Intent(content.mailSvc.context, HomeAct.class);

    activityIntent.putExtra("tab_idx", 3);
    PendingIntent contentIntent = PendingIntent.getActivity(content.mailSvc.context, 0, activityIntent, 0);

    content.notification.contentView = localRemoteViews;
    content.notification.contentIntent = contentIntent;

    NotificationManager manager = (NotificationManager) content.mailSvc.context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
    try {
      manager.notify(content.notificationId, content.notification);
    } catch (Exception e) {
    }
  }
}
