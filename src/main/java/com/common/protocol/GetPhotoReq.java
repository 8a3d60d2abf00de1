/*
 * Photo list request under code 000021. It names a user only after setUserId has been called;
 * otherwise it sends no body.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类
 */
final public class GetPhotoReq extends BaseRequest {
    private GetPhotoResp response;
    private int userId;

    public GetPhotoReq() {
        // -99999999 marks that no user id has been set; buildBody checks for exactly this value.
        userId = -99999999;
    }

    @Override
    protected String getCode() {
        return "000021";
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject body = null;
        // While the marker is still in place the body stays null; after setUserId(5) the body is
        // {"uid":5}. Passing -99999999 to setUserId behaves as if it had never been called.
        if (userId != -99999999) {
            body = new JSONObject();
            body.put("uid", userId);
        }
        return body;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetPhotoResp();
        }
        return response;
    }

    public void setUserId(int uid) {
        userId = uid;
    }

    public String toString() {
        return "GetPhotoReq";
    }
}
