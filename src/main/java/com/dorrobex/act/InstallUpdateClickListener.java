/*
 * Dialog button handler that hands a downloaded update file to the update library's installer for
 * HomeAct, whatever the pressed button.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class InstallUpdateClickListener implements android.content.DialogInterface.OnClickListener {
    final File apkFile;
    final HomeAct activity;

    InstallUpdateClickListener(HomeAct activity, File file) {
        this.activity = activity;
        apkFile = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UmengUpdateAgent.startInstall(activity, apkFile);
    }
}
