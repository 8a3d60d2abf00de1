/*
 * Handles MyInfoFragment's messages on the handler's thread. Message 100 redraws the profile
 * header from UserSession: avatar, avatar hint, nickname, ID and two icons. Message 101 asks the
 * application object to load the profile, and 102 reports an avatar upload failure and shows it to
 * the user. ProfileUserListener sends 100 on every login-state notice. Any other code falls
 * through to Handler's own handling.
 */
package com.dorrobex.profile;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.dorrobex.AichengApp;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.util.ImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.lang.ref.SoftReference;

final class MyInfoHandler extends Handler {
    /**
     * A SoftReference, so pending messages do not keep the fragment reachable; once it is cleared,
     * messages are dropped.
     */
    private SoftReference ref;

    public MyInfoHandler(MyInfoFragment fragment) {
        ref = new SoftReference(fragment);
    }

    @Override
    public final void handleMessage(Message msg) {
        MyInfoFragment fragment = (MyInfoFragment) ref.get();
        // Also skipped when the activity is gone, so the views of a closed screen are never
        // touched.
        if (fragment == null || fragment.isActivityGone())
            return;

        switch (msg.what) {
            case 100:
                // With no session user nothing is redrawn, and the header keeps what it last
                // showed.
                if (UserSession.user != null) {
                    // The new avatar (newAvatar) takes priority over the current one (avatar);
                    // if both are empty, the loader gets an empty URL and shows its default image.
                    String avatar = "";
                    if (!TextUtils.isEmpty(UserSession.user.newAvatar)) {
                        avatar = UserSession.user.newAvatar;
                    } else if (!TextUtils.isEmpty(UserSession.user.avatar)) {
                        avatar = UserSession.user.avatar;
                    }
                    ImageOptions.getImageLoader().displayImage(avatar, fragment.avatar,
                            ImageOptions.getSecondaryDisplayOptions().build());
                    // The hint hides when either avatar field is non-empty, which matches the URL
                    // chosen above; it shows only when both are empty.
                    if (UserSession.user != null && !TextUtils.isEmpty(UserSession.user.newAvatar)) {
                        fragment.avatarHint.setVisibility(View.GONE);
                    } else if (UserSession.user != null && !TextUtils.isEmpty(UserSession.user.avatar)) {
                        fragment.avatarHint.setVisibility(View.GONE);
                    } else {
                        fragment.avatarHint.setVisibility(View.VISIBLE);
                    }
                    // An empty nickname shows a red prompt in place of the name.
                    if (TextUtils.isEmpty(UserSession.user.nickname)) {
                        fragment.nicknameText.setText("修改昵称");
                        fragment.nicknameText.setTextColor(Color.RED);
                    } else {
                        fragment.nicknameText.setText("昵称：" + UserSession.user.nickname);
                        fragment.nicknameText.setTextColor(Color.BLACK);
                    }
                    // The ID comes from UserSession.uid, not from the user object.
                    fragment.idText.setText("    ID：" + String.valueOf(UserSession.uid));
                    if (UserSession.user.seekSex == 1) {
                        fragment.messLogo.setImageResource(R.drawable.pyb_closeicon);
                    } else {
                        fragment.messLogo.setImageResource(R.drawable.pyb_mesicon);
                    }
                    if (UserSession.user.preferredSex == 1) {
                        fragment.vipLogo.setImageResource(R.drawable.vipico1);
                    } else {
                        fragment.vipLogo.setImageResource(R.drawable.vipico);
                    }
                }
                return;
            case 101:
                // Delegates to the application object; this handler redraws nothing for 101
                // itself.
                AichengApp.instance.loadProfileIfLoggedIn();
                return;
            case 102:
                // The same text is reported to analytics as an error and also shown as a long
                // toast.
                MobclickAgent.reportError(AichengApp.instance, "头像上传失败，请检查网络或重试");
                fragment.showLongToast("头像上传失败，请检查网络或重试");
                return;
        }

        // Only codes other than 100, 101 and 102 reach here, because each handled case returns.
        super.handleMessage(msg);
    }
}
