/*
 * Stores the parsed photo list on MyPhotoAct and then sends 100 so the handler shows it. The field
 * is set before the message is sent, so the handler reads the new list.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.GetPhotoResp;
import com.common.protocol.ResponseListener;

final class PhotoFetchCallback implements ResponseListener {

    final MyPhotoAct activity;

    PhotoFetchCallback(final MyPhotoAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        final GetPhotoResp resp = (GetPhotoResp) request.getResponse();
        this.activity.photos = resp.parseItems();
        this.activity.handler.sendEmptyMessage(100);
    }

    @Override
    public final void onFailure(BaseRequest request) {

    }

}
