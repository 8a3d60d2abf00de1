/*
 * Request with code "000041" that sends the given uid as {"uid": n} and returns one
 * GetRelationUserResp, created on the first getResponse call and reused after that.
 */
package com.common.protocol;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetRelationUserReq extends BaseRequest
{

    private GetRelationUserResp response ;

    private int uid ;

    /**
     * The uid is fixed at construction and there is no setter, so an instance always asks about
     * the same user.
     */
    public GetRelationUserReq( final int uid )
    {
        this.uid = uid ;
    }

    @Override
    protected String getCode()
    {
        return "000041" ;
    }

    @Override
    protected JSONObject buildBody() throws JSONException
    {
        final JSONObject body = new JSONObject() ;

        body.put( "uid", this.uid ) ;

        return body ;
    }

    @Override
    public BaseResponse getResponse()
    {
        if ( this.response == null )
            this.response = new GetRelationUserResp() ;

        return this.response ;
    }

    @Override
    public String toString()
    {
        return "GetRelationUserReq" ;
    }
}
