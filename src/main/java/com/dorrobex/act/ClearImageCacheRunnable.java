/*
 * Does the same finishing step for the image cache, reaching the screen through ClearCacheTask and
 * showing a different fixed toast.
 */
package com.dorrobex.act;

final class ClearImageCacheRunnable implements Runnable {
    final ClearCacheTask task;

    ClearImageCacheRunnable(ClearCacheTask clearcachetask) {
        task = clearcachetask;
    }

    @Override
    public void run() {
        task.manageSpaceAct.dismissProgressDialog();
        task.manageSpaceAct.showToast("\u6e05\u7406\u7f13\u5b58\u56fe\u7247\u5b8c\u6210");
    }
}
