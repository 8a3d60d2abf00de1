/*
 * Shows a filtered user search in a pull-to-refresh list under a header that slides away while
 * scrolling, and lets rows follow users or send a greeting. The filter is read from AppSettings in
 * onActivityCreated, edited in a dialog built in onClick, and saved back on confirm. Search,
 * follow and greeting requests each keep one field; starting a new one cancels the previous one,
 * and their callbacks report back by posting numbered messages to handler. Followed users come
 * from ListenerRegistry through dataListener. onActivityCreated must run before any request, since
 * it creates handler, the list views and the adapter.
 */
package com.dorrobex.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.AppSettings;
import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.dorrobex.act.MembershipAct;
import com.dorrobex.act.OtherInfoAct;
import com.common.protocol.SearchRequest;
import com.common.protocol.SetFollowRequest;
import com.common.protocol.SendMailRequest;
import com.common.entity.BriefEntity;
import com.common.entity.SearchFilter;
import com.common.util.DateUtil;
import com.common.util.ListenerRegistry;
import com.common.util.RefreshListener;
import com.common.util.RegionCodes;
import com.common.view.ListScrollListener;
import com.nhaarman.listviewanimations.swinginadapters.AnimationAdapter;
import com.nhaarman.listviewanimations.swinginadapters.prepared.SwingBottomInAnimationAdapter;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class SearchFragment extends SimpleFragment
		implements OnItemClickListener, OnRefreshListener2<ListView> {
	
	// 0 idle, 1 dragging, 2 fling
	int	scrollState;
	/**
	 * Natural height of headerLayout in pixels, measured in onActivityCreated. It is used as the
	 * list's top padding and as the furthest the header may slide up.
	 */
	int	headerHeight;
	
	/**
	 * The one list that SearchAdapter is built on. setBriefs and appendBriefs change it in place
	 * rather than replacing it, so the adapter keeps seeing the current rows. Starts with room for
	 * 32.
	 */
	ArrayList<BriefEntity>	briefs = new ArrayList<BriefEntity>(32);
	
	/**
	 * Null until onActivityCreated first reads ListenerRegistry; BriefRefreshListener replaces it
	 * on each registry refresh.
	 */
	List<BriefEntity>	followedUsers;
	
	/**
	 * Latest follow and greeting requests; each new call cancels the one stored here before
	 * replacing it.
	 */
	SetFollowRequest	followRequest;
	SendMailRequest	sayHiRequest;
	
	/**
	 * Rebuilt by setBriefs; appendBriefs only notifies it.
	 */
	SearchAdapter	adapter;
	
	PullToRefreshListView	pullToRefreshList;
	ListView	listView;
	TextView	emptyView;
	LinearLayout	headerLayout;
	
	/**
	 * Latest search request; loadBriefs cancels it before sending a new one.
	 */
	private	SearchRequest	searchRequest;
	/**
	 * Current search criteria, null until onActivityCreated. The filter dialog reads and writes
	 * it, and the same object is handed to each SearchRequest.
	 */
	private	SearchFilter	filter;
	
	private	Dialog	filterDialog;
	private	Spinner	regionSpinner;
	private	Spinner	minAgeSpinner;
	private	Spinner	maxAgeSpinner;
	private	Spinner	minHeightSpinner;
	private	Spinner	maxHeightSpinner;
	private	Spinner	marriageSpinner;
	private	Spinner	incomeSpinner;
	/**
	 * Created with the fragment so that the same instance can be added in onActivityCreated and
	 * removed in onDestroy.
	 */
	private	RefreshListener	dataListener = new BriefRefreshListener(this);
	
	/**
	 * The callback gets the id and name, so a successful reply can be stored against this contact
	 * and named in the result message.
	 */
	void	sayHi(int userId, String name) {
		if (sayHiRequest != null) {
			sayHiRequest.cancel();
		}
		sayHiRequest = new SendMailRequest();
		sayHiRequest.setMail(userId, "", 2);
		sayHiRequest.setCallback(new SayHiCallback(this, userId, name));
		sayHiRequest.sendDirect();
	}
	
	/**
	 * Adds a page of results after the existing rows. Mode goes back to BOTH because onFinish and
	 * filter confirmation narrow it to PULL_FROM_START; onRefreshComplete stops the indicator
	 * either way.
	 */
	void	appendBriefs(ArrayList<BriefEntity> items) {
		briefs.addAll(items);
		adapter.notifyDataSetChanged();
		pullToRefreshList.setMode(Mode.BOTH);
		pullToRefreshList.onRefreshComplete();
	}
	
	void	setBriefs(Collection<BriefEntity> items) {
		// old is briefs itself, so clearing and then adding keeps the same list object, which the
		// new adapter below wraps.
		Collection<BriefEntity>	old = briefs;
		if (old != null) {
			old.clear();
		}
		briefs.addAll(items);
		// The empty view only shows when there are no rows. With results, the loading text is
		// reset for the next empty moment; an empty result shows the no-match advice.
		if (briefs != null && briefs.size() != 0) {
			emptyView.setText("努力加载中.....");
		} else {
			emptyView.setText("没有搜到符合条的人\n\n把条件放宽可以搜到更多的异性\n\n请重新设定条件");
		}
		// A new adapter and animation wrapper replace the old ones on every full reload.
		adapter = new SearchAdapter(this, getSafeActivity(), briefs);
		
		AnimationAdapter animation = new SwingBottomInAnimationAdapter(adapter);
		animation.setAbsListView(listView);
		listView.setAdapter(animation);
		
		pullToRefreshList.setMode(Mode.BOTH);
		pullToRefreshList.onRefreshComplete();
	}
	
	/**
	 * Follow is sent as 1 and unfollow as 2; FollowCallback keeps the flag and name for the
	 * message it posts.
	 */
	void	follow(boolean follow, int userId, String name) {
		if (followRequest != null) {
			followRequest.cancel();
		}
		followRequest = new SetFollowRequest();
		followRequest.setFollow(userId, follow ? 1 : 2);
		followRequest.setCallback(new FollowCallback(this, follow, name));
		followRequest.sendDirect();
	}
	
	/**
	 * With refresh true, SearchCallback posts 100 for a full reload; with false it posts 101 for
	 * appending. The request is given the filter object itself, not a copy.
	 */
	private	void	loadBriefs(final boolean refresh) {
		if (searchRequest != null) {
			searchRequest.cancel();
		}
		searchRequest = new SearchRequest();
		searchRequest.filter = filter;
		
		searchRequest.setCallback(new SearchCallback(this, refresh));
		searchRequest.sendDirect();
	}
	
	/**
	 * Linear scan by entityId. It returns false while followedUsers is still null.
	 */
	boolean	isFollowed(int userId) {
		if (followedUsers != null) {
			int len = followedUsers.size();
			for (int i = 0; i < len; i++) {
				BriefEntity	entity = followedUsers.get(i);
				if (entity != null && entity.entityId == userId) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Sets the shared changed flag and reloads the registry, which then updates followedUsers through
	 * BriefRefreshListener.
	 */
	void	onFollowResult(int result, String name) {
		FollowListFragment.needRefresh = true;
		// Result 1 shows the added toast; any other value shows the removed toast.
		showShortToast(result == 1 ? name + "已经被加入关注列表"
				: "已经取消对" + name + "的关注");
		ListenerRegistry.reload();
	}
	
	/**
	 * Leaves briefs as they were and restores both pull directions, so the user can retry either
	 * way.
	 */
	void	onLoadFailed() {
		showShortToast("加载失败，请确保网络良好重新尝试");
		pullToRefreshList.setMode(Mode.BOTH);
		pullToRefreshList.onRefreshComplete();
	}
	
	void	onSayHiResult(int result, String name) {
		// Only result 2 shows a toast; SayHiCallback uses 2 as arg1 of message 110 after a
		// successful greeting.
		switch (result) {
		case 2:
			showShortToast("已经向" + name + "打了个招呼,请耐心等待回复");
			break;
		default:
			break;
		}
	}
	
	/**
	 * The upgrade choice logs an event and opens MembershipAct through MembershipClickListener;
	 * the other choice only logs an event.
	 */
	void	showFollowLimitDialog() {
		showConfirmDialog("提示",
				"AUV,不能关注了，升级会员可以关注更多您中意的TA。",
				"升级会员", "算了吧",
				new MembershipClickListener(this),
				new FollowLimitCancelListener(this));
	}
	
	/**
	 * Same shape as showFollowLimitDialog, but the upgrade choice opens MembershipSelectAct.
	 */
	void	showSayHiLimitDialog() {
		showConfirmDialog("提示",
				"打招呼的免费次数用完了，升级会员打招呼无限制。",
				"升级会员", "先看看",
				new SayHiMembershipClickListener(this),
				new SayHiLimitCancelListener(this));
	}
	
	private	void	updateFilterText() {
		// Returns early when the view does not exist yet or onActivityCreated has not built
		// filter. With ages 22 to 30 and heights 160 to 175, the label reads 年龄：22-30
		// 身高：160-175cm.
		if (getView() == null || filter == null) {
			return;
		}
		
		int	minAge = filter.ageFrom;
		int	maxAge = filter.ageTo;
		
		int	minHeight = filter.heightFrom;
		int	maxHeight = filter.heightTo;

		((TextView)getView().findViewById(R.id.filter_desc)).setText(
				"年龄：" + minAge + "-"+ maxAge + "   " +
				"身高：" + minHeight + "-" + maxHeight + "cm");
	}
	
	// Updates the follow button text of the visible rows
	void	refreshFollowButtons() {
		if (listView != null && listView.getChildCount() > 0) {
			ListAdapter	listAdapter = listView.getAdapter();
			if (listAdapter != null) {
				// Child index i matches adapter position first+i. With first visible position 5
				// and 3 children, positions 5, 6 and 7 map to children 0, 1 and 2.
				int	last = listView.getFirstVisiblePosition() + listView.getChildCount();
				int	position = listView.getFirstVisiblePosition();
				int	child = 0;
				for (; position < last; position++) {
					View	childView = listView.getChildAt(child);
					if (childView != null) {
						Button	button = (Button)childView.findViewById(R.id.bt_attention);
						if (button != null) {
							button.setText(isFollowed(((BriefEntity)listAdapter.getItem(position)).entityId)
									? "取消关注" : "加关注");
						}
					}
					child++;
				}
			}
		}
	}

	@Override
	public	final	void		onFinish() {
		// Only refreshes while the list is idle, so a drag or fling is not interrupted.
		// PULL_FROM_START lets setRefreshing show the top indicator for the full reload.
		if (pullToRefreshList != null &&
				scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			pullToRefreshList.setMode(Mode.PULL_FROM_START);
			pullToRefreshList.setRefreshing();
			loadBriefs(true);
		}
	}
	
	@Override
	public	void		onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		
		// handler must exist before loadBriefs and the 106 message below, since the callbacks post
		// to it.
		handler = new SearchHandler(this);

		View filter_btn = getView().findViewById(R.id.filter_btn);
		if (filter_btn != null) {
			filter_btn.setOnClickListener(this);
		}
		
		AppSettings	settings = AppSettings.getInstance();
		
		// Prefs are loaded before their fields are copied into the new filter.
		settings.loadFilterPrefs();
		
		filter = new SearchFilter();
		filter.regionCode = settings.provinceCode;
		filter.ageFrom = settings.ageMin;
		filter.ageTo = settings.ageMax;
		filter.heightFrom = settings.heightMin;
		filter.heightTo = settings.heightMax;
		filter.education = settings.education;
		filter.income = settings.income;
		filter.married = settings.marriage;
		

		headerLayout = (LinearLayout) getView().findViewById(R.id.header_linear);
		pullToRefreshList = (PullToRefreshListView) getView().findViewById(
				R.id.search_list);
		// BOTH enables pull-down to reload and pull-up to append.
		pullToRefreshList.setMode(Mode.BOTH);
		pullToRefreshList.setOnRefreshListener(this);
		
		listView = pullToRefreshList.getRefreshableView();

		// Inflated without a parent; setEmptyView places it over the list.
		emptyView = (TextView) getSafeActivity().getLayoutInflater().inflate(R.layout.empty_view, null);
		emptyView.setText("努力加载中.....");
		pullToRefreshList.setEmptyView(emptyView);
		adapter = new SearchAdapter(this, getSafeActivity(), briefs);
		
		AnimationAdapter animation = new SwingBottomInAnimationAdapter(adapter);
		animation.setAbsListView(listView);
		listView.setAdapter(animation);
		
		listView.setOnItemClickListener(this);
		
		// First load; setRefreshing only shows the indicator.
		loadBriefs(true);
		pullToRefreshList.setRefreshing();

		ImageView	imageView = (ImageView)getView().findViewById(R.id.ad_image);
		// The banner shows when there is no user or preferredSex is 1, with a height of one sixth
		// of the screen width (720 px wide gives 120 px). Otherwise it is hidden and its bitmap
		// cleared.
		if (UserSession.user == null ||
				UserSession.user.preferredSex == 1) {
			LinearLayout.LayoutParams	layoutParams =
				(LinearLayout.LayoutParams)
					imageView.getLayoutParams();
			if (layoutParams == null) {
				layoutParams =
					new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				AppConfig.screenWidth / 6);
			} else {
				layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				layoutParams.height = AppConfig.screenWidth / 6;
			}
			
			imageView.setLayoutParams(layoutParams);
			
			imageView.setVisibility(View.VISIBLE);
			imageView.setImageResource(R.drawable.male_member);
			imageView.setOnClickListener(this);
		} else {
			imageView.setImageBitmap(null);
			imageView.setVisibility(View.GONE);
		}
		
		// Registering before reading means later registry reloads also reach followedUsers.
		// Reading now covers what is already loaded, and message 106 lets the handler apply it.
		ListenerRegistry.addListener(dataListener);
		
		followedUsers = ListenerRegistry.getItems();
		handler.sendEmptyMessage(106);
		
		updateFilterText();

		// Both specs of 0 are MeasureSpec.UNSPECIFIED, so the header reports its natural height
		// before any layout pass.
		headerLayout.measure(0, 0);   // Measure the header view

		headerHeight = headerLayout.getMeasuredHeight();

		
		// Pad the list so the header does not cover it
		pullToRefreshList.getRefreshableView().setPadding(0, headerHeight, 0, 0);
		
		
		// The header slides with the list through SearchHeaderScrollListener.
		new ListScrollListener(pullToRefreshList.getRefreshableView()).setCallback(new SearchHeaderScrollListener(this));
	}
	
	@Override
	public	void		onClick(final View v) {
		switch (v.getId()) {
		// A banner tap logs an event and opens MembershipAct.
		case R.id.ad_image:
			MobclickAgent.onEvent(getSafeActivity(), "bannerSearchTop");
			startActivity(new Intent(getSafeActivity(),
					MembershipAct.class));
			break;
		case R.id.filter_btn:
			// A new dialog and new spinners are built on each open, unless a dialog is already
			// showing.
			if (filterDialog == null ||
					!filterDialog.isShowing()) {
				LinearLayout	layout =
					(LinearLayout)getSafeActivity().getLayoutInflater().inflate(
						R.layout.search_filter,
						null);
				
				((Button)layout.findViewById(R.id.filter_cancel)).
					setOnClickListener(this);
				((Button)layout.findViewById(R.id.filter_done)).
					setOnClickListener(this);
				
				regionSpinner = (Spinner)layout.findViewById(R.id.filter_region);
				minAgeSpinner = (Spinner)layout.findViewById(R.id.filter_min_age);
				maxAgeSpinner = (Spinner)layout.findViewById(R.id.filter_max_age);
				minHeightSpinner = (Spinner)layout.findViewById(R.id.filter_min_height);
				maxHeightSpinner = (Spinner)layout.findViewById(R.id.filter_max_height);
				marriageSpinner = (Spinner)layout.findViewById(R.id.filter_marriage);
				incomeSpinner = (Spinner)layout.findViewById(R.id.filter_income);
				
				regionSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								getResources().getStringArray(R.array.region_array)));
				
				// 52 entries for ages 18 to 69, so index = age - 18; age 25 is index 7.
				String[] ageArray = new String[52];
				
				for (int i = 18; i < 70; i++) {
					ageArray[i - 18] = String.valueOf(i);
				}

				minAgeSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								ageArray));
				maxAgeSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								ageArray));

				// Heights are mapped below as index = (height - 150) / 5, so 165 is index 3; the
				// array must follow that layout.
				String[] heightArray = getResources().getStringArray(
						R.array.height_array);
				
				minHeightSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								heightArray));
				maxHeightSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								heightArray));
				
				marriageSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								getResources().getStringArray(R.array.marriage_array)));
				
				incomeSpinner.setAdapter(
						new ArrayAdapter<String> (
								getSafeActivity(), R.layout.spinner_item,
								getResources().getStringArray(R.array.income_array)));
				
				filterDialog = new Dialog(getSafeActivity(),
						R.style.MyDialogStyle);
				filterDialog.setContentView(layout);
				
				if (filter != null) {
					// 筛选地区
					int	selection = RegionCodes.getCodeIndex(getSafeActivity(),
							filter.regionCode);
					
					// When getCodeIndex returns -99999999, the first region is selected.
					if (selection == -99999999) {
						selection = 0;
					}
					
					regionSpinner.setSelection(selection);
					
					// 筛选年龄
					filter.ageFrom = DateUtil.clampAge(
							filter.ageFrom);
					filter.ageTo = DateUtil.clampAge(
							filter.ageTo);
					
					// The clamping and swapping here change filter even if the dialog is then
					// cancelled; settings are written only on filter_done. For example, 40 and 25
					// become 25 and 40.
					if (filter.ageFrom > filter.ageTo) {
						int	temp = filter.ageFrom;
						filter.ageFrom = filter.ageTo;
						filter.ageTo = temp;
					}
					
					int	index =
							filter.ageFrom - 18;
					
					minAgeSpinner.setSelection(index);
					index = filter.ageTo - 18;
					// Caps at the last entry and writes the capped age back: with 52 entries,
					// index 57 becomes 51 and ageTo becomes 69.
					if (index >= maxAgeSpinner.getCount()) {
						index = maxAgeSpinner.getCount() - 1;
						filter.ageTo = index + 18;
					}
					
					maxAgeSpinner.setSelection(index);
					
					// 筛选身高
					filter.heightFrom = DateUtil.clampHeight(
							filter.heightFrom);
					filter.heightTo = DateUtil.clampHeight(
							filter.heightTo);
					
					if (filter.heightFrom > filter.heightTo) {
						int	temp = filter.heightFrom;
						filter.heightFrom = filter.heightTo;
						filter.heightTo = temp;
					}
					
					index = (filter.heightFrom - 150)
								/ 5;
					
					minHeightSpinner.setSelection(index);
					index = (filter.heightTo - 150)
							/ 5;
					// Same cap for heights: the last index i stores heightTo = i * 5 + 150.
					if (index >= maxHeightSpinner.getCount()) {
						index = maxHeightSpinner.getCount() - 1;
						filter.heightTo = index * 5 + 150;
					}

					maxHeightSpinner.setSelection(index);
					
					// 筛选婚姻状况
					marriageSpinner.setSelection(filter.married);
					
					// 筛选收入
					incomeSpinner.setSelection(filter.income);
				}
				
				filterDialog.show();
			}
			break;
		case R.id.filter_done:
			if (filterDialog != null) {
				// region_code_array must line up with region_array, since the spinner position
				// indexes the code array.
				filter.regionCode = getResources().getIntArray(R.array.region_code_array)
				[regionSpinner.getSelectedItemPosition()];
				
				TextView textView = (TextView)minAgeSpinner.getSelectedView();
				
				// Selected text is parsed with Integer.valueOf, so every age and height entry must
				// be a plain integer.
				filter.ageFrom = Integer.valueOf(textView.getText().toString());
				
				textView = (TextView)maxAgeSpinner.getSelectedView();
				
				filter.ageTo = Integer.valueOf(textView.getText().toString());
				
				filter.ageFrom = DateUtil.clampAge(
						filter.ageFrom);
				filter.ageTo = DateUtil.clampAge(
						filter.ageTo);
				
				if (filter.ageFrom > filter.ageTo) {
					int	temp = filter.ageFrom;
					filter.ageFrom = filter.ageTo;
					filter.ageTo = temp;
				}
				
				textView = (TextView)minHeightSpinner.getSelectedView();

				filter.heightFrom = Integer.valueOf(textView.getText().toString());
				
				textView = (TextView)maxHeightSpinner.getSelectedView();
				
				filter.heightTo = Integer.valueOf(textView.getText().toString());
				
				filter.heightFrom = DateUtil.clampHeight(
						filter.heightFrom);
				filter.heightTo = DateUtil.clampHeight(
						filter.heightTo);
				
				if (filter.heightFrom > filter.heightTo) {
					int	temp = filter.heightFrom;
					filter.heightFrom = filter.heightTo;
					filter.heightTo = temp;
				}
				
				filter.married = marriageSpinner.getSelectedItemPosition();
				filter.income = incomeSpinner.getSelectedItemPosition();
				
				AppSettings	settings = AppSettings.getInstance();
				
				settings.provinceCode = filter.regionCode;
				settings.ageMin = filter.ageFrom;
				settings.ageMax = filter.ageTo;
				settings.heightMin = filter.heightFrom;
				settings.heightMax = filter.heightTo;
				// education has no spinner, so its loaded value is saved back unchanged.
				settings.education = filter.education;
				settings.income = filter.income;
				settings.marriage = filter.married;
				
				settings.saveFilterPrefs();
				
				updateFilterText();
				
				filterDialog.dismiss();

				// A top refresh reloads the list with the new filter; setRefreshing only shows it.
				pullToRefreshList.setMode(Mode.PULL_FROM_START);
				pullToRefreshList.setRefreshing();
				loadBriefs(true);
			}
			break;
		case R.id.filter_cancel:
			if (filterDialog != null) {
				filterDialog.dismiss();
			}
			break;
		default:
			// Other views go to SimpleFragment's handling.
			super.onClick(v);
			break;
		}
	}
	
	@Override
	public	View		onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		// Inflated without a parent, so layout_ attributes on the root are not applied.
		return inflater.inflate(R.layout.activity_search, null);
	}
	
	@Override
	public	void		onDestroy() {
		super.onDestroy();
		
		// Removing the same listener instance stops the registry from calling into this fragment
		// after it is destroyed.
		ListenerRegistry.removeListener(dataListener);
	}

	@Override
	public void onItemClick(final AdapterView parent,
			final View view,
			final int position,
			final long id) {
		MobclickAgent.onEvent(getSafeActivity(), "searchPortrait");
		Intent intent = new Intent(getSafeActivity(),
				OtherInfoAct.class);
		// The row id is passed to findById as a user id, so the adapter's item ids must be entity
		// ids.
		intent.putExtra("user_info",
				BriefEntity.findById(briefs, (int)id));
		startActivity(intent);
	}

	@Override
	public	void	onPullDownToRefresh(
			final PullToRefreshBase refreshView) {
		// Pull-down reloads the whole list, which SearchCallback reports as message 100.
		loadBriefs(true);
	}

	@Override
	public	void	onPullUpToRefresh(
			final PullToRefreshBase refreshView) {
		// Pull-up asks for results to append, which SearchCallback reports as message 101.
		loadBriefs(false);
	}
}
