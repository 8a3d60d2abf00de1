/*
 * Pull-to-refresh list of the user's shielded accounts, from which one can be unshielded.
 * loadBlackList sends a GetShieldReq with this activity as its callback. onSuccess passes the
 * parsed items to the handler as message 101 and onFailure sends 100; static helpers that take the
 * activity rebuild the adapter or show errors. Unshielding sends an UnshieldReq with its own
 * callback.
 */
package com.dorrobex.act;

import android.os.Bundle;
import android.view.View;

import com.dorrobex.R;
import com.common.protocol.BaseRequest;
import com.common.protocol.GetShieldReq;
import com.common.protocol.GetShieldResp;
import com.common.protocol.ResponseListener;
import com.common.protocol.UnshieldReq;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class BlackListAct extends BaseAct implements ResponseListener, PullToRefreshBase.OnRefreshListener {
  private GetShieldReq refreshRequest;
  BlackListAdapter adapter;
  UnshieldReq unshieldRequest;
  PullToRefreshListView listView;

  static void showLoadFailed(BlackListAct act) {
    act.showToast("网络不给力，请重试");
    act.listView.onRefreshComplete();
  }

  /**
   * Cancels a pending unshield request, then replaces it with a new one for uid.
   */
  static void unshield(BlackListAct act, int uid) {
    if (act.unshieldRequest != null) {
      act.unshieldRequest.cancel();
    }
    act.unshieldRequest = new UnshieldReq();
    act.unshieldRequest.setUid(uid);
    act.unshieldRequest.setCallback(new BlackListCallback(act));
    act.unshieldRequest.sendDirect();
  }

  /**
   * Replaces the adapter with a new one over the given list and ends the refresh indicator.
   */
  static void showBlackList(BlackListAct act, List list) {
    act.adapter = new BlackListAdapter(act, act, list);
    act.listView.setAdapter(act.adapter);
    act.listView.onRefreshComplete();
  }

  private void loadBlackList() {
    // An earlier list request is cancelled before a new one replaces it, since both pull refresh
    // and startRefreshing call this.
    if (this.refreshRequest != null) {
      this.refreshRequest.cancel();
    }
    this.refreshRequest = new GetShieldReq();
    
    this.refreshRequest.setCallback(this);
    this.refreshRequest.sendDirect();
  }

  static void showNetworkError(BlackListAct act) {
    act.showToast("网络不给力，请重试");
  }

  static void startRefreshing(BlackListAct act) {
    act.listView.setRefreshing();
    act.loadBlackList();
  }

  public final void onSuccess(BaseRequest request) {
    // Items are parsed here and delivered to the handler as message 101.
    handler.sendMessage(handler.obtainMessage(101, ((GetShieldResp) request.getResponse()).parseItems()));
  }

  public final void onFailure(BaseRequest request) {
    this.handler.sendEmptyMessage(100);
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.act_blacklist);

    this.handler = new BlackListHandler(this);

    this.listView = ((PullToRefreshListView) findViewById(R.id.list));
    this.listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    this.listView.setOnRefreshListener(this);
    this.listView.setEmptyView(findViewById(R.id.empty));

    // Starts with an empty list so the empty view shows until data arrives.
    this.adapter = new BlackListAdapter(this, this, new ArrayList<>(8));
    
    this.listView.setAdapter(this.adapter);

    // Loads immediately and shows the refresh indicator without waiting for a pull.
    loadBlackList();
    this.listView.setRefreshing();

    View backView = findViewById(R.id.back);
    if (backView != null)
      backView.setOnClickListener(this);
  }

  public void onRefresh(PullToRefreshBase refreshView) {
    loadBlackList();
  }
}
