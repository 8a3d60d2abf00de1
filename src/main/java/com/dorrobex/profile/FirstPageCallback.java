/*
 * Turns the first-page trend response into messages on TrendFragment's handler, so the list is
 * changed by TrendHandler rather than inside the request callback.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetAllTrendResp;
import com.common.protocol.ResponseListener;

final class FirstPageCallback implements ResponseListener
{
    final TrendFragment fragment;

    FirstPageCallback(TrendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(BaseRequest request)
    {
        GetAllTrendResp resp = (GetAllTrendResp) request.getResponse();

        // Code 100 carries the item list, which TrendHandler uses to replace the adapter's
        // contents.
        fragment.handler.sendMessage(
            fragment.handler.obtainMessage(
                100, resp.getItems()));
    }

    @Override
    public final void onFailure(BaseRequest request)
    {
        // Code 102 makes TrendHandler show a failure toast and end the refresh indicator.
        fragment.handler.sendEmptyMessage(102);
    }

}
