/*
 * Parses the product reply into Notice objects, reusing their fields to carry product data. The
 * body is cached so getBody and parseItems share it.
 */
package com.common.protocol;

import com.common.entity.Notice;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 */
final public class GetProductResp extends BaseResponse {
    /**
     * Filled on first use from the base class; a null result is fetched again on the next call.
     */
    private JSONObject cachedBody;

    public JSONObject getBody() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }
        return cachedBody;
    }

    /**
     * Always returns a list, which is empty on a missing body, missing items key or empty array; a
     * JSONException returns the products parsed before it. Keys map as serviceId to type, name to
     * title, fee to count, days to priority, desc to content and serviceType to state. For
     * example, a product {"fee":30,"days":7} gives count 30 and priority 7.
     */
    public List parseItems() {
        List list = new ArrayList(8);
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
                Notice entity = new Notice();
                if (jsonObject
                        .has("serviceId")) {
                    entity.type = jsonObject
                            .getInt("serviceId");
                }
                if (jsonObject
                        .has("name")) {
                    entity.title = jsonObject
                            .getString("name");
                }
                if (jsonObject
                        .has("fee")) {
                    entity.count = jsonObject
                            .getInt("fee");
                }
                if (jsonObject.has("days")) {
                    entity.priority = jsonObject
                            .getInt("days");
                }
                if (jsonObject.has("desc")) {
                    entity.content = jsonObject
                            .getString("desc");
                }
                if (jsonObject
                        .has("serviceType")) {
                    entity.state = jsonObject
                            .getInt("serviceType");
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            return list;
        }

        return list;
    }

    public String toString() {
        return "GetProductResp";
    }
}
