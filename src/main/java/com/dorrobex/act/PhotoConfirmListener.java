/*
 * Dialog click listener for MyPhotoAct that acts only on the positive button: it calls
 * DateUtil.putBooleanFalse with the key first_photo and then opens the image picker, while other
 * buttons do nothing.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.common.util.DateUtil;

final class PhotoConfirmListener implements DialogInterface.OnClickListener {

    final MyPhotoAct activity;

    PhotoConfirmListener(final MyPhotoAct activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                DateUtil.putBooleanFalse("first_photo");
                this.activity.openImagePicker();
                break;
        }
    }

}
