/*
 * Shows and acts on another user's profile. onCreate reads the brief BriefEntity from the
 * arguments and registers for follow-list changes. onCreateView wires the buttons and calls
 * reloadProfile, which paints the brief at once and then sends five requests: info, photos, terms,
 * relations and trend count. Each on...Loaded method redraws one part of root from a field
 * (userInfo, photos, terms, relations) that must already be set when it is called. Every request
 * goes through load into loads, so a reload or onDestroy cancels the whole list.
 */
package com.dorrobex.profile;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.database.MailStore;
import com.common.entity.PartnerTerms;
import com.common.entity.BriefEntity;
import com.common.entity.PhotoEntity;
import com.common.entity.ProfileEntity;
import com.common.protocol.BaseRequest;
import com.common.protocol.AddShieldReq;
import com.common.protocol.GetPhotoReq;
import com.common.protocol.GetRelationUserReq;
import com.common.protocol.GetTermsReq;
import com.common.protocol.GetUserInfoReq;
import com.common.protocol.GetUserTrendCntReq;
import com.common.protocol.ResponseListener;
import com.common.protocol.SendMailRequest;
import com.common.protocol.SetFollowRequest;
import com.common.util.DateUtil;
import com.common.util.ImageOptions;
import com.common.util.ListenerRegistry;
import com.common.util.RefreshListener;
import com.common.util.RegionCodes;
import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.ChatAct;
import com.dorrobex.act.FeedbackAct;
import com.dorrobex.act.UserMatchAct;
import com.dorrobex.act.UserTrendAct;

import java.util.ArrayList;
import java.util.List;

/**
 * Another user's profile, one page of OtherInfoAct: details, photos, partner terms and similar
 * users, with follow, say hi, chat, block and report. A tap on a similar user loads that user
 * here.
 */
public class ProfileFragment extends SimpleFragment implements DialogInterface.OnClickListener {
	/**
	 * Null until the details arrive and again after each reloadProfile, so nickName and the avatar
	 * dialog fall back to selectedEntity.
	 */
	ProfileEntity userInfo;
	/**
	 * reloadProfile paints selectedEntity but sends every request for targetUid, so the two must
	 * name the same user before a reload.
	 */
	int targetUid;
	/**
	 * Similar users; onRelationsLoaded appends one empty BriefEntity to it as the last grid cell.
	 */
	ArrayList relations;
	PartnerTerms terms;
	ArrayList<PhotoEntity> photos;
	/**
	 * The list that onFollowsLoaded scans; it may be null, which counts as not followed.
	 */
	List<BriefEntity> followedUsers;
	BriefEntity selectedEntity;
	private boolean disableMessage;
	private View root;
	/**
	 * Kept in a field so onDestroy removes the same instance that onCreate added.
	 */
	private final RefreshListener followListener = new ProfileFollowsListener(this);
	/**
	 * Every request sent through load; cleared only by cancelLoads.
	 */
	private final List<BaseRequest> loads = new ArrayList<BaseRequest>();

	/**
	 * entity must not be null: onCreate reads entityId from it straight away.
	 */
	public static ProfileFragment newInstance(boolean disableMessage, BriefEntity entity, boolean singleProfile) {
		Bundle args = new Bundle();
		args.putBoolean("disable_msg", disableMessage);
		args.putParcelable("user_info", entity);
		args.putBoolean("single_profile", singleProfile);
		ProfileFragment fragment = new ProfileFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// handler is inherited; it is created before any request, since BlockCallback posts to it.
		handler = new ProfileFragmentHandler(this);
		disableMessage = getArguments().getBoolean("disable_msg");
		selectedEntity = getArguments().getParcelable("user_info");
		targetUid = selectedEntity.entityId;
		// Registers before reading the list, so a change that comes after the read still reaches
		// followListener.
		ListenerRegistry.addListener(followListener);
		followedUsers = ListenerRegistry.getItems();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		root = inflater.inflate(R.layout.fragment_profile, container, false);
		int[] buttons = { R.id.avatar, R.id.statusTextView, R.id.bt_attention, R.id.bt_talk, R.id.bt_mail,
				R.id.btn_block, R.id.btn_report, R.id.btn_trends, R.id.btn_match };
		// All nine views route to onClick(View), which switches on the id; each id must exist in
		// fragment_profile, or findViewById returns null and this throws.
		for (int id : buttons) {
			root.findViewById(id).setOnClickListener(this);
		}
		// Hiding these views leaves no way to tap through to the say-hi and chat cases of onClick.
		if (disableMessage) {
			root.findViewById(R.id.bt_talk).setVisibility(View.GONE);
			root.findViewById(R.id.bt_mail).setVisibility(View.GONE);
		}
		((GridView) root.findViewById(R.id.photo_grid)).setOnItemClickListener(new PhotoItemClickListener(this));
		((GridView) root.findViewById(R.id.gridPeople)).setOnItemClickListener(new RelationItemClickListener(this));
		// Runs after root is assigned, because reloadProfile writes into root's views.
		reloadProfile();
		return root;
	}

