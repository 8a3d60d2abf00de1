/*
 * Applies trend load results to TrendFragment on the handler's thread. Code 100 replaces the list,
 * 101 appends a page, and 102 reports failure. Each of these ends by setting pull mode back to
 * both ends and completing the refresh, which undoes the start-only mode set in onFinish. The
 * fragment is held by a SoftReference, and messages are ignored once it or its activity is gone.
 */
package com.dorrobex.profile;

import android.os.Handler;
import android.os.Message;

import com.common.entity.TrendEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.lang.ref.SoftReference;
import java.util.List;

final class TrendHandler extends Handler
{
    private SoftReference<TrendFragment> hostRef;

    public TrendHandler(TrendFragment fragment)
    {
        super();

        this.hostRef = new SoftReference<TrendFragment>(fragment);
    }

    @Override
    public final void handleMessage(Message msg)
    {
        TrendFragment host = this.hostRef.get();

        if ((host == null) || (host.isActivityGone()))
        {
            return;
        }

        switch (msg.what)
        {
            case 100:
                List<TrendEntity> list = (List) msg.obj;

                if (host.adapter != null)
                {
                    // An existing adapter is cleared and refilled one item at a time, then
                    // notified once; a null list leaves it empty.
                    host.adapter.clear();

                    if (list != null) {
                        for (TrendEntity item : list) {
                            host.adapter.add(item);
                        }
                    }

                    host.adapter.notifyDataSetChanged();
                }
                else
                {
                    // The first result builds the adapter around the delivered list itself, so
                    // ArrayAdapter's later add calls change that list.
                    host.adapter = new TrendAdapter(host, host.getSafeActivity(), list);
                    host.listView.setAdapter(host.adapter);
                }

                host.refreshView.setMode(Mode.BOTH);
                host.refreshView.onRefreshComplete();

                break;

            case 102:
                host.showLongToast("\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u786e\u4fdd\u7f51\u7edc\u826f\u597d\u91cd\u65b0\u5c1d\u8bd5");
                host.refreshView.setMode(Mode.BOTH);
                host.refreshView.onRefreshComplete();

                break;

            case 101:

                List<TrendEntity> trends = (List) msg.obj;

                // An empty page only shows an end-of-list toast; page keeps its advanced value.
                if (trends.size() == 0)
                {
                    host.showLongToast("\u5df2\u7ecf\u5230\u5e95\u5566~");
                }
                else if (host.adapter == null)
                {
                    // No first page was shown, so this page starts the list.
                    host.adapter = new TrendAdapter(host, host.getSafeActivity(), trends);
                    host.listView.setAdapter(host.adapter);
                }
                else
                {
                    // The items are appended after the rows already shown, with a single notify
                    // after the loop.
                    for (TrendEntity item : trends) {
                        host.adapter.add(item);
                    }
                    host.adapter.notifyDataSetChanged();
                }

                host.refreshView.setMode(Mode.BOTH);
                host.refreshView.onRefreshComplete();

                break;

            default :
                super.handleMessage(msg);

                break;
        }
    }

}
