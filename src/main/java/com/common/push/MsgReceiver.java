/*
 * Turns Xiaomi pass-through push messages into system notifications. Each message's content is
 * parsed as JSON, and only type 1 is handled: it posts a notification that opens HomeAct on the
 * tab named by the "homeTab" value. Everything is skipped when notifications are disabled in
 * AppSettings, and the sound and vibration flags there choose the notification defaults.
 */
package com.common.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.dorrobex.AppSettings;
import com.dorrobex.R;
import com.dorrobex.act.HomeAct;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgReceiver extends PushMessageReceiver {
	
	/**
	 * The AppSettings singleton is captured when the receiver is created, so every setting is read
	 * from it each time a message arrives.
	 */
	private AppSettings settings = AppSettings.getInstance();
	
    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    	if(settings.notifyEnabled) {
    		/** @brief 推送的为json字符串 */
    		JSONObject obj = null;
    		// Content that is not valid JSON leaves obj null, and the message is dropped without a
    		// notification.
    		try {
				obj = new JSONObject(message.getContent());
			} catch (Exception e) {
			}
    		
    		if(obj != null) {
    			try {
    				// A missing or non-integer "type" or "homeTab" throws JSONException, which is
    				// caught below, so nothing is shown. Type values other than 1 fall through the
    				// switch and are ignored.
    				int msgType = obj.getInt("type");
    				switch(msgType) {
	    				case 1: {/** @brief 首页消息更新 */
	    					Intent homeIntent = new Intent(context, HomeAct.class);
	    					homeIntent.putExtra("tab_idx", obj.getInt("homeTab"));
	    		    		// Request code 1 with FLAG_UPDATE_CURRENT reuses one PendingIntent and
	    		    		// replaces its extras, so tapping any posted notification opens the
	    		    		// tab from the latest message.
	    		    		PendingIntent contentIntent = PendingIntent.getActivity(context, 1, homeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
	    		    		NotificationCompat.Builder nb = new NotificationCompat.Builder(context);
	    		    		
	    		    		// Builds a bitmask of system defaults. With sound and vibration both
	    		    		// enabled it is DEFAULT_SOUND | DEFAULT_VIBRATE; with neither,
	    		    		// setDefaults is not called.
	    		    		int defaults = 0;
	    		    		if (settings.notifySound) {
	    		    			defaults |= Notification.DEFAULT_SOUND;
	    		    		}
	    		    		if (settings.notifyVibrate) {
	    		    			defaults |= Notification.DEFAULT_VIBRATE;
	    		    		}
	    		    		if (defaults > 0)
	    		    			nb.setDefaults(defaults);
	    		    		nb.setAutoCancel(true);
	    		    		
	    		    		nb.setTicker(message.getTitle());
	    		    		nb.setSmallIcon(R.drawable.icon);
	    		    		nb.setContentTitle(message.getTitle());
	    		    		nb.setContentText(message.getDescription());
	    		    		nb.setContentIntent(contentIntent);
	    		    		nb.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.icon));
	    		    		NotificationManager nm = (NotificationManager)context.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
	    		    		// Notification id 1 is fixed, so each new message replaces the
	    		    		// previous notification rather than adding another.
	    		    		nm.notify(1, nb.getNotification());
	    		    		break;
	    				}
    				}
				} catch (JSONException e) {}
    		}
    	}
    }

	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
	    if ("register".equals(message.getCommand())) {
	        message.getResultCode();
	    } 
	}
}