	@Override
	public void onDestroy() {
		// Undoes the registration from onCreate and cancels every request still listed in loads.
		ListenerRegistry.removeListener(followListener);
		cancelLoads();
		super.onDestroy();
	}

	private void cancelLoads() {
		for (BaseRequest request : loads) {
			request.cancel();
		}
		// Cleared after cancelling, so the list does not grow across reloads.
		loads.clear();
	}

	/**
	 * The request is recorded before it is sent so cancelLoads can reach it, and the callback is
	 * set before sendDirect so no reply arrives without a listener.
	 */
	private void load(BaseRequest request, ResponseListener listener) {
		loads.add(request);
		request.setCallback(listener);
		request.sendDirect();
	}

	/** Shows what the brief holds, then fetches everything about targetUid. */
	void reloadProfile() {
		// The previous round of requests is cancelled and userInfo cleared first, so until new
		// details arrive, names and the avatar come from the brief.
		cancelLoads();
		userInfo = null;
		setText(R.id.nickName, selectedEntity.nickname);
		setText(R.id.profile_brief, brief(selectedEntity.age, selectedEntity.height,
				selectedEntity.regionCode, selectedEntity.cityCode));
		// The brief shows the vip logo on bodyType == 2; onUserInfoLoaded later switches to
		// preferredSex == 2.
		root.findViewById(R.id.vipLogo).setVisibility(selectedEntity.bodyType == 2 ? View.VISIBLE : View.GONE);
		ImageOptions.getImageLoader().displayImage(selectedEntity.avatar, (ImageView) root.findViewById(R.id.avatar),
				ImageOptions.getDefaultDisplayOptions().build());
		// The follow button is set from the shared list without waiting for the network.
		onFollowsLoaded();

		// The five requests go out one after another without waiting, so nothing here fixes the
		// order in which their listeners run.
		GetUserInfoReq info = new GetUserInfoReq();
		info.setUid(targetUid);
		load(info, new DetailInfoListener(this));
		GetPhotoReq photoReq = new GetPhotoReq();
		photoReq.setUserId(targetUid);
		load(photoReq, new PhotoListListener(this));
		GetTermsReq termsReq = new GetTermsReq();
		termsReq.setUid(targetUid);
		load(termsReq, new TermsListener(this));
		load(new GetRelationUserReq(targetUid), new RelationListener(this));
		load(new GetUserTrendCntReq(targetUid), new TrendCountListener(this));
	}

	private void setText(int id, CharSequence text) {
		((TextView) root.findViewById(id)).setText(text);
	}

	/**
	 * For example, age 28 and height 170 give "28岁  170cm  " followed by the region name from
	 * RegionCodes.
	 */
	private String brief(int age, int height, int province, int city) {
		return age + "岁  " + height + "cm  " + RegionCodes.getRegionName(getSafeActivity(), province, city);
	}

	private String nickName() {
		// A loaded nickname that is empty but not null is still preferred over the brief's.
		return userInfo != null && userInfo.nickname != null ? userInfo.nickname : selectedEntity.nickname;
	}

	private static boolean viewerIsVip() {
		// With no session user the viewer is never treated as vip.
		return UserSession.user != null && UserSession.user.preferredSex == 2;
	}

	/** Sizes a grid inside the scroll view to all its rows. */
	private void fitGrid(int id, int count, int columns, int rowDp) {
		// Rows are count divided by columns, rounded up, times rowDp in integer arithmetic, then
		// scaled to pixels by AppConfig.density. For example, 9 photos in 4 columns give 3 rows ×
		// 84 = 252dp, which is 504px at density 2. A count of 0 gives height 0.
		View grid = root.findViewById(id);
		grid.getLayoutParams().height = (int) ((count + columns - 1) / columns * rowDp * AppConfig.density);
		grid.requestLayout();
	}

	private static String pick(Context context, int arrayId, int index) {
		String[] names = context.getResources().getStringArray(arrayId);
		// Clamps the index into the array: -1 gives the first entry, and 99 with 6 entries gives
		// the last. The array must not be empty.
		return names[Math.min(names.length - 1, Math.max(index, 0))];
	}

