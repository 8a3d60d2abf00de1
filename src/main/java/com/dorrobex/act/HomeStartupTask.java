/*
 * Runnable that asks FileUtils to remove expired files from AppConfig's cache directory when it
 * runs.
 */
package com.dorrobex.act;

import com.dorrobex.AppConfig;
import com.common.util.FileUtils;

final class HomeStartupTask implements Runnable {
    final HomeAct activity;

    HomeStartupTask(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        FileUtils.cleanExpiredFiles(AppConfig.cacheDir);
    }
}
