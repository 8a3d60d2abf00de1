package com.dorrobex.profile;

/**
 * The id is the key that MyInfoFragment.onItemClick matches on; each item's id must be unique.
 */
final class MenuItem {
    public CharSequence title;
    public long id;
    public int iconRes;

    public MenuItem(long id, CharSequence title, int iconRes) {
        this.id = id;
        this.title = title;
        this.iconRes = iconRes;
    }
}
