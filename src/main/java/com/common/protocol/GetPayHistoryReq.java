/*
 * Requests payment history for one service type under code 000022 at API level 2. The body is
 * {"serviceType": type}, with the type fixed at construction, and GetPayHistoryResp parses the
 * reply.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求数据类
 */
final public class GetPayHistoryReq extends BaseRequest {
    private GetPayHistoryResp response;
    /**
     * Set only by the constructor; nothing else in this class assigns it.
     */
    private int serviceType;

    public GetPayHistoryReq(int type) {
        serviceType = type;
    }

    @Override
    protected String getCode() {
        return "000022";
    }

    @Override
    protected JSONObject buildBody() throws JSONException {
        JSONObject body = new JSONObject();
        body.put("serviceType", serviceType);
        return body;
    }

    @Override
    public int getApiLevel() {
        return 2;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetPayHistoryResp();
        }
        return response;
    }

    public String toString() {
        return "GetPayHistoryReq";
    }
}
