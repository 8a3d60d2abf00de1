/*
 * Runnable that calls HomeAct.refreshHome on the given activity when it runs.
 */
package com.dorrobex.act;

final class HomeActRefreshTask implements Runnable {
    final HomeAct activity;

    HomeActRefreshTask(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        HomeAct.refreshHome(activity);
    }
}
