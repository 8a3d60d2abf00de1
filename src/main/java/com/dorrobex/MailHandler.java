/*
 * Runs service work on the Looper this handler is bound to. Message 100 shows mail notifications
 * from an ArrayList, and 102 shows a chat notification from a ChatPushItem and arg1; both then
 * queue 101. Message 101 stops the service only when no other 101 is pending. The 101 being
 * handled is already off the queue, so only further queued work keeps the service alive.
 */
package com.dorrobex;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayList;

final class MailHandler extends Handler {
  final MailSvc service;

  MailHandler(MailSvc service) {
    this.service = service;
  }

  public final void handleMessage(Message message) {
    switch (message.what) {
    case 100:
      MailSvc.showMailNotifications(MailHandler.this.service, (ArrayList) message.obj);
      MailHandler.this.service.handler.sendEmptyMessage(101);
      return;
    case 101:
      // stop the service once no further work is queued
      if (!hasMessages(101)) {
        MailHandler.this.service.stopSelf();
      }
      return;
    case 102:
      ChatPushItem item = (ChatPushItem) message.obj;
      MailSvc.showChatNotification(MailHandler.this.service, message.arg1, item.talkId, item.nick, item.text);
      MailHandler.this.service.handler.sendEmptyMessage(101);
      return;
    default:
      super.handleMessage(message);
    }
  }
}
