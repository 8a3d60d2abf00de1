/*
 * Turns the items array of the reply body into BriefEntity objects that hold only an avatar and a
 * sex code.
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
final public class GetInitPhotoResp extends BaseResponse {
    /**
     * Always returns a list, never null: it is empty when the body, its items key or the array
     * contents are missing. A missing avatar or sex key leaves that field at the entity's default.
     * A JSONException, such as an element that is not an object, stops parsing and returns the
     * entities read so far.
     */
    public ArrayList parseItems() {
        ArrayList list = new ArrayList(16);
        // This class does not override getBody, so each call asks the base class for the body
        // again.
        JSONObject body = getBody();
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
                if (jsonObject
                        .has("avatar")) {
                    entity.avatar = jsonObject
                            .getString("avatar");
                }
                if (jsonObject.has("sex")) {
                    entity.genderCode = jsonObject
                            .getInt("sex");
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            return list;
        }
        return list;
    }

    public String toString() {
        return "GetInitPhotoResp";
    }
}
