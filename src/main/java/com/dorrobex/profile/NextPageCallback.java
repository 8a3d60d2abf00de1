/*
 * Delivers a further page of trends to TrendFragment's handler as code 101, which appends to the
 * list. On failure it undoes the page advance made in onPullUpToRefresh.
 */
package com.dorrobex.profile;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetAllTrendResp;
import com.common.protocol.ResponseListener;

final class NextPageCallback implements ResponseListener
{
    final TrendFragment fragment;

    NextPageCallback(TrendFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(BaseRequest request)
    {
        // On success page keeps its advanced value, so the next pull-up asks for the page after
        // this one.
        GetAllTrendResp resp = (GetAllTrendResp) request.getResponse();

        fragment.handler.sendMessage(fragment.handler.obtainMessage(
            101, resp.getItems()));
    }

    @Override
    public final void onFailure(BaseRequest request)
    {
        // Failure posts code 102, shared with page-one failures; the next pull-up asks again.
        fragment.page--;
        fragment.handler.sendEmptyMessage(102);
    }

}
