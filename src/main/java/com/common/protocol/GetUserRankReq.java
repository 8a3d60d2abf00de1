/*
 * Request with code "000046" for one page of a user ranking. setPage stores the page and always
 * sets pageSize to 24, so the body sent is {"page": p, "pageSize": 24}; before any setPage call
 * both values are 0. buildBody checks UserSession.uid before building anything.
 */
package com.common.protocol;

import com.dorrobex.UserSession;

import org.json.JSONException;
import org.json.JSONObject;

public final class GetUserRankReq extends BaseRequest
{

    private GetUserRankResp response ;

    private int page, pageSize ;

    @Override
    protected final String getCode()
    {
        return "000046" ;
    }

    @Override
    protected final JSONObject buildBody() throws JSONException
    {
        // users below this id fail the request locally and send no body
        if ( UserSession.uid < 10289842 )
        {
            super.failLocally() ;
            return null ;
        }

        final JSONObject body = new JSONObject() ;

        body.put( "page", this.page ) ;
        body.put( "pageSize", this.pageSize ) ;

        return body ;
    }

    @Override
    public final BaseResponse getResponse()
    {
        if ( this.response == null )
            this.response = new GetUserRankResp() ;

        return this.response ;
    }

    public final void setPage( final int page )
    {
        this.page = page ;
        // pageSize cannot be set on its own; each setPage call resets it to 24.
        this.pageSize = 24 ;
    }

    @Override
    public String toString()
    {
        return "GetUserRankReq" ;
    }
}
