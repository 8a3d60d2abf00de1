/*
 * Handles the list's scroll reports by shifting the fragment's header layout vertically by each
 * scroll delta. The header's translation is kept between minus its measured height and zero. The
 * idle, drag and fling reports are ignored.
 */
package com.dorrobex.profile;

import com.nineoldandroids.view.ViewHelper;

/**
 * Moves the header with the list scroll, within its own height
 */
final class HeaderScrollCallback implements com.common.view.ScrollCallback {
    final MessageFragment fragment;

    HeaderScrollCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onScrollIdle() {
    }

    @Override
    public final void onScrolled(int deltaY, boolean directly) {
        // Only scrolls reported as direct move the header, and only when there are contact rows;
        // with no rows the header stays where it is.
        if (directly && fragment.items != null && fragment.items.size() > 0) {
            float y = deltaY;
            // If reading the current translation fails, y stays at deltaY alone, as if the header
            // were at 0.
            try {
                y += ViewHelper.getTranslationY(fragment.headerLayout);
            } catch (ExceptionInInitializerError e) {
            }

            // Clamp to [-headerHeight, 0]: with headerHeight 120 and translation -100, deltaY -50
            // gives -150, held at -120, while deltaY 30 gives -70.
            if (y >= 0) {
                ViewHelper.setTranslationY(fragment.headerLayout, 0);
            } else if (y < -fragment.headerHeight) {
                ViewHelper.setTranslationY(fragment.headerLayout, -fragment.headerHeight);
            } else {
                ViewHelper.setTranslationY(fragment.headerLayout, y);
            }
        }
    }

    @Override
    public final void onScrollDragged() {
    }

    @Override
    public final void onScrollFling() {
    }

}
