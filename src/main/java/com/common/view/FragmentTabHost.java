package com.common.view;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TabHost;

import java.util.ArrayList;

/**
 * A TabHost whose tabs are fragments, which support-v4 r7 does not have. A fragment is made the
 * first time its tab is chosen and is then hidden and shown, not rebuilt, so each tab keeps its
 * state.
 */
public class FragmentTabHost extends TabHost implements TabHost.OnTabChangeListener {
	private final ArrayList<TabInfo> tabs = new ArrayList<TabInfo>();
	private Context context;
	private FragmentManager fragmentManager;
	private int containerId;
	private OnTabChangeListener onTabChangeListener;
	private TabInfo currentTab;

	public FragmentTabHost(Context context) {
		super(context);
	}

	public FragmentTabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** The fragments go into the view containerId; the layout also holds the tabs and tabcontent. */
	public void setup(Context context, FragmentManager manager, int containerId) {
		super.setup();
		this.context = context;
		this.fragmentManager = manager;
		this.containerId = containerId;
		// Registers this class on the base TabHost. The override below keeps outside listeners
		// apart, so they cannot replace the fragment switching.
		super.setOnTabChangedListener(this);
	}

	/** Told after the fragments have changed. */
	@Override
	public void setOnTabChangedListener(OnTabChangeListener listener) {
		onTabChangeListener = listener;
	}

	public void addTab(TabHost.TabSpec spec, Class clazz) {
		spec.setContent(new TabContentFactory() {
			public View createTabContent(String tag) {
				// An empty placeholder; the fragment itself goes into containerId.
				return new View(context);
			}
		});
		// Recorded before addTab, since TabHost selects the first tab added at once and
		// onTabChanged must then find it.
		tabs.add(new TabInfo(spec.getTag(), clazz));
		addTab(spec);
	}

	@Override
	public void onTabChanged(String tag) {
		TabInfo next = null;
		// There is no break, so with a repeated tag the last tab wins.
		for (TabInfo tab : tabs) {
			if (tab.tag.equals(tag)) {
				next = tab;
			}
		}
		// Choosing the current tab again leaves the fragments alone but still tells the listener.
		if (next != null && next != currentTab) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			if (currentTab != null && currentTab.fragment != null) {
				ft.hide(currentTab.fragment);
			}
			if (next.fragment == null) {
				next.fragment = Fragment.instantiate(context, next.clazz.getName(), next.args);
				ft.add(containerId, next.fragment, next.tag);
			} else {
				ft.show(next.fragment);
			}
			currentTab = next;
			ft.commit();
			// Runs the transaction now, so the fragment exists before the listener is told.
			fragmentManager.executePendingTransactions();
		}
		if (onTabChangeListener != null) {
			onTabChangeListener.onTabChanged(tag);
		}
	}

	@Override
	protected Parcelable onSaveInstanceState() {
		SavedState state = new SavedState(super.onSaveInstanceState());
		// Saved by tag, not index, and restored through setCurrentTabByTag.
		state.curTab = getCurrentTabTag();
		return state;
	}

	@Override
	protected void onRestoreInstanceState(Parcelable state) {
		SavedState saved = (SavedState) state;
		super.onRestoreInstanceState(saved.getSuperState());
		setCurrentTabByTag(saved.curTab);
	}

	/** The current tab's tag, kept when the view's state is saved. */
	static class SavedState extends BaseSavedState {
		public static final Parcelable.Creator CREATOR = new FragmentTabHostSavedStateCreator();
		String curTab;

		SavedState(Parcelable superState) {
			super(superState);
		}

		/**
		 * Reads in the order writeToParcel writes: the base state first, then curTab.
		 */
		SavedState(Parcel in) {
			super(in);
			curTab = in.readString();
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			out.writeString(curTab);
		}
	}
}
