/*
 * Accepts non-null files whose name contains .lc anywhere, so a.lc and a.lc.tmp both match.
 */
package com.dorrobex.act;

import java.io.File;
import java.io.FileFilter;

final class LcFileFilter implements FileFilter {
    final CacheCleanupTask task;

    LcFileFilter(CacheCleanupTask task) {
        this.task = task;
    }

    @Override
    public boolean accept(File file) {
        return file != null && file.getName().contains(".lc");
    }
}
