/*
 * Records a like on another user's trend. It creates a marker file named after the trend id,
 * raises the shown count, sends SetTrendLikeRequest and marks the button selected. If the marker
 * already exists, the click only gets a toast. Clicks on the user's own trends do nothing; for any
 * other trend the analytics event is logged whether or not the like is new.
 */
package com.dorrobex.profile;

import android.view.View;
import android.widget.TextView;

import com.common.entity.TrendEntity;
import com.common.protocol.SetTrendLikeRequest;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

final class TrendLikeClickListener implements View.OnClickListener
{
    final TrendAdapter adapter;

    TrendLikeClickListener(TrendAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view)
    {
        TrendEntity trend = (TrendEntity) view.getTag();

        if (com.dorrobex.UserSession.uid != trend.userId) {
            // A marker file in the cache directory records that this trend was liked
            File file = new File(StorageUtils.getCacheDirectory(
                    adapter.fragment.getSafeActivity()), String.valueOf(trend.id) + ".lc");

            if (file.exists())
            {
                adapter.fragment.showLongToast("\u5df2\u7ecf\u8d5e\u8fc7");
            }
            else
            {
                file = new File(StorageUtils.getCacheDirectory(
                        adapter.fragment.getSafeActivity()), String.valueOf(trend.id) + ".lc");

                if (file.exists()) {
                    file.setLastModified(System.currentTimeMillis());
                } else {
                    try {
                        // The count update and the request below run whether or not the file was
                        // created.
                        file.createNewFile();
                    } catch (IOException e) {
                    }
                }
                // The count rises locally without waiting for the server, so a count of 7 shows 8
                // at once.
                trend.likeCount++;
                ((TextView) view).setText(String.valueOf(trend.likeCount));
                SetTrendLikeRequest request = new SetTrendLikeRequest();

                // The trend is identified by its id, the same value that names the marker file.
                request.setTrendId(trend.id);
                request.sendDirect();
                // Selected matches what TrendAdapter shows on rebind when the marker file exists.
                view.setSelected(true);
            }

            MobclickAgent.onEvent(adapter.fragment.getSafeActivity(), "statusGood");
        }
    }

}
