/*
 * Background sweep of cached data. It deletes files whose name contains .lc from StorageUtils'
 * cache directory once they reach the age limit, then trims stored messages and old contacts.
 */
package com.dorrobex.act;

import com.dorrobex.AichengApp;
import com.common.database.ContactDao;
import com.common.database.MailStore;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

final class CacheCleanupTask implements Runnable {
    final HomeAct activity;

    CacheCleanupTask(HomeAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // listFiles returns null when the directory can't be read, so the length check is guarded.
        File cacheFiles[] = StorageUtils.getCacheDirectory(AichengApp.instance).listFiles(new LcFileFilter(this));
        if (cacheFiles != null && cacheFiles.length > 0) {
            // One timestamp serves the whole pass, so every file is measured against the same
            // moment.
            long now = System.currentTimeMillis();
            int i = 0;
            int count = cacheFiles.length;
            while (i < count) {
                File file = cacheFiles[i];
                // delete cached files older than seven days
                if (now - file.lastModified() >= 604800000L) {
                    file.delete();
                }
                i++;
            }
        }
        // These two steps run even when no file matched.
        MailStore.trimOldMessages();
        ContactDao.clearOldContacts();
    }
}
