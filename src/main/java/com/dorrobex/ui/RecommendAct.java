/*
 * Shows a list of recommended users with square photos and loads pages of them through
 * RecommendRequest. Loads are started when onResume posts message 2513 to the RecommendHandler,
 * and by the load-more footer and the refresh button through loadRecommend. loadRecommend cancels
 * any running request before it starts a new one with a RecommendCallback. Images come through an
 * ImageLoader whose listener is a RecommendListener, and loadItemImage puts a loaded bitmap into
 * the row tagged with a uid. Tab 0 of the parent MainAct is marked dirty when a load starts and
 * cleared in onPause.
 */
package com.dorrobex.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;

import com.adsmogo.adview.AdsMogoLayout;
import com.dorrobex.AppConfig;
import com.dorrobex.AppState;
import com.dorrobex.R;
import com.dorrobex.request.RecommendRequest;
import com.dorrobex.util.BitmapUtils;
import com.dorrobex.util.ImageLoadListener;
import com.dorrobex.util.ImageLoader;
import com.dorrobex.ds.BriefInfo;

import java.util.ArrayList;

public class RecommendAct extends BaseAct implements View.OnClickListener
{
    /**
     * Square image edge of one third of the screen width, fixed once when the class loads, so
     * AppConfig.screenWidth must already be set by then; a 720-pixel screen gives 240 by 240.
     */
    static final int imageWidth = AppConfig.screenWidth / 3;
    static final int imageHeight = imageWidth;
    
    private RecommendRequest request;
    private Button loadMoreButton;
    ListView listView;
    /**
     * Holds BriefInfo entries; loadItemImage searches it by uid, and onResume treats an empty list
     * as a reason to load.
     */
    ArrayList items = new ArrayList();
    RecommendAdapter adapter;
    MainAct mainAct;
    private Button refreshButton;
    private AdsMogoLayout adLayout;
    /**
     * AppState.version as of the last load check; onResume compares against it to decide whether a
     * non-empty list must reload.
     */
    private int lastVersion;
    private ImageLoadListener imageListener = new RecommendListener(this);
    ImageLoader imageLoader = new ImageLoader(AppConfig.context, imageListener);
    
    // 更新view里一个item的图片
    final void loadItemImage(int uid)
    {
        ViewGroup view = null;
        try
        {
            // Rows are tagged with the user's uid. A lookup that throws is handled like a row that
            // is not on screen, and then nothing is updated.
            view = (ViewGroup) listView.findViewWithTag(uid);
        }
        catch (Exception e)
        {
            // 找不到时按null处理
        }
        if (view != null)
        {
            // 找到了,加载图片
            ImageView imageView =
                (ImageView) view.findViewById(R.id.userImage);
            // 找到这个uid对内的字符串id
            String id = null;
            // A linear scan finds the entry with this uid and takes its location string, which is
            // passed to BitmapUtils.loadBitmap.
            for (int i = 0; i < items.size(); i++)
            {
                if (uid == ((BriefInfo) items.get(i)).uid)
                {
                    id = ((BriefInfo) items.get(i)).location;
                    break;
                }
            }
            int count = items.size();
            Bitmap bitmap = null;
            // An unknown uid or an empty location skips loading, and a null bitmap leaves the
            // current image in place.
            if (!TextUtils.isEmpty(id))
            {
                bitmap = BitmapUtils.loadBitmap(id, imageWidth, imageHeight);
            }
            if (bitmap != null)
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
    
    final void loadRecommend(boolean fresh)
    {
        // Flags tab 0 of the parent as dirty before the request starts; onPause clears the flag
        // again.
        mainAct.setTabDirty(0, true);
        // Only one request is kept: any earlier one is cancelled before it is replaced.
        if (request != null)
        {
            request.cancel();
            request = null;
        }
        request = new RecommendRequest(this);
        
        // startIndex is 24 plus a random 0 to 9, so from 24 to 33; a random value of 0.57 gives 24
        // + 5 = 29.
        request.startIndex = 24 + (int) (Math.random() * 10);
        if (fresh)
        {
            request.refresh = 1;
        }
        request.setCallback(new RecommendCallback(this));
        request.execute();
    }
    
    // 查看更多
    @Override
    public void onClick(View v)
    {
        // Either button replaces the adapter and starts a load, but only the refresh button passes
        // fresh = true, which sets request.refresh to 1.
        if (v.equals(loadMoreButton) || v.equals(refreshButton))
        {
            adapter = new RecommendAdapter(this, this);
            adapter.setImageSize(imageWidth, imageHeight);
            loadRecommend(v.equals(refreshButton));
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.recommend);
        handler = new RecommendHandler(this);
        mainAct = (MainAct) getParent();
        
        refreshButton = (Button) findViewById(R.id.refresh);
        refreshButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.recommendListView);
        adapter = new RecommendAdapter(this, this);
        adapter.setData(items);
        adapter.setImageSize(imageWidth, imageHeight);
        
        LayoutInflater inflater = getLayoutInflater();
        loadMoreButton =
            (Button) inflater.inflate(R.layout.list_load_more, null, false);
        loadMoreButton.setOnClickListener(this);
        listView.addFooterView(loadMoreButton);
        lastVersion = AppState.version;
        
        // The ad layout is added only when the app config has loaded and its adEnabled flag is 1.
        if (AppState.appConfig != null && AppState.appConfig.adEnabled == 1)
        {
            // 需要加广告
            String apiKey = "YOUR_ADSMOGO_APP_KEY";
            
            adLayout = new AdsMogoLayout(this, apiKey);
            FrameLayout layout = (FrameLayout) findViewById(R.id.layout);
            layout.addView(adLayout);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        mainAct.setTabDirty(0, false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // An empty list starts a load, delayed by 1500 ms while AppState.appConfig is still null.
        // A filled list reloads only when AppState.version has changed since the last check.
        if (items == null || items.size() == 0)
        {
            if (AppState.appConfig == null)
            {
                handler.sendEmptyMessageDelayed(2513,
                    1500);
            }
            else
            {
                handler.sendEmptyMessage(2513);
            }
        }
        else if (lastVersion != AppState.version)
        {
            // 更新了
            lastVersion = AppState.version;
            handler.sendEmptyMessage(2513);
        }
    }
}
