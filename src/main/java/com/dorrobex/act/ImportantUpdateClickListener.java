/*
 * Dialog button handler that installs an update package the update library has already downloaded.
 */
package com.dorrobex.act;

import android.content.DialogInterface;

import com.umeng.update.UmengUpdateAgent;

import java.io.File;

final class ImportantUpdateClickListener implements android.content.DialogInterface.OnClickListener {
    final File apkFile;
    final UmengUpdateResultListener listener;

    ImportantUpdateClickListener(UmengUpdateResultListener listener, File file) {
        this.listener = listener;
        apkFile = file;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The activity is reached through the listener's HomeActHandler; any pressed button
        // installs the file that UmengUpdateResultListener found.
        UmengUpdateAgent.startInstall(listener.handler.activity, apkFile);
    }
}
