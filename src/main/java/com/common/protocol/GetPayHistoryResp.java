/*
 * Parses the payment history reply into OrderEntity records. The body is cached so getBody and
 * parseItems use the same object.
 */
package com.common.protocol;

import com.common.entity.OrderEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 */
final public class GetPayHistoryResp extends BaseResponse {
    /**
     * Null until the first successful fetch from the base class; a null body is fetched again on
     * the next call.
     */
    private JSONObject cachedBody;

    public JSONObject getBody() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }
        return cachedBody;
    }

    /**
     * Always returns a list. It is empty when the body, items key or array contents are missing;
     * otherwise it holds the orders read before any JSONException. Each key that is present fills
     * one field: amt goes to amount, and the lowercase productinfo key goes to productInfo.
     */
    public ArrayList parseItems() {
        ArrayList list = new ArrayList(4);
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }

        JSONObject body = cachedBody;
        if (body == null || !body.has("items")) {
            return list;
        }

        try {
            JSONArray jsonArray = body
                    .getJSONArray("items");
            if (jsonArray == null || jsonArray.length() == 0) {
                return list;
            }
            for (int i = 0, n = jsonArray.length(); i < n; i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                OrderEntity entity = new OrderEntity();
                if (jsonObject
                        .has("orderNo")) {
                    entity.orderNo = jsonObject.getString("orderNo");
                }
                if (jsonObject
                        .has("amt")) {
                    entity.amount = jsonObject
                            .getInt("amt");
                }
                if (jsonObject
                        .has("applyTime")) {
                    entity.applyTime = jsonObject.getString("applyTime");
                }
                if (jsonObject
                        .has("productName")) {
                    entity.productName = jsonObject.getString("productName");
                }
                if (jsonObject
                        .has("productinfo")) {
                    entity.productInfo = jsonObject.getString("productinfo");
                }
                if (jsonObject
                        .has("comment")) {
                    entity.comment = jsonObject.getString("comment");
                }
                if (jsonObject
                        .has("state")) {
                    // state is 1-based on the wire; 1 becomes state 0.
                    entity.state = jsonObject.getInt("state") - 1;
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            return list;
        }

        return list;
    }

    public String toString() {
        return "GetPayHistoryResp";
    }
}
