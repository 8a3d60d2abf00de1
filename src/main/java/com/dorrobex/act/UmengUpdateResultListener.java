/*
 * Receives the result of the silent update check started by HomeActHandler, and offers an install
 * when the update is already downloaded.
 */
package com.dorrobex.act;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

import java.io.File;

final class UmengUpdateResultListener implements UmengUpdateListener {
    final HomeActHandler handler;

    UmengUpdateResultListener(HomeActHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onUpdateReturned(int status, UpdateResponse response) {
        // Only status 0 is handled; any other status does nothing.
        if (status == 0) {
            handler.activity.updateResponse = response;
            File file = UmengUpdateAgent.downloadedFile(handler.activity, handler.activity.updateResponse);
            // With no downloaded file, or one that no longer exists, no dialog is shown.
            if (file != null && file.exists()) {
                // The dialog shows the response's update log as its message, with fixed title and
                // button texts.
                handler.activity.showAlertWithListener("\u91cd\u8981\u7248\u672c\u66f4\u65b0", handler.activity.updateResponse.updateLog, "\u5347\u7ea7", new ImportantUpdateClickListener(this, file));
            }
        }
    }
}
