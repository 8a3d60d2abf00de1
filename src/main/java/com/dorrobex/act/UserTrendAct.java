/*
 * Screen listing a user's trend posts in a pull-to-refresh list, for one's own list or another
 * user's chosen by the "uid" extra. Pull down, or refresh(), loads page 1 and replaces the list,
 * while pull up loads the next page and appends it. Each request cancels the one in flight, and
 * its callback comes back through showTrends, appendTrends or onLoadFailed; each of these ends the
 * refresh gesture and re-enables both pull directions. The add button is rate limited through
 * shared preferences. Marker files in the image cache directory record keyed timestamps.
 */
package com.dorrobex.act;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrobex.R;
import com.dorrobex.UserSession;
import com.common.entity.TrendEntity;
import com.common.protocol.GetUserTrendReq;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class UserTrendAct extends BaseAct implements AbsListView.OnScrollListener, PullToRefreshBase.OnRefreshListener2 {
    /**
     * Last page requested: reset to 1 on refresh and raised by one on each pull up, even one that
     * later fails or returns nothing.
     */
    int page;
    /**
     * Request in flight, or null; a new request cancels it first, so only the newest one is kept.
     */
    private GetUserTrendReq pageLoader;
    private int scrollState;
    /**
     * User whose trends are shown; -1 until onCreate takes it from the intent or the session.
     */
    int uid;
    UserTrendAdapter adapter;
    PullToRefreshListView refreshList;
    ListView listView;

    public UserTrendAct() {
        page = 1;
        uid = -1;
    }

    /**
     * Replaces the list with a first page. The adapter is built on first use; later calls clear
     * and refill it, and a null list just empties it.
     */
    static void showTrends(UserTrendAct act, List list) {
        if (act.adapter != null) {
            act.adapter.clear();
            if (list != null) {
                for (TrendEntity trend : (List<TrendEntity>) list) {
                    act.adapter.add(trend);
                }
            }
            act.adapter.notifyDataSetChanged();
        } else {
            act.adapter = new UserTrendAdapter(act, act, list);
            act.listView.setAdapter(act.adapter);
        }
        // Re-enabling both directions and stopping the spinner here lets the next pull start.
        act.refreshList.setMode(Mode.BOTH);
        act.refreshList.onRefreshComplete();
    }

    // Marker files named "<key>.lc" live in the cache directory.
    static boolean hasMarker(UserTrendAct act, String key) {
        // True only if the marker exists; its content and date are not checked.
        return new File(StorageUtils.getCacheDirectory(act), key + ".lc").exists();
    }

    final void refresh() {
        if (pageLoader != null) {
            pageLoader.cancel();
            pageLoader = null;
        }
        page = 1;
        pageLoader = new GetUserTrendReq();
        pageLoader.setUidAndPage(uid, page);
        pageLoader.setCallback(new UserTrendLoadCallback(this));
        pageLoader.sendDirect();
    }

    /**
     * Creates the marker for key, or sets its modified time to now if it already exists; a failed
     * create is ignored, so the marker may still be missing.
     */
    static void touchMarker(UserTrendAct act, String key) {
        File file = new File(StorageUtils.getCacheDirectory(act), key + ".lc");
        if (file.exists()) {
            file.setLastModified(System.currentTimeMillis());
        } else {
            try {
                file.createNewFile();
            } catch (IOException e) {}
        }
    }

    /**
     * Adds a further page to the end of the list, or starts it when no first page came. An empty
     * page shows a toast and leaves the list unchanged.
     */
    static void appendTrends(UserTrendAct act, List list) {
        // A non-null empty page means there are no more. A null page with no adapter yet still
        // builds one through showTrends; once an adapter exists, a null page adds nothing.
        if (list != null && list.size() == 0) {
            act.showToast("\u5df2\u7ecf\u5230\u5e95\u5566~");
        } else if (act.adapter == null) {
            // No first page was shown, so this page starts the list.
            showTrends(act, list);
        } else if (list != null) {
            for (TrendEntity trend : (List<TrendEntity>) list) {
                act.adapter.add(trend);
            }
            act.adapter.notifyDataSetChanged();
        }
        act.refreshList.setMode(Mode.BOTH);
        act.refreshList.onRefreshComplete();
    }

    /**
     * Failure path for both loads: shows a toast, then ends the refresh gesture as the success
     * paths do.
     */
    static void onLoadFailed(UserTrendAct act) {
        act.showToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u786e\u4fdd\u7f51\u7edc\u826f\u597d\u91cd\u65b0\u5c1d\u8bd5");
        act.refreshList.setMode(Mode.BOTH);
        act.refreshList.onRefreshComplete();
    }

    @Override
    public void onClick(View view) {
        // Ids other than the add button go to BaseAct's handler.
        switch (view.getId()) {
            default:
                super.onClick(view);
                return;
            // Posting is rate limited by the "trend_add" preferences. More than one day since
            // "last_time" (24 h) resets "total_count" to 0 and
            // opens the editor.
            case R.id.nav_add_section:
                SharedPreferences prefs = getSharedPreferences("trend_add", Context.MODE_PRIVATE);
                long now = System.currentTimeMillis();
                // With no stored time the default -1 makes the gap larger than a day, so the first
                // tap always opens the editor and saves the time.
                if (now - prefs.getLong("last_time", -1L) >= DateUtils.DAY_IN_MILLIS) {
                    prefs.edit().putLong("last_time", now).putInt("total_count", 0).commit();
                    MobclickAgent.onEvent(this, "newStatusAddStatus");
                    startActivity(new Intent(this, TrendAddAct.class));
                    return;
                }
                // Within the day, a total_count of five or more blocks the editor with a toast.
                if (prefs.getInt("total_count", 0) >= 5) {
                    showToast("\u53d1\u8a00\u4e0d\u5728\u591a\uff0c\u8981\u80fd\u8ba9ta\u6ce8\u610f\u5230\u4f60\u624d\u591f\u597d\uff01\u4eca\u5929\u4e0d\u80fd\u518d\u8bf4\u5566\uff0cta\u5df2\u7ecf\u6084\u6084\u5173\u6ce8\u4f60\u5566\uff5e\uff5e");
                    return;
                }
                // Fewer than five: break out and open the editor below, leaving the stored count
                // and time as they are.
                break;
        }
        // Reached only from the add button, because other ids return in the default branch.
        MobclickAgent.onEvent(this, "newStatusAddStatus");
        startActivity(new Intent(this, TrendAddAct.class));
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.act_trend_list);
        View backView = findViewById(R.id.nav_back);
        if (backView != null)
            backView.setOnClickListener(this);
        View addView = findViewById(R.id.nav_add_section);
        if (addView != null)
            addView.setOnClickListener(this);
        refreshList = (PullToRefreshListView) findViewById(R.id.act_trend_list);
        refreshList.setEmptyView(findViewById(R.id.act_fans_empty));
        refreshList.setMode(Mode.BOTH);
        refreshList.setOnRefreshListener(this);
        listView = refreshList.getRefreshableView();
        listView.setOnScrollListener(this);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        // handler is inherited from BaseAct; onResume posts to it, so it must be set here before
        // the first resume.
        handler = new UserTrendHandler(this);
        // A missing or negative uid extra means the signed-in user's own list.
        int requestedUid = getIntent().getIntExtra("uid", uid);
        uid = requestedUid;
        if (requestedUid < 0)
            uid = UserSession.uid;
        // Only your own list shows the add button. Another user's list hides it and
        // gets a different title.
        if (uid != UserSession.uid) {
            findViewById(R.id.nav_add_section).setVisibility(View.GONE);
            TextView titleView = (TextView) findViewById(R.id.nav_title);
            if (titleView != null)
                titleView.setText("Ta\u7684\u52a8\u6001");
        } else {
            findViewById(R.id.nav_add_section).setVisibility(View.VISIBLE);
            TextView titleView = (TextView) findViewById(R.id.nav_title);
            if (titleView != null)
                titleView.setText("\u6211\u7684\u52a8\u6001");
        }
        // Starts the first load and shows the spinner at once.
        refresh();
        refreshList.setRefreshing();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refresh();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (pageLoader != null) {
            pageLoader.cancel();
            pageLoader = null;
        }
        // Unlike refresh, page grows here and the result is appended through
        // UserTrendMoreLoadCallback.
        page = 1 + page;
        pageLoader = new GetUserTrendReq();
        pageLoader.setUidAndPage(uid, page);
        pageLoader.setCallback(new UserTrendMoreLoadCallback(this));
        pageLoader.sendDirect();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume, the first one included, schedules a refresher on the handler 200 ms later.
        handler.postDelayed(new UserTrendRefresher(this), 200L);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int state) {
        // Only the latest scroll state is kept.
        scrollState = state;
    }
}
