/*
 * Match request under code 000026 that asks for 30 entries; GetMatchResp parses the reply.
 */
package com.common.protocol;

import com.dorrobex.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据类
 */
final public class GetMatchReq extends BaseRequest {
    private GetMatchResp response;

    @Override
    protected String getCode() {
        return "000026";
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        // For a uid below 10289842 it calls failLocally and returns a null body instead of
        // building the count field.
        if (UserSession.uid < 10289842) {
            failLocally();
            return null;
        }

        JSONObject body = new JSONObject();
        body.put("count", 30);
        return body;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetMatchResp();
        }
        return response;
    }

    public String toString() {
        return "GetMatchReq";
    }
}
