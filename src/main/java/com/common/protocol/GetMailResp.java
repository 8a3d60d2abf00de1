/*
 * Parses the mail reply into MailMessage rows that belong to the current uid and start unread. The
 * body is cached on first use, so getBody and parseItems work on the same object.
 */
package com.common.protocol;

import com.dorrobex.UserSession;
import com.common.database.MailMessage;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 */
final public class GetMailResp extends BaseResponse {
    /**
     * Stays null while the base body is null, so the next call tries again.
     */
    private JSONObject cachedBody;

    public JSONObject getBody() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }
        return cachedBody;
    }

    /**
     * Returns null, not an empty list, when the body, its items key or the array contents are
     * missing, so callers must check for null. Otherwise it returns a list, and a JSONException
     * cuts that list short at the messages parsed before it.
     */
    public ArrayList parseItems() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }

        JSONObject body = cachedBody;
        if (body == null || !body.has("items")) {
            return null;
        }

        ArrayList list = new ArrayList(16);
        try {
            JSONArray jsonArray = body
                    .getJSONArray("items");
            if (jsonArray == null || jsonArray.length() == 0) {
                return null;
            }
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                MailMessage msgEntity = new MailMessage();
                // Every message gets the session uid as owner and read set to 0, whatever the
                // server sent.
                msgEntity.myId = UserSession.uid;
                msgEntity.read = 0;
                if (jsonObject
                        .has("contactId")) {
                    msgEntity.contact = jsonObject
                            .getInt("contactId");
                }
                if (jsonObject.has("id")) {
                    msgEntity.msgId = jsonObject
                            .getInt("id");
                }
                if (jsonObject
                        .has("content")) {
                    msgEntity.content = jsonObject
                            .getString("content");
                }
                if (jsonObject.has("date")) {
                    msgEntity.date = jsonObject
                            .getString("date");
                }
                if (jsonObject.has("lock")) {
                    msgEntity.lock = jsonObject
                            .getInt("lock");
                }
                if (jsonObject.has("type")) {
                    msgEntity.type = jsonObject
                            .getInt("type");
                }
                // Types 2, 4 and 5 are always stored unlocked, whatever lock value arrived.
                if (msgEntity.type == 2
                        || msgEntity.type == 4
                        || msgEntity.type == 5) {
                    msgEntity.lock = 0;
                }
                // Contacts 1000 through 2000 inclusive are also unlocked. Contact 1500 with lock 1
                // ends with lock 0, while contact 2001 keeps lock 1.
                if (msgEntity.contact >= 1000
                        && msgEntity.contact <= 2000) {
                    msgEntity.lock = 0;
                }
                list.add(msgEntity);
            }
        } catch (JSONException e) {
        }

        return list;
    }

    public String toString() {
        return "GetMailResp";
    }
}
