/*
 * Row model for HomeListAdapter: either a type code alone, or a contact with type 0.
 */
package com.dorrobex.profile;

import com.common.database.Contact;

final class ListItem {
    public int type;
    public Contact user;

    public ListItem(int _type) {
        type = _type;
    }

    public ListItem(Contact _user) {
        user = _user;
        type = 0;
    }
}
