/*
 * Parses the photo reply into PhotoEntity objects carrying a thumbnail, full URL, state and id.
 * The body is cached so getBody and parseItems share it.
 */
package com.common.protocol;

import com.common.entity.PhotoEntity;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 */

final public class GetPhotoResp extends BaseResponse {
    /**
     * Holds the first non-null body from the base class; while it is null, each call fetches
     * again.
     */
    private JSONObject cachedBody;

    public JSONObject getBody() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }
        return cachedBody;
    }

    /**
     * Always returns a list. It is empty when the body, items or array contents are missing;
     * otherwise it holds one entity per element up to any JSONException, which returns those
     * parsed so far. The thumbnail key maps to thumbnailUrl, photo to url, and id to photoId.
     */
    public ArrayList parseItems() {
        ArrayList list = new ArrayList(3);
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
                PhotoEntity entity = new PhotoEntity();
                if (jsonObject
                        .has("thumbnail")) {
                    entity.thumbnailUrl = jsonObject
                            .getString("thumbnail");
                }
                if (jsonObject
                        .has("photo")) {
                    entity.url = jsonObject
                            .getString("photo");
                }
                if (jsonObject
                        .has("state")) {
                    // state is stored without adjustment.
                    entity.state = jsonObject
                            .getInt("state");
                }
                if (jsonObject.has("id")) {
                    entity.photoId = jsonObject
                            .getInt("id");
                }
                list.add(entity);
            }
        } catch (JSONException e) {
            return list;
        }

        return list;
    }

    public String toString() {
        return "GetPhotoResp";
    }
}
