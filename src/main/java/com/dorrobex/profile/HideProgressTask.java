/*
 * Runnable that calls MessageFragment.hideProgress; the fragment keeps one instance so it can be
 * both posted and removed.
 */
package com.dorrobex.profile;

final class HideProgressTask implements Runnable {
final MessageFragment fragment;

    HideProgressTask(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        fragment.hideProgress();
    }
}