	/**
	 * photos must be set. An empty list yields a zero-height grid and shows the empty-photo text.
	 */
	void onPhotoLoaded() {
		((GridView) root.findViewById(R.id.photo_grid)).setAdapter(new PhotoGridAdapter(this, getSafeActivity(), photos));
		fitGrid(R.id.photo_grid, photos.size(), 4, 84);
		root.findViewById(R.id.txt_photo_empty).setVisibility(photos.isEmpty() ? View.VISIBLE : View.GONE);
	}

	void onUserInfoLoaded() {
		// Returns when called before the details arrive or after reloadProfile has cleared them.
		if (userInfo == null) {
			return;
		}
		Context context = getSafeActivity();
		setText(R.id.nickName, nickName());
		// Age is computed from the birthday instead of using the brief's age field.
		setText(R.id.profile_brief, brief(DateUtil.ageFromBirthday(userInfo.birthday), userInfo.height,
				userInfo.regionCode, userInfo.cityCode));
		root.findViewById(R.id.vipLogo).setVisibility(userInfo.preferredSex == 2 ? View.VISIBLE : View.GONE);
		// A null avatar keeps the image already loaded from the brief.
		if (userInfo.avatar != null) {
			ImageOptions.getImageLoader().displayImage(userInfo.avatar, (ImageView) root.findViewById(R.id.avatar),
					ImageOptions.getDefaultDisplayOptions().build());
		}
		// Non-vip viewers see an upgrade prompt in place of the time; tapping statusTextView
		// offers the upgrade in onClick.
		if (viewerIsVip()) {
			setText(R.id.statusTextView, "最近登录：" + DateUtil.timeAgo(userInfo.lastLogin));
		} else {
			setText(R.id.statusTextView, "最近登录：升级会员可见");
		}
		setText(R.id.feel, TextUtils.isEmpty(userInfo.feeling) ? "Ta还没有写心情" : userInfo.feeling);
		// Education and income use clamped lookups into the _new arrays, while the partner terms
		// use different arrays.
		setText(R.id.content, "学历：" + pick(context, R.array.education_new, userInfo.education)
				+ "\n收入：" + pick(context, R.array.incomes_new, userInfo.incomeLevel)
				+ "\n生日：" + userInfo.birthday);
	}

	/**
	 * terms must be set before this runs.
	 */
	void onTermsLoaded() {
		Context context = getSafeActivity();
		// location 0 shows the no-limit text; otherwise location is passed as both the province
		// and the city code.
		String region = terms.location == 0 ? "不限" : RegionCodes.getRegionName(context, terms.location, terms.location);
		setText(R.id.profile_terms, "年龄：" + terms.ageFrom + "~" + terms.ageTo + "岁"
				+ "\n身高：" + terms.heightFrom + "~" + terms.heightTo + "cm"
				+ "\n居住地：" + region
				+ "\n最低学历：" + pick(context, R.array.education, terms.education)
				+ "\n最低收入：" + pick(context, R.array.income_array, terms.income));
	}

	/** The list of followed users changed: the follow button follows it. */
	void onFollowsLoaded() {
		// Scans the whole list, and any entry with targetUid marks the user as followed.
		boolean followed = false;
		if (followedUsers != null) {
			for (BriefEntity entity : followedUsers) {
				followed |= entity.entityId == targetUid;
			}
		}
		// The label doubles as state: the bt_attention case in onClick compares it with the
		// not-followed text to choose follow or unfollow.
		setText(R.id.bt_attention, followed ? "取消关注" : "加关注");
	}

	void onFollowUserLoaded(int followed) {
		// The button text is not changed here; only onFollowsLoaded sets it.
		FollowListFragment.needRefresh = true;
		// followed is 1 for a follow; any other value is reported as an unfollow.
		showShortToast(followed == 1 ? nickName() + "已经被加入关注列表" : "已经取消对" + nickName() + "的关注");
		ListenerRegistry.reload();
	}

	void onSayHiLoaded(int result) {
		// Only result 2 produces a toast; every other result passes silently.
		if (result == 2) {
			showShortToast("已经向" + nickName() + "打了个招呼,请耐心等待回复");
		}
	}

	void onTrendCountLoaded(int count) {
		setText(R.id.btn_trends, "Ta的动态(" + count + ")");
	}

	/**
	 * relations must be set, and every call appends another placeholder cell to it.
	 */
	void onRelationsLoaded() {
		// The last row of the adapter is "more".
		relations.add(new BriefEntity());
		((GridView) root.findViewById(R.id.gridPeople)).setAdapter(new BriefUserAdapter(this, getSafeActivity(), relations));
		// For example, 9 users plus the placeholder make 10 cells: 2 rows of 5, 128dp in all.
		fitGrid(R.id.gridPeople, relations.size(), 5, 64);
	}

