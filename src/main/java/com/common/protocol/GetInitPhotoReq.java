/*
 * Request under code 000042 that sends no body, since buildBody returns null, and hands back one
 * lazily created GetInitPhotoResp for its reply.
 */
package com.common.protocol;

import org.json.JSONObject;

/**
 * 请求类
 */
final public class GetInitPhotoReq extends BaseRequest {
    private GetInitPhotoResp response;

    @Override
    protected String getCode() {
        return "000042";
    }

    @Override
    protected JSONObject buildBody() {
        return null;
    }

    @Override
    public BaseResponse getResponse() {
        if (response == null) {
            response = new GetInitPhotoResp();
        }
        return response;
    }

    public String toString() {
        return "GetInitPhotoReq";
    }
}
