package com.dorrobex.act;

import com.dorrobex.AichengApp;
import com.common.database.ContactDao;
import com.common.database.MailStore;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

/**
 * Removes stale ".lc" cache files, then trims old mail and contacts.
 */
final class CacheCleanupTask implements Runnable {
    final HomeAct activity;

    CacheCleanupTask(HomeAct homeact) {
        activity = homeact;
    }

    @Override
    public void run() {
        // listFiles returns null if the directory is missing or unreadable, so the check below is
        // needed.
        File afile[] = StorageUtils.getCacheDirectory(AichengApp.instance).listFiles(new LcFileFilter(this));
        if (afile != null && afile.length > 0) {
            // One timestamp for the whole loop gives every file the same cutoff.
            long l = System.currentTimeMillis();
            int i = 0;
            int j = afile.length;
            while (i < j) {
                File file = afile[i];
                // delete cached files older than seven days
                if (l - file.lastModified() >= 604800000L) {
                    // A failed delete is ignored; the file is tried again on the next run.
                    file.delete();
                }
                i++;
            }
        }
        // These trims run even when no cache files were found.
        MailStore.trimOldMessages();
        ContactDao.clearOldContacts();
    }
}
