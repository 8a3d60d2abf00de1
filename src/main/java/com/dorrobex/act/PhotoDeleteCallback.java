/*
 * After a successful photo delete, sends 101 to the activity's handler, which PhotoHandler answers
 * by reloading the photo list.
 */
package com.dorrobex.act;

import com.common.protocol.BaseRequest;
import com.common.protocol.ResponseListener;

final class PhotoDeleteCallback implements ResponseListener {

    final MyPhotoAct activity;

    PhotoDeleteCallback(final MyPhotoAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onSuccess(BaseRequest request) {
        this.activity.handler.sendEmptyMessage(101);
    }

    @Override
    public final void onFailure(BaseRequest request) {

    }

}