	@Override
	public void onClick(View v) {
		Context context = getSafeActivity();
		switch (v.getId()) {
		case R.id.avatar:
			// dialog is an inherited field. The avatar is shown at full screen size, and a tap
			// anywhere on the content dismisses it.
			dialog = new Dialog(context, R.style.dialog_trans_full);
			View content = LayoutInflater.from(context).inflate(R.layout.dialog_show_trend_image, null);
			ImageView image = (ImageView) content.findViewById(R.id.image);
			image.setLayoutParams(new FrameLayout.LayoutParams(AppConfig.screenWidth, AppConfig.screenHeight));
			content.setOnClickListener(new DismissDialogListener(this));
			// Uses the loaded avatar when details exist, otherwise the brief's.
			ImageOptions.getImageLoader().displayImage(userInfo != null ? userInfo.avatar : selectedEntity.avatar,
					image, ImageOptions.getSampledOptions().build());
			dialog.setContentView(content);
			dialog.show();
			break;
		case R.id.statusTextView:
			// Vip viewers already see the time, so for them the tap does nothing.
			if (!viewerIsVip()) {
				showConfirmDialog("提示", "升级会员即可查看Ta的最近登录时间", "升级会员", "算了吧",
						new LoginMemberClickListener(this), new LoginSingleClickListener(this));
			}
			break;
		case R.id.bt_attention:
			// Follow when the label is the not-followed text, otherwise unfollow; the request code
			// is 1 for follow and 2 for unfollow.
			boolean follow = TextUtils.equals("加关注", ((Button) v).getText());
			SetFollowRequest followRequest = new SetFollowRequest();
			followRequest.setFollow(targetUid, follow ? 1 : 2);
			load(followRequest, new FollowResultListener(this, follow));
			break;
		case R.id.bt_talk:
			// One greeting per user: stored mail with the user means it was sent.
			if (MailStore.hasMessages(UserSession.uid, targetUid)) {
				showLongToast("已经打过招呼啦");
				return;
			}
			SendMailRequest sayHi = new SendMailRequest();
			// The greeting is a mail with empty text and type 2.
			sayHi.setMail(targetUid, "", 2);
			load(sayHi, new SayHiResultListener(this, targetUid));
			break;
		case R.id.bt_mail:
			Intent chat = new Intent(context, ChatAct.class);
			chat.putExtra("uid", targetUid);
			chat.putExtra("user_info", selectedEntity);
			chat.putExtra("from_otherinfo", true);
			startActivity(chat);
			break;
		case R.id.btn_block:
			// This fragment is the positive listener, so confirming runs onClick(DialogInterface,
			// int); the cancel button has no listener.
			showConfirmDialog("拉黑", "确定把" + nickName() + "加入黑名单？Ta将不能再给你发信。", "确定", "取消", this, null);
			break;
		case R.id.btn_report:
			startActivity(FeedbackAct.reportIntent(context, targetUid, nickName()));
			break;
		case R.id.btn_trends:
			startActivity(new Intent(context, UserTrendAct.class).putExtra("uid", targetUid));
			break;
		case R.id.btn_match:
			// userInfo is still null here if the details have not arrived yet.
			startActivity(new Intent(context, UserMatchAct.class).putExtra("uid", targetUid).putExtra("userEntity", userInfo));
			break;
		}
	}

	/** The block is confirmed. */
	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		// which is not checked, so any button wired to this listener sends the block.
		AddShieldReq shield = new AddShieldReq();
		shield.setShieldUserId(targetUid);
		load(shield, new BlockCallback(this));
	}

	/** Tells the user that the block is done, on the fragment's handler. */
	static final class BlockCallback implements ResponseListener, Runnable {
		/**
		 * The fragment whose handler shows the toast and whose nickName is used.
		 */
		final ProfileFragment profileFragment;

		BlockCallback(ProfileFragment profileFragment) {
			this.profileFragment = profileFragment;
		}

		@Override
		public void onSuccess(BaseRequest request) {
			// Posts itself so that run shows the toast on the handler's thread.
			profileFragment.handler.post(this);
		}

		/**
		 * A failed block shows nothing.
		 */
		@Override
		public void onFailure(BaseRequest request) {
		}

		@Override
		public void run() {
			profileFragment.showShortToast("已把" + profileFragment.nickName() + "加入黑名单");
		}
	}
}
