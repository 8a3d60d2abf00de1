/*
 * Builds the mail fetch request under code 000027 at API level 2. The body sends the user's
 * seekSex as myState and the session registration time. It also sends, for each contact, the
 * highest message id that MailStore holds for the current uid.
 */
package com.common.protocol;

import android.util.Pair;

import com.dorrobex.UserSession;
import com.common.database.MailStore;
import com.common.entity.ProfileEntity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据类
 */
final public class GetMailReq extends BaseRequest {
    private GetMailResp response;

    @Override
    protected String getCode() {
        return "000027";
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();

        final ProfileEntity user = UserSession.user;
        // Falls back to 1 when no profile has been loaded into the session yet.
        body.put("myState", user == null ? 1
                : user.seekSex);
        body.put("regTime", UserSession.regTime);

        List<Pair<Integer, Integer>> latestMsgIds = MailStore
                .getLatestMsgIds(UserSession.uid);
        JSONArray contactArray = new JSONArray();
        Pair<Integer, Integer> pair;
        JSONObject contact;
        // The update clause of the for loop appends contact only after the body has filled it, so
        // every stored pair becomes one entry of the form {uid, maxId}. For example, the pair (7,
        // 120) is sent as {"uid":7,"maxId":120}. An empty list sends an empty maxMsgIds array.
        for (Iterator it = latestMsgIds.iterator(); it.hasNext(); contactArray
                .put(contact)) {
            pair = (Pair<Integer, Integer>) it.next();
            contact = new JSONObject();
            contact.put("uid",
                    pair.first);
            contact.put("maxId",
                    pair.second);
        }

        body.put("maxMsgIds", contactArray);
        return body;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetMailResp();
        }
        return response;
    }

    @Override
    public int getApiLevel() {
        return 2;
    }

    public String toString() {
        return "GetMailReq";
    }
}
