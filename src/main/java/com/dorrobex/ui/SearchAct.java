/*
 * Runs a filtered people search and shows the results with thumbnails and a "see more" footer. One
 * SearchCondition holds the region, age, height and paging values. onResume rebuilds it from the
 * AppTracker singleton and onPause writes it back and saves, so the filter carries over between
 * visits. The filter dialog fills its spinners from the condition; OK reads them back, normalises
 * the ranges and calls search. search cancels any running SearchRequest and starts a new one with
 * a SearchCallback. The footer pages on from the rank of the last loaded item, and tapping a row
 * opens OtherInfoAct for that uid.
 */
package com.dorrobex.ui;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.AppTracker;
import com.dorrobex.R;
import com.dorrobex.request.SearchRequest;
import com.dorrobex.util.BitmapUtils;
import com.dorrobex.util.ImageLoadListener;
import com.dorrobex.util.ImageLoader;
import com.dorrobex.util.OptionUtils;
import com.dorrobex.ds.BriefInfo;
import com.dorrobex.ds.SearchCondition;

import java.util.ArrayList;

public class SearchAct extends BaseAct implements View.OnClickListener,
    AdapterView.OnItemClickListener
{
    /**
     * Lets only the first onResume start a search; later resumes reload the condition but keep the
     * list as it is.
     */
    private boolean firstLoad = true;
    MainAct mainAct;
    private SearchRequest request;
    ListView listView;
    TextView emptyView;
    /**
     * Result list of BriefInfo entries. It starts as null, which updateEmptyView and the
     * more-button branch both check for.
     */
    ArrayList items;
    Button moreButton;
    private ImageButton filterButton;
    private Dialog filterDialog;
    private Spinner regionSpinner;
    private Spinner minAgeSpinner;
    Spinner maxAgeSpinner;
    private Spinner minHeightSpinner;
    Spinner maxHeightSpinner;
    private SearchCondition condition;
    private Button cancelButton;
    private Button okButton;
    private ImageLoadListener imageListener = new SearchListener(this);
    ImageLoader imageLoader = new ImageLoader(AppConfig.context, imageListener);
    // 缩略图高和宽
    static final int thumbWidth = (int) (AppConfig.density * 100);
    static final int thumbHeight = (int) (AppConfig.density * 100);
    
    // 按tag刷新列表里一个item的缩略图
    final void refreshBmpByTag(int tag)
    {
        Bitmap bitmap = null;
        ViewGroup view = null;
        try
        {
            // Rows are tagged with the user's uid. A lookup that throws is handled like a row that
            // is not on screen, and then nothing changes.
            view = (ViewGroup) listView.findViewWithTag(tag);
        }
        catch (Exception e)
        {
            // 找不到时按null处理
        }
        if (view != null)
        {
            ImageView imageView =
                (ImageView) view.findViewById(R.id.thumbnail);
            String id = null;
            // A linear scan finds the entry with this uid and takes its location, which is passed
            // to BitmapUtils.loadBitmap.
            for (int i = 0; i < items.size(); i++)
            {
                if (tag == ((BriefInfo) items.get(i)).uid)
                {
                    id = ((BriefInfo) items.get(i)).location;
                    break;
                }
            }
            if (!TextUtils.isEmpty(id))
            {
                // thumbWidth is passed for both dimensions; the two constants are computed the
                // same way, so the result is the same.
                bitmap = BitmapUtils.loadBitmap(id, thumbWidth, thumbWidth);
            }
            if (bitmap != null)
            {
                imageView.setImageBitmap(bitmap);
            }
        }
    }
    
    // 根据搜索结果更新空列表提示，并把“查看更多”重新放到列表末尾
    final void updateEmptyView()
    {
        if (items != null && items.size() != 0)
        {
            emptyView.setText("...");
        }
        else
        {
            emptyView.setText("没有搜到符合条的人\n\n把条件放宽可以搜到更多的异性\n\n请重新设定条件");
        }
        // Removing and re-adding the footer keeps the more button as the last view in the list.
        // When the footer is not present, removeFooterView just returns false.
        listView.removeFooterView(moreButton);
        listView.addFooterView(moreButton);
    }
    
    // 加载数据
    private void search()
    {
        // Tab 1 of the parent is flagged dirty here and cleared again in onPause.
        mainAct.setTabDirty(1, true);
        if (request != null)
        {
            request.cancel();
        }
        request = new SearchRequest(this);
        // The request gets this activity's condition object itself, not a copy, so later edits to
        // condition change the same object the request holds.
        request.condition = condition;
        request.setCallback(new SearchCallback(this));
        request.execute();
    }
    
    @Override
    public void onClick(View view)
    {
        if (view.equals(filterButton))
        {
            // 显示对话框
            if (filterDialog == null || !filterDialog.isShowing())
            {
                // 加载dialog的view
                LayoutInflater inflater = LayoutInflater.from(this);
                // A new view tree and dialog are built each time the filter button is pressed
                // while no dialog is showing.
                LinearLayout layout =
                    (LinearLayout) inflater.inflate(R.layout.search_filter,
                        null);
                if (layout != null)
                {
                    cancelButton = (Button) layout.findViewById(R.id.cancel);
                    cancelButton.setOnClickListener(this);
                    okButton = (Button) layout.findViewById(R.id.ok);
                    okButton.setOnClickListener(this);
                    
                    regionSpinner =
                        (Spinner) layout.findViewById(R.id.region);
                    minAgeSpinner =
                        (Spinner) layout.findViewById(R.id.minAge);
                    maxAgeSpinner =
                        (Spinner) layout.findViewById(R.id.maxAge);
                    minHeightSpinner =
                        (Spinner) layout.findViewById(R.id.minHeight);
                    maxHeightSpinner =
                        (Spinner) layout.findViewById(R.id.maxHeight);
                    
                    String[] regions =
                        getResources().getStringArray(R.array.search_regions);
                    ArrayAdapter regionAdapter =
                        new ArrayAdapter(this,
                            R.layout.spinner_item, regions);
                    regionSpinner.setAdapter(regionAdapter);
                    
                    // Age choices are the strings 18 to 49, 32 entries, so an age maps to index
                    // age - 18.
                    String[] values = new String[50 - 18];
                    for (int i = 18; i < 50; i++)
                    {
                        values[i - 18] = String.valueOf(i);
                    }
                    
                    ArrayAdapter minAgeAdapter =
                        new ArrayAdapter(this,
                            R.layout.spinner_item, values);
                    minAgeSpinner.setAdapter(minAgeAdapter);
                    
                    ArrayAdapter maxAgeAdapter =
                        new ArrayAdapter(this,
                            R.layout.spinner_item, values);
                    maxAgeSpinner.setAdapter(maxAgeAdapter);
                    
                    String[] heights = getResources().getStringArray(
                        R.array.height);
                    ArrayAdapter minHeightAdapter =
                        new ArrayAdapter(this,
                            R.layout.spinner_item, heights);
                    minHeightSpinner.setAdapter(minHeightAdapter);
                    
                    ArrayAdapter maxHeightAdapter =
                        new ArrayAdapter(this,
                            R.layout.spinner_item, heights);
                    maxHeightSpinner.setAdapter(maxHeightAdapter);
                    
                    filterDialog =
                        new Dialog(this, R.style.filterDialog);
                    
                    filterDialog.setContentView(layout);
                    
                    // 根据当前搜索条件，更新界面控件的显示
                    if (condition != null)
                    {
                        // The stored region code becomes a spinner position; when indexOf returns
                        // -9999999, position 0 is used instead.
                        int position =
                            OptionUtils.indexOf(this, condition.regionCode);
                        if (position == -9999999)
                        {
                            position = 0;
                        }
                        regionSpinner.setSelection(position);
                        
                        // 年龄
                        condition.minAge =
                            Math.min(Math.max(condition.minAge, 18), 50);
                        condition.maxAge =
                            Math.min(Math.max(condition.maxAge, 18), 50);
                        if (condition.minAge > condition.maxAge)
                        {
                            int temp = condition.minAge;
                            condition.minAge = condition.maxAge;
                            condition.maxAge = temp;
                        }
                        // After clamping to 18..50 and swapping a reversed pair, minAge is turned
                        // into its spinner index.
                        final int minAgeIndex = condition.minAge - 18;
                        minAgeSpinner.setSelection(minAgeIndex);
                        
                        int maxAgeIndex = condition.maxAge - 18;
                        // The clamp allows 50 but the list has no entry for it: maxAge 50 gives
                        // index 32, which equals the count of 32, so the index becomes 31 and
                        // maxAge is rewritten as 49.
                        if (maxAgeIndex >= maxAgeSpinner.getCount())
                        {
                            maxAgeIndex = maxAgeSpinner.getCount() - 1;
                            condition.maxAge = maxAgeIndex + 18;
                        }
                        
                        // The max-age selection is not set here. Its index goes as arg1 of message
                        // 2613, which the handler receives 500 ms later.
                        Message msg = handler.obtainMessage(2613, maxAgeIndex, 0);
                        handler.sendMessageDelayed(msg, 500);
                        
                        condition.minHeight =
                            Math.min(Math.max(condition.minHeight, 140),
                                200);
                        condition.maxHeight =
                            Math.min(Math.max(condition.maxHeight, 140),
                                200);
                        if (condition.minHeight > condition.maxHeight)
                        {
                            int temp = condition.minHeight;
                            condition.minHeight = condition.maxHeight;
                            condition.maxHeight = temp;
                        }
                        // The height index assumes entries in steps of 5 from 140: 165 gives (165
                        // - 140) / 5 = 5, and a value between steps is rounded down by integer
                        // division.
                        final int minHeightIndex = (condition.minHeight - 140) / 5;
                        minHeightSpinner.setSelection(minHeightIndex);
                        
                        int maxHeightIndex = (condition.maxHeight - 140) / 5;
                        // When the height array has fewer entries than the index needs, the last
                        // entry is selected and maxHeight is rewritten to match it.
                        if (maxHeightIndex >= maxHeightSpinner.getCount())
                        {
                            maxHeightIndex = maxHeightSpinner.getCount() - 1;
                            condition.maxHeight = maxHeightIndex * 5 + 140;
                        }
                        // As with age, the max-height index goes as arg1 of message 2614 with a
                        // 500 ms delay.
                        Message msg2 = handler.obtainMessage(2614, maxHeightIndex, 0);
                        handler.sendMessageDelayed(msg2, 500);
                    }
                    
                    filterDialog.show();
                }
            }
        }
        else if (view.equals(cancelButton))
        {
            // 取消
            if (filterDialog != null)
            {
                filterDialog.dismiss();
            }
        }
        else if (view.equals(okButton))
        {
            // 确定
            if (filterDialog != null)
            {
                // 更新seachCondition
                int regionPosition =
                    regionSpinner.getSelectedItemPosition();
                // The spinner position indexes search_region_values, so that array must line up
                // entry for entry with search_regions shown in the spinner.
                int[] regions =
                    getResources().getIntArray(R.array.search_region_values);
                condition.regionCode = regions[regionPosition];
                // Values are read back by parsing the selected row's text, so each spinner row
                // must be a TextView holding only a number, or Integer.valueOf throws.
                TextView tv =
                    (TextView) minAgeSpinner.getSelectedView();
                condition.minAge =
                    Integer.valueOf(tv.getText().toString());
                
                tv = (TextView) maxAgeSpinner.getSelectedView();
                condition.maxAge =
                    Integer.valueOf(tv.getText().toString());
                condition.minAge =
                    Math.min(Math.max(condition.minAge, 18), 50);
                condition.maxAge =
                    Math.min(Math.max(condition.maxAge, 18), 50);
                // Swapping keeps minAge no larger than maxAge; choosing 30 and 25 gives 25 and 30.
                // Heights below are clamped to 140..200 and swapped the same way.
                if (condition.minAge > condition.maxAge)
                {
                    int temp = condition.minAge;
                    condition.minAge = condition.maxAge;
                    condition.maxAge = temp;
                }
                
                tv =
                    (TextView) minHeightSpinner.getSelectedView();
                condition.minHeight =
                    Integer.valueOf(tv.getText().toString());
                
                tv = (TextView) maxHeightSpinner.getSelectedView();
                condition.maxHeight =
                    Integer.valueOf(tv.getText().toString());
                condition.minHeight =
                    Math.min(Math.max(condition.minHeight, 140), 200);
                condition.maxHeight =
                    Math.min(Math.max(condition.maxHeight, 140), 200);
                if (condition.minHeight > condition.maxHeight)
                {
                    int temp = condition.minHeight;
                    condition.minHeight = condition.maxHeight;
                    condition.maxHeight = temp;
                }
                // Every OK resets the education and income filters to 0, draws randomSeed anew
                // from 20 to 39 (a random 0.5 gives 30) and sets lastRank to 0, so the search
                // starts over rather than paging on.
                condition.educationLevel = 0;
                condition.incomeLevel = 0;
                condition.randomSeed = 20 + (int) (Math.random() * 20);
                
                // 首次加载
                condition.lastRank = 0;
                
                // 取消对话框
                filterDialog.dismiss();
                
                // 加载数据
                search();
            }
        }
        else if (view.equals(moreButton) && items != null && items.size() != 0)
        {
            // 更多 (with no results yet there is no last rank to go on from)
            condition.lastRank = ((BriefInfo) items.get(items.size() - 1)).rank;
            // lastRank has just been set to the rank of the last loaded entry, and randomSeed is
            // drawn anew from 20 to 39 for each page.
            condition.randomSeed = 20 + (int) (Math.random() * 20);
            search();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search);
        handler = new SearchHandler(this);
        
        mainAct = (MainAct) getParent();
        filterButton = (ImageButton) findViewById(R.id.filter);
        filterButton.setOnClickListener(this);
        LayoutInflater inflater =
            (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        moreButton =
            (Button) inflater.inflate(R.layout.list_load_more, null, false);
        moreButton.setText("查看更多");
        moreButton.setOnClickListener(this);
        listView = (ListView) findViewById(R.id.listView);
        emptyView = (TextView) findViewById(R.id.emptyText);
        listView.setEmptyView(emptyView);
        listView.addFooterView(moreButton);
        listView.setAdapter(new SearchAdapter(this, this));
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view,
        int position, long id)
    {
        // Rows carry their uid as an Integer tag, and views without a tag are ignored. The
        // matching BriefInfo goes to OtherInfoAct under "user_info".
        int uid = 0;
        if (view.getTag() != null)
        {
            uid = (Integer) view.getTag();
            BriefInfo info = BriefInfo.findByUid(items, uid);
            Intent intent = new Intent(this, OtherInfoAct.class);
            intent.putExtra("user_info", info);
            startActivity(intent);
        }
    }
    
    @Override
    protected void onPause()
    {
        super.onPause();
        // 更新tracker
        AppTracker.getInstance().regionCode = condition.regionCode;
        AppTracker.getInstance().minAge = condition.minAge;
        AppTracker.getInstance().maxAge = condition.maxAge;
        AppTracker.getInstance().minHeight = condition.minHeight;
        AppTracker.getInstance().maxHeight = condition.maxHeight;
        AppTracker.getInstance().incomeLevel = condition.incomeLevel;
        AppTracker.getInstance().educationLevel = condition.educationLevel;
        AppTracker.getInstance().marriageStatus =
            condition.marriageStatus;
        AppTracker.getInstance().lastRank =
            condition.lastRank;
        AppTracker.getInstance().save();
        
        mainAct.setTabDirty(1, false);
    }
    
    @Override
    protected void onResume()
    {
        super.onResume();
        // The tracker is reloaded on every resume and a new SearchCondition replaces the old one,
        // so edits made to the earlier object are dropped unless onPause saved them.
        AppTracker.getInstance().load();
        condition = new SearchCondition();
        condition.regionCode = AppTracker.getInstance().regionCode;
        condition.minAge = AppTracker.getInstance().minAge;
        condition.maxAge = AppTracker.getInstance().maxAge;
        condition.minHeight = AppTracker.getInstance().minHeight;
        condition.maxHeight = AppTracker.getInstance().maxHeight;
        condition.incomeLevel = AppTracker.getInstance().incomeLevel;
        condition.educationLevel = AppTracker.getInstance().educationLevel;
        condition.marriageStatus =
            AppTracker.getInstance().marriageStatus;
        condition.lastRank =
            AppTracker.getInstance().lastRank;
        condition.randomSeed = 20 + (int) (Math.random() * 20);
        // Only the first resume searches; later ones keep the current results even though the
        // condition was rebuilt.
        if (firstLoad)
        {
            firstLoad = false;
            search();
        }
    }
}
