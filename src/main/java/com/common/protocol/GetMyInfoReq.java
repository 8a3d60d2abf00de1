/*
 * Requests the current user's profile under code 000015. It sends UserSession.uid as it stands
 * when the body is built; GetMyInfoResp loads the reply into the session.
 */
package com.common.protocol;

import com.dorrobex.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据类
 */
final public class GetMyInfoReq extends BaseRequest {
    private GetMyInfoResp response;

    @Override
    protected String getCode() {
        return "000015";
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("uid", UserSession.uid);
        return body;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetMyInfoResp();
        }
        return response;
    }

    public String toString() {
        return "GetMyInfoReq";
    }
}
