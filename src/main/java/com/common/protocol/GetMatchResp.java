/*
 * Parses the match reply into BriefEntity summaries. The body is cached once fetched, so getBody
 * and parseItems read the same object.
 */
package com.common.protocol;

import com.common.entity.BriefEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 */
final public class GetMatchResp extends BaseResponse {
    /**
     * Null until getBody or parseItems first finds a body. A null base body leaves it null, so the
     * next call retries.
     */
    private JSONObject cachedBody;

    public JSONObject getBody() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }
        return cachedBody;
    }

    /**
     * Always returns a list. It is empty when the body or items is missing or the array is empty.
     * A JSONException, such as a non-object element or a value that cannot be read as a number,
     * returns the entities parsed before it. Each key that is present fills one field, and absent
     * keys leave the defaults.
     */
    public ArrayList parseItems() {
        ArrayList list = new ArrayList(32);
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
                BriefEntity entity = new BriefEntity();
                if (jsonObject.has("uid")) {
                    entity.entityId = jsonObject
                            .getInt("uid");
                }
                if (jsonObject
                        .has("nickName")) {
                    entity.nickname = jsonObject
                            .getString("nickName");
                }
                if (jsonObject.has("age")) {
                    entity.age = jsonObject
                            .getInt("age");
                }
                if (jsonObject.has("height")) {
                    entity.height = jsonObject
                            .getInt("height");
                }
                if (jsonObject.has("avatar")) {
                    entity.avatar = jsonObject
                            .getString("avatar");
                }
                if (jsonObject.has("sex")) {
                    entity.genderCode = jsonObject
                            .getInt("sex");
                }
                // Wire names differ from field names: province goes to regionCode and city to
                // cityCode, while below membership goes to goal and membership2 to bodyType.
                if (jsonObject.has("province")) {
                    entity.regionCode = jsonObject
                            .getInt("province");
                }
                if (jsonObject.has("city")) {
                    entity.cityCode = jsonObject
                            .getInt("city");
                }
                if (jsonObject
                        .has("membership")) {
                    entity.goal = jsonObject
                            .getInt("membership");
                }
                if (jsonObject
                        .has("membership2")) {
                    entity.bodyType = jsonObject
                            .getInt("membership2");
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            return list;
        }

        return list;
    }

    public String toString() {
        return "GetMatchResp";
    }
}
