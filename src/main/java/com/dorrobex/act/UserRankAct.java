/*
 * Shows a paged grid of ranked users that grows when the user pulls up from its end. loadFirstPage
 * requests page 1 and onFirstPageLoaded replaces rankList with the result. onPullUpToRefresh
 * requests the next page and onNextPageLoaded appends it, and the adapter is notified after each
 * change. Until the first page arrives the grid stays hidden behind emptyText. A failed load shows
 * a toast and ends the pull indicator. Tapping a cell opens OtherInfoAct with that cell's
 * BriefEntity.
 */
package com.dorrobex.act;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.common.entity.BriefEntity;
import com.common.protocol.GetUserRankReq;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserRankAct extends BaseAct implements AdapterView.OnItemClickListener,
        PullToRefreshBase.OnRefreshListener2<GridView> {
    // square grid cells, three per screen width
    static final int ITEM_WIDTH = AppConfig.screenWidth / 3;
    /**
     * Static finals are computed once when the class is first loaded, so AppConfig.screenWidth
     * must already hold the real width by then.
     */
    static final int ITEM_HEIGHT = ITEM_WIDTH;

    UserRankAdapter rankAdapter;
    /**
     * This same list instance is handed to the adapter, so it is changed in place and each change
     * is followed by notifyDataSetChanged.
     */
    List rankList = new ArrayList(80);

    PullToRefreshGridView rankGrid;
    private GridView gridView;
    TextView emptyText;
    /**
     * The last page requested, counting from 1.
     */
    int pageIndex = 1;

    private GetUserRankReq refreshTask;
    private GetUserRankReq loadMoreTask;

    void onFirstPageLoaded(ArrayList<BriefEntity> list) {
        if (rankList != null) {
            // Clearing first stops a reload from repeating earlier rows.
            rankList.clear();
        }
        for (BriefEntity entity : list) {
            rankList.add(entity);
        }
        rankGrid.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
        rankAdapter.notifyDataSetChanged();
    }

    void onNextPageLoaded(ArrayList<BriefEntity> list) {
        for (BriefEntity entity : list) {
            rankList.add(entity);
        }
        rankAdapter.notifyDataSetChanged();
        // Ends the pull-up indicator started by onPullUpToRefresh.
        rankGrid.onRefreshComplete();
    }

    final void loadFirstPage() {
        // Any earlier first-page request is cancelled, and paging restarts at page 1.
        if (refreshTask != null) {
            refreshTask.cancel();
        }
        pageIndex = 1;
        refreshTask = new GetUserRankReq();
        refreshTask.setPage(pageIndex);
        refreshTask.setCallback(new UserRankCallback(this));
        refreshTask.sendDirect();
    }

    void onLoadFailed() {
        showLongToast("加载失败，请确保网络良好重新尝试");
        rankGrid.onRefreshComplete();
    }

    void showGrid() {
        rankGrid.setVisibility(View.VISIBLE);
        emptyText.setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_user_rank);
        handler = new UserRankHandler(this);
        rankGrid = (PullToRefreshGridView) findViewById(R.id.gridPeople);
        rankGrid.setOnRefreshListener(this);
        // Only pulling from the end is enabled, so onPullDownToRefresh below has nothing to do.
        rankGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        gridView = rankGrid.getRefreshableView();
        emptyText = ((TextView) findViewById(R.id.emptyText));
        View emptyLayout = getLayoutInflater().inflate(R.layout.empty_round_border, null);
        ((TextView) emptyLayout.findViewById(R.id.txtHint)).setText("网络不好，加载失败？\r\n点击重试下呗~");
        emptyLayout.setOnClickListener(new UserRankClickListener(this));
        rankGrid.setEmptyView(emptyLayout);
        gridView.setOnItemClickListener(this);
        rankAdapter = new UserRankAdapter(this, this, rankList);
        rankGrid.setAdapter(rankAdapter);

        View backButton = findViewById(R.id.btnBack);
        if (backButton != null) {
            backButton.setOnClickListener(this);
        }
        // The grid stays hidden until onFirstPageLoaded or showGrid makes it visible.
        emptyText.setVisibility(View.VISIBLE);
        rankGrid.setVisibility(View.GONE);
        loadFirstPage();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Logs an analytics event before opening the profile.
        MobclickAgent.onEvent(this,"rankPortrait");
        Intent userInfo = new Intent(UserRankAct.this, OtherInfoAct.class);
        userInfo.putExtra("user_info",
                (BriefEntity) parent.getAdapter().getItem(position));
        startActivity(userInfo);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {

    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        // Any earlier next-page request is cancelled, and the page number is advanced before the
        // new request is sent.
        if (loadMoreTask != null) {
            loadMoreTask.cancel();
        }
        pageIndex++;
        loadMoreTask = new GetUserRankReq();
        loadMoreTask.setPage(pageIndex);
        loadMoreTask.setCallback(new UserRankPageCallback(this));
        loadMoreTask.sendDirect();
    }
}
