/*
 * Starts a trend reload, then sets the pull-to-refresh list to its refreshing state.
 */
package com.dorrobex.act;

final class UserTrendRefresher implements Runnable {

    final UserTrendAct activity;

    UserTrendRefresher(UserTrendAct activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.activity.refresh();
        this.activity.refreshList.setRefreshing();
    }
}
