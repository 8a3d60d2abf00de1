/*
 * Product list request under code 000043 at API level 2. It sends no body and uses one lazily
 * created GetProductResp for the reply.
 */
package com.common.protocol;

import org.json.JSONObject;

/**
 * 请求数据类
 */
final public class GetProductReq extends BaseRequest {
    private GetProductResp response;

    @Override
    protected String getCode() {
        return "000043";
    }

    @Override
    protected JSONObject buildBody() {
        return null;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetProductResp();
        }
        return response;
    }

    public int getApiLevel() {
        return 2;
    }

    public String toString() {
        return "GetProductReq";
    }
}
