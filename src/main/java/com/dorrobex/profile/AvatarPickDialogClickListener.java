/*
 * Handles the avatar dialog's button. On the positive button it stores false under first_avatar
 * through DateUtil, then opens the image picker on the dialog's fragment; other buttons do
 * nothing.
 */
package com.dorrobex.profile;

import android.content.DialogInterface;

import com.common.util.DateUtil;

final class AvatarPickDialogClickListener implements DialogInterface.OnClickListener {
    final AvatarPickDialog dialog;

    AvatarPickDialogClickListener(AvatarPickDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            DateUtil.putBooleanFalse("first_avatar");
            dialog.fragment.openImagePicker();
        }
    }
}
