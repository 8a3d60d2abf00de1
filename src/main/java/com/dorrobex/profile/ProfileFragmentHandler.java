/*
 * Main-thread dispatcher for the profile screen. The response listeners post numbered messages,
 * and this handler turns each code into a fragment callback or a dialog. It first checks that the
 * fragment is still alive, that its activity is not finishing and that the fragment is still
 * added.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.SoftReference;

final class ProfileFragmentHandler extends Handler {

	/**
	 * A soft reference lets the fragment be collected while messages are still queued; a cleared
	 * reference drops the message.
	 */
	private SoftReference owner;

	public ProfileFragmentHandler(ProfileFragment profileFragment) {
		owner = new SoftReference<ProfileFragment>(profileFragment);
	}

	@Override
	public final void handleMessage(Message msg) {
		ProfileFragment profileFragment = (ProfileFragment) owner.get();
		if (profileFragment == null)
			return;
		if (profileFragment.isActivityGone())
			return;
		if (!profileFragment.isAdded())
			return;

		// These codes must match the numbers sent by the listeners.
		switch (msg.what) {
		// Codes 108, 110 and 117 carry their value in arg1: follow direction, say-hi result and
		// trend count.
		case 101:
			profileFragment.onPhotoLoaded();
			break;
		case 102:
			profileFragment.onUserInfoLoaded();
			break;
		case 103:
			profileFragment.onTermsLoaded();
			break;
		case 106:
			profileFragment.onFollowsLoaded();
			break;
		case 107:
			profileFragment.showConfirmDialog("提示", "AUV,不能关注了，升级会员可以关注更多您中意的TA。", "升级会员", "算了吧",
					new FollowLimitMemberListener(this, profileFragment), new FollowLimitSingleListener(this, profileFragment));
			break;
		case 108:
			profileFragment.onFollowUserLoaded(msg.arg1);
			break;
		case 111:
			profileFragment.showConfirmDialog("提示", "打招呼的免费次数用完了，升级会员打招呼无限制。", "升级会员", "先看看", new SayHiLimitMemberListener(this, profileFragment),
					new SayHiLimitSingleListener(this, profileFragment));
			break;
		case 112:
			profileFragment.showMessageDialog("提示", "您好，您的信息涉嫌违规行为！如有问题，请联系在线客服。", "确定");
			break;
		case 116:
			profileFragment.showMessageDialog("提示", "您好，您已经被对方拉黑，不能给Ta发送信息", "确定");
			break;
		case 110:
			profileFragment.onSayHiLoaded(msg.arg1);
			break;
		case 117:
			profileFragment.onTrendCountLoaded(msg.arg1);
			break;
		case 118:
			profileFragment.onRelationsLoaded();
			break;
		// Unknown codes fall through to Handler's default handling.
		default:
			super.handleMessage(msg);
			break;
		}
	}
}
