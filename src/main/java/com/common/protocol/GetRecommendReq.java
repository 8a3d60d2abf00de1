/*
 * Recommendation request under code 000018 at API level 2. buildBody returns null, so no body
 * fields are built, and getResponse hands back one lazily created GetRecommendResp.
 */
package com.common.protocol;

import org.json.JSONObject;

/**
 * 请求数据类
 */
final public class GetRecommendReq extends BaseRequest {
    private GetRecommendResp response;

    @Override
    protected String getCode() {
        return "000018";
    }

    @Override
    protected JSONObject buildBody() {
        return null;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetRecommendResp();
        }
        return response;
    }

    public int getApiLevel() {
        return 2;
    }

    public String toString() {
        return "GetRecommendReq";
    }
}
