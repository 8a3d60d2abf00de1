/*
 * Loads the user's own profile from the reply into UserSession and brings the push topic
 * subscriptions in line with it. applyUserInfo replaces UserSession.user with a fresh
 * ProfileEntity filled from the body and updates the session sex and registration time. It then
 * tells listeners whether identity fields changed and resets the MiPush topics. The body is
 * fetched once and cached, so getBody and applyUserInfo see the same object.
 */
package com.common.protocol;

import android.text.TextUtils;

import com.dorrobex.AichengApp;
import com.dorrobex.UserSession;
import com.common.entity.ProfileEntity;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回数据
 */
final public class GetMyInfoResp extends BaseResponse {
    /**
     * Filled from the base class on first use and reused afterwards; a null result is fetched
     * again on the next call.
     */
    private JSONObject cachedBody;

    public JSONObject getBody() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }
        return cachedBody;
    }

    /**
     * Compares two strings, treating null and empty as the same value. Null against "" gives
     * false, null against "a" gives true, and "a" against "b" gives true. The equals call is
     * reached only when both strings are non-empty.
     */
    private static boolean isDifferentText(String a, String b) {
        if (TextUtils.isEmpty(a) && TextUtils.isEmpty(b)) {
            return false;
        }
        if (TextUtils.isEmpty(a) && !TextUtils.isEmpty(b)) {
            return true;
        }
        if (TextUtils.isEmpty(b) && !TextUtils.isEmpty(a)) {
            return true;
        }
        if (!a.equals(b)) {
            return true;
        }
        return false;
    }

    /**
     * Returns false without touching the session when the body or its sex key is missing. It
     * returns true only when every read and the subscription calls complete. A JSONException after
     * the new profile is created leaves that partly filled profile in UserSession.user, skips
     * listener notification and topic changes, and returns false.
     */
    public boolean applyUserInfo() {
        if (cachedBody == null) {
            cachedBody = super.getBody();
        }

        JSONObject body = cachedBody;
        if (body == null) {
            return false;
        }

        try {
            if (!body.has("sex")) {
                return false;
            }

            final int sex = body.getInt("sex");
            // The previous profile is kept only so it can be compared with the new one once that
            // is filled.
            final ProfileEntity oldUser = UserSession.user;
            // A new object is built on each call, so any field absent from the body keeps whatever
            // the constructor set, not the old profile's value.
            UserSession.user = new ProfileEntity(sex);
            UserSession.user.gender = sex;
            UserSession.sex = sex;
            // userId comes from the session uid, not from the body.
            UserSession.user.userId = UserSession.uid;
            if (body
                    .has("userName")) {
                UserSession.user.userName = body
                        .getString("userName");
            }
            if (body.has("password")) {
                UserSession.user.password = body
                        .getString("password");
            }
            if (body
                    .has("nickName")) {
                UserSession.user.nickname = body
                        .getString("nickName");
            }
            if (body.has("avatar")) {
                UserSession.user.avatar = body
                        .getString("avatar");
            }
            if (body
                    .has("newAvatar")) {
                UserSession.user.newAvatar = body
                        .getString("newAvatar");
            }
            if (body.has("birthday")) {
                UserSession.user.birthday = body
                        .getString("birthday");
            }
            if (body.has("height")) {
                UserSession.user.height = body
                        .getInt("height");
            }
            if (body
                    .has("education")) {
                // Shifted from 1-based on the wire to 0-based: education 3 is stored as 2, and 0
                // would become -1. bloodType, income, job, house, child, married, charmParts,
                // farLove, loverType, cohabit, preSex and liveWithParent get the same minus one.
                UserSession.user.education = body
                        .getInt("education") - 1;
            }
            if (body.has("province")) {
                UserSession.user.regionCode = body
                        .getInt("province");
            }
            if (body.has("city")) {
                UserSession.user.cityCode = body
                        .getInt("city");
            }
            if (body.has("weight")) {
                UserSession.user.weight = body
                        .getInt("weight");
            }
            if (body
                    .has("bloodType")) {
                UserSession.user.bloodType = body
                        .getInt("bloodType") - 1;
            }
            if (body.has("income")) {
                UserSession.user.incomeLevel = body
                        .getInt("income") - 1;
            }
            if (body.has("job")) {
                UserSession.user.job = body
                        .getInt("job") - 1;
            }
            if (body.has("house")) {
                UserSession.user.house = body
                        .getInt("house") - 1;
            }
            if (body.has("child")) {
                UserSession.user.child = body
                        .getInt("child") - 1;
            }
            if (body.has("married")) {
                UserSession.user.married = body
                        .getInt("married") - 1;
            }
            if (body.has("interest")) {
                UserSession.user.interest = body
                        .getString("interest");
            }
            if (body.has("style")) {
                UserSession.user.style = body
                        .getString("style");
            }
            if (body
                    .has("charmParts")) {
                UserSession.user.charmParts = body
                        .getInt("charmParts") - 1;
            }
            if (body.has("phone")) {
                UserSession.user.phone = body
                        .getString("phone");
            }
            if (body.has("farLove")) {
                UserSession.user.farLove = body
                        .getInt("farLove") - 1;
            }
            if (body
                    .has("loverType")) {
                UserSession.user.loverType = body
                        .getInt("loverType") - 1;
            }
            if (body.has("cohabit")) {
                UserSession.user.cohabit = body
                        .getInt("cohabit") - 1;
            }
            if (body.has("preSex")) {
                UserSession.user.preSex = body
                        .getInt("preSex") - 1;
            }
            if (body
                    .has("liveWithParent")) {
                UserSession.user.liveWithParent = body
                        .getInt("liveWithParent") - 1;
            }
            // smoke and drink, like height, weight, ethnicity, exercise, hasCar and hasHouse, are
            // stored exactly as sent, with no shift.
            if (body.has("smoke")) {
                UserSession.user.smoke = body
                        .getInt("smoke");
            }
            if (body.has("drink")) {
                UserSession.user.drink = body
                        .getInt("drink");
            }
            if (body.has("feeling")) {
                UserSession.user.feeling = body
                        .getString("feeling");
            }
            if (body
                    .has("regTime")) {
                UserSession.user.regTime = body
                        .getString("regTime");
                // The session copy of regTime changes only when this key is present; GetMailReq
                // sends that copy in its body.
                UserSession.regTime = UserSession.user.regTime;
            }
            if (body.has("lastLogin")) {
                UserSession.user.lastLogin = body
                        .getString("lastLogin");
            }
            if (body.has("ethnicity")) {
                UserSession.user.ethnicity = body.getInt("ethnicity");
            }
            if (body.has("exercise")) {
                UserSession.user.exercise = body.getInt("exercise");
            }
            if (body.has("hasCar")) {
                UserSession.user.hasCar = body.getInt("hasCar");
            }
            if (body.has("hasHouse")) {
                UserSession.user.hasHouse = body.getInt("hasHouse");
            }
            // These keys map to differently named fields: membership to seekSex, deadline to
            // location, membership2 to preferredSex and deadline2 to profession.
            if (body.has("membership")) {
                UserSession.user.seekSex = body
                        .getInt("membership");
            }
            if (body.has("deadline")) {
                UserSession.user.location = body
                        .getString("deadline");
            }
            if (body.has("membership2")) {
                UserSession.user.preferredSex = body
                        .getInt("membership2");
            }
            if (body
                    .has("deadline2")) {
                UserSession.user.profession = body
                        .getString("deadline2");
            }

            // Passes true when there was no previous profile, or when the uid, gender, seekSex,
            // preferredSex or regionCode differ. It also passes true when userName, password,
            // nickname, avatar or newAvatar differ, with null and empty counted as equal. Changes
            // only to other fields, such as height or city, pass false.
            UserSession.notifyListeners(oldUser == null
                    || oldUser.userId != UserSession.uid
                    || oldUser.gender != UserSession.user.gender
                    || oldUser.seekSex != UserSession.user.seekSex
                    || oldUser.preferredSex != UserSession.user.preferredSex
                    || oldUser.regionCode != UserSession.user.regionCode
                    || isDifferentText(oldUser.userName,
                    UserSession.user.userName)
                    || isDifferentText(oldUser.password,
                    UserSession.user.password)
                    || isDifferentText(oldUser.nickname,
                    UserSession.user.nickname)
                    || isDifferentText(oldUser.avatar,
                    UserSession.user.avatar)
                    || isDifferentText(oldUser.newAvatar,
                    UserSession.user.newAvatar));

            // 订阅相应的频道
            List<String> subscriptions = MiPushClient
                    .getAllTopic(AichengApp.instance);
            // Unsubscribes from every current topic except those equal to the user id or gender
            // written as text. For uid 42 and gender 1, topics "42" and "1" stay, while "msg0" or
            // another user's id are removed.
            if (subscriptions != null && subscriptions.size() > 0) {
                for (String topic : subscriptions) {
                    if (!TextUtils.equals(
                            String.valueOf(UserSession.user.userId), topic)
                            && !TextUtils.equals(
                            String.valueOf(UserSession.user.gender), topic)) {
                        MiPushClient.unsubscribe(AichengApp.instance, topic, null);
                    }
                }
            }
            // Subscribes to four topics: the user id, the gender, "msg" plus seekSex and "vip"
            // plus preferredSex. With seekSex 2 and preferredSex 1, the last two are "msg2" and
            // "vip1". The msg and vip topics are removed by the loop above and added here on every
            // call.
            MiPushClient.subscribe(AichengApp.instance,
                    String.valueOf(UserSession.user.userId), null);
            MiPushClient.subscribe(AichengApp.instance,
                    String.valueOf(UserSession.user.gender), null);
            MiPushClient.subscribe(AichengApp.instance,
                    "msg" + UserSession.user.seekSex, null);
            MiPushClient.subscribe(AichengApp.instance,
                    "vip" + UserSession.user.preferredSex, null);
            return true;
        } catch (JSONException e) {
        }

        // Reached only after a JSONException inside the try block.
        return false;
    }

    public String toString() {
        return "GetMyInfoResp";
    }
}
