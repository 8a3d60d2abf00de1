/*
 * Handles the user-info response that syncContacts requests. Each returned profile becomes a
 * Contact owned by the signed-in user, and the whole batch is saved with one
 * ContactDao.saveContacts call. An empty or missing list saves nothing, and a failed request is
 * ignored, leaving the table as it was until the next sync.
 */
package com.dorrobex.profile;

import java.util.ArrayList;

import com.dorrobex.UserSession;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetUserInfoListResp;
import com.common.protocol.ResponseListener;
import com.common.database.Contact;
import com.common.database.ContactDao;
import com.common.entity.ProfileEntity;
import com.common.util.DateUtil;

final class SyncCallback implements ResponseListener {
final MessageFragment fragment;

    SyncCallback(MessageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(BaseRequest req) {
        // The response list is untyped, so each element is cast to ProfileEntity as it is read.
        ArrayList entityList = ((GetUserInfoListResp) req.getResponse()).parseUserInfoList();
        if (entityList != null && entityList.size() > 0) {
            // parse and insert/update into the local database
            ArrayList<Contact> contactList = new ArrayList<Contact>();
            for (int i = 0; i < entityList.size(); i++) {
                ProfileEntity entity = (ProfileEntity) entityList.get(i);

                Contact contact = new Contact();
                contact.ownerUid = UserSession.uid;
                contact.uid = entity.userId;
                contact.nickname = entity.nickname;
                contact.avatarUrl = entity.avatar;
                contact.regionCode = entity.regionCode;
                // Age is derived from the birthday at the time of saving rather than copied.
                contact.age = DateUtil.ageFromBirthday(entity.birthday);
                contact.height = entity.height;
                contact.seekSex = entity.seekSex;
                contact.preferredSex = entity.preferredSex;
                // updateTime records when this copy was stored.
                contact.updateTime = DateUtil.nowDateTime();

                contactList.add(contact);
            }

            ContactDao.saveContacts(UserSession.uid, contactList);
        }
    }

    @Override
    public final void onFailure(BaseRequest req) {
        // do nothing
    }
}
