/*
 * Shows the full trend list with pull-to-refresh at both ends. Pulling down reloads page one, and
 * pulling up requests the next page. Each load uses one GetAllTrendRequest held in loader, and
 * starting a load cancels the held one first. Callbacks post codes to the TrendHandler created in
 * onActivityCreated, which fills the adapter and ends the refresh. The header also has a back
 * button and a post button limited by a daily counter in shared preferences.
 */
package com.dorrobex.profile;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.dorrobex.R;
import com.dorrobex.act.TrendAddAct;
import com.common.protocol.GetAllTrendRequest;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;

public final class TrendFragment extends SimpleFragment implements
        View.OnClickListener, AbsListView.OnScrollListener,
        OnRefreshListener2<ListView>
{
    /**
     * These fields are package-visible because TrendHandler and the listeners read and assign them
     * directly.
     */
    PullToRefreshListView refreshView;
    ListView listView;
    TrendAdapter adapter;
    /**
     * Holds the last value from onScrollStateChanged; it starts at 0, which equals
     * SCROLL_STATE_IDLE.
     */
    private int scrollState;
    /**
     * The last requested page number. reloadFirstPage resets it to 1, a pull-up raises it, and
     * NextPageCallback lowers it after a failure.
     */
    int page = 1;
    private GetAllTrendRequest loader;

    /**
     * Cancels any pending request and loads the first page again.
     */
    private void reloadFirstPage()
    {
        if (loader != null)
        {
            loader.cancel();
            loader = null;
        }

        page = 1;
        // A new request and callback are made for each load; FirstPageCallback makes the response
        // replace the list.
        loader = new GetAllTrendRequest();
        loader.setPage(page);
        loader.setCallback(new FirstPageCallback(this));
        loader.sendDirect();
    }

    @Override
    public final void onFinish()
    {
        // Only trigger a pull-down refresh while the list is not scrolling
        if (refreshView != null && scrollState == SCROLL_STATE_IDLE)
        {
            // Switching to start-only mode first makes setRefreshing show the pull-down header;
            // it only shows it, so the load is started here.
            refreshView.setMode(Mode.PULL_FROM_START);
            refreshView.setRefreshing();
            reloadFirstPage();
        }
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The handler is assigned before reloadFirstPage so the callback has a handler to post to.
        handler = new TrendHandler(this);

        reloadFirstPage();
        // Shows the refresh header for the first load; TrendHandler hides it with
        // onRefreshComplete.
        refreshView.setRefreshing();
    }

    @Override
    public final void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btn_common_back:
                getSafeActivity().finish();
                break;

            case R.id.btn_edit_trends:
                SharedPreferences trendPrefs = getSafeActivity().getSharedPreferences(
                        "trend_add", Context.MODE_PRIVATE);
                // On first use there is no last_time, so the default -1 makes the difference
                // exceed a day, the counter resets and posting opens. Within a day, posting is
                // refused once total_count reaches 5.
                long now = System.currentTimeMillis();

                // The daily post counter is reset once a day has passed
                if ((now - trendPrefs.getLong("last_time", -1)) >= 24 * 60 * 60 * 1000) {
                    // commit writes the reset synchronously before the post screen starts.
                    trendPrefs.edit().putLong("last_time", now).putInt("total_count", 0).commit();
                    MobclickAgent.onEvent(getSafeActivity(), "newStatusAddStatus");
                    startActivity(new Intent(getSafeActivity(), TrendAddAct.class));
                } else {
                    if (trendPrefs.getInt("total_count", 0) >= 5) {
                        showLongToast("\u53d1\u8a00\u4e0d\u5728\u591a\uff0c\u8981\u80fd\u8ba9ta\u6ce8\u610f\u5230\u4f60\u624d\u591f\u597d\uff01\u4eca\u5929\u4e0d\u80fd\u518d\u8bf4\u5566\uff0cta\u5df2\u7ecf\u6084\u6084\u5173\u6ce8\u4f60\u5566\uff5e\uff5e");
                    } else {
                        MobclickAgent.onEvent(getSafeActivity(), "newStatusAddStatus");
                        startActivity(new Intent(getSafeActivity(), TrendAddAct.class));
                    }
                }

                break;

            default :
                super.onClick(view);

                break;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // Inflating with a null parent means the container does not supply layout parameters to
        // the root.
        View view = inflater.inflate(R.layout.trend_fragment, null);
        refreshView = (PullToRefreshListView) view.findViewById(R.id.custom_listview);
        refreshView.setEmptyView(view.findViewById(R.id.tv_empty_tip));
        // BOTH allows pulling from either end. onFinish narrows this to start-only, and
        // TrendHandler sets BOTH again after every load.
        refreshView.setMode(Mode.BOTH);
        refreshView.setOnRefreshListener(this);
        listView = refreshView.getRefreshableView();
        // The scroll listener goes on the inner list so scrollState is current when onFinish
        // checks it.
        listView.setOnScrollListener(this);
        listView.setDividerHeight(0);
        listView.setCacheColorHint(Color.TRANSPARENT);
        view.findViewById(R.id.btn_edit_trends).setOnClickListener(this);
        view.findViewById(R.id.btn_common_back).setOnClickListener(this);

        return view;
    }

    @Override
    public final void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        reloadFirstPage();
    }

    @Override
    public final void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView)
    {
        // Any held request, including a page-one reload, is cancelled before the next page is
        // asked for.
        if (loader != null)
        {
            loader.cancel();
            loader = null;
        }

        loader = new GetAllTrendRequest();
        // The page advances now; NextPageCallback steps it back when the request fails.
        loader.setPage(++page);
        loader.setCallback(new NextPageCallback(this));
        loader.sendDirect();
    }

    /**
     * Required by OnScrollListener; only state changes are used.
     */
    @Override
    public final void onScroll(AbsListView listView, int i, int j, int k)
    {
    }

    @Override
    public final void onScrollStateChanged(AbsListView listView, int scrollState)
    {
        this.scrollState = scrollState;
    }

}
