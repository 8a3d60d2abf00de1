/*
 * Finishes clearing the file cache on ManageSpaceAct: it closes the progress dialog first, then
 * shows a fixed completion toast.
 */
package com.dorrobex.act;

final class ClearFileCacheRunnable implements Runnable {
    final ManageSpaceAct manageSpaceAct;

    ClearFileCacheRunnable(ManageSpaceAct manageSpaceAct) {
        this.manageSpaceAct = manageSpaceAct;
    }

    @Override
    public void run() {
        manageSpaceAct.dismissProgressDialog();
        manageSpaceAct.showToast("\u6e05\u7406\u7f13\u5b58\u6587\u4ef6\u5b8c\u6210");
    }
}
