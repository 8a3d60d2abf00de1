/*
 * Builds the request sent under code 000033. Its JSON body carries one field, shieldUserId, which
 * setShieldUserId must set before the body is built. The reply object is an AddShieldResp.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求类
 */
final public class AddShieldReq extends BaseRequest {
    /**
     * getResponse lazily creates one instance and returns the
     * same object on every later call.
     */
    private AddShieldResp response;
    /**
     * Sent as it stands; it stays 0 if setShieldUserId is never called, because nothing else
     * assigns it.
     */
    private int shieldUserId;

    @Override
    protected String getCode() {
        return "000033";
    }

    @Override
    protected JSONObject buildBody() throws JSONException{
        JSONObject body = new JSONObject();
        body.put("shieldUserId", shieldUserId);
        return body;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new AddShieldResp();
        }
        return response;
    }

    public void setShieldUserId(int userId) {
        shieldUserId = userId;
    }

    public String toString() {
        return "DelPhotoReq";
    }
}
