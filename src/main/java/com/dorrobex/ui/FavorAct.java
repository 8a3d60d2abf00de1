/*
 * Favourites list hosted inside MainAct, with three tabs, each backed by its own list of
 * BriefInfo. Picking a tab, or resuming, calls loadItems: it marks MainAct's tab 2 dirty, restarts
 * its loader, and starts a FavorTaskA (tabs 1 and 2) or a FavorTaskB (tab 3). That task's listener
 * is tied to the requested tab. refreshAvatarByTag finds a row by its uid tag, looks up the avatar
 * URL in the active tab's list and posts the scaled bitmap to the UI handler. Item clicks open
 * OtherInfoAct for the tapped user.
 */
package com.dorrobex.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.a.FavorTaskA;
import com.dorrobex.a.FavorTaskB;
import com.dorrobex.c.BitmapUtils;
import com.dorrobex.c.ImageLoadListener;
import com.dorrobex.c.ImageLoader;
import com.dorrobex.ds.BriefInfo;

import java.util.ArrayList;

public class FavorAct extends Activity implements OnItemClickListener, OnCheckedChangeListener {
    
    /**
     * Created with the activity on the main thread, so runnables posted to it update views there.
     */
    Handler uiHandler = new Handler();
    private RadioGroup tabGroup;
    ListView listView;
    TextView emptyView;
    /**
     * 1 is the default tab; 2 and 3 come from the matching radio buttons.
     */
    int tabType = 1;
    /**
     * Lists for tabs 1, 2 and 3, filled through the task listeners and read by position of
     * tabType.
     */
    ArrayList defaultItems, typeTwoItems, typeThreeItems;
    private FavorTaskA favorTask;
    private FavorTaskB favorTaskThree;
    private ImageLoadListener imageListener;
    ImageLoader imageLoader;
    static final int thumbWidth = (int) (AppConfig.density * 100F);
    /**
     * Like thumbWidth, fixed from AppConfig.density when the class initialises.
     */
    static final int thumbHeight = (int) (AppConfig.density * 100F);
    MainAct mainAct;
    
    /**
     * The listener and the image loader are built at construction, so AppConfig.imageCacheDir is
     * read before onCreate runs.
     */
    public FavorAct() {
        defaultItems = new ArrayList(2);
        typeTwoItems = new ArrayList(2);
        typeThreeItems = new ArrayList(2);
        imageListener = new FavorImageListener(this);
        imageLoader = new ImageLoader(AppConfig.imageCacheDir, imageListener);
    }
    
    private void loadItems(final int type) {
        // Marked true here and reset to false in onPause.
        mainAct.setTabDirty(2, true);
        mainAct.restartLoader();
        uiHandler.post(new ListRefreshRunnable(this));
        
        tabType = type;
        
        // Built with the type requested now, so a late result can still be matched to its tab
        // after tabType changes.
        FavorLoadListener apiListener = new FavorLoadListener(this, tabType);
        
        // Each task kind cancels only its own predecessor: going from tab 1 to tab 2 cancels the
        // running FavorTaskA, but moving to tab 3 leaves it running.
        if (type == 3) {
            if (favorTaskThree != null) {
                favorTaskThree.cancel();
            }
            favorTaskThree = new FavorTaskB(this);
            favorTaskThree.setListener(apiListener);
            favorTaskThree.execute();
        } else {
            if (favorTask != null) {
                favorTask.cancel();
            }
            favorTask = new FavorTaskA(this);
            favorTask.setType(tabType);
            favorTask.setListener(apiListener);
            favorTask.execute();
        }
    }
    
    /**
     * Static so loader callbacks can call it with the activity.
     */
    static void refreshAvatarByTag(FavorAct act, int tag) {
        Bitmap bitmap = null;
        ViewGroup item = null;
        try {
            // Rows are tagged with uids, and the int is boxed here for the lookup. Any exception
            // leaves item null, and the method then does nothing.
            item = (ViewGroup) act.listView.findViewWithTag(tag);
        } catch (Exception e) {
        }
        if (item == null) {
            String notFound = "cannot find tag=" + tag;
        } else {
            ImageView avatarImage = (ImageView) item.findViewById(R.id.img_avatar);
            String avatarUrl;
            // Only the active tab's list is searched. Example: with tabType 3 and tag 42, the
            // uid-42 entry of typeThreeItems supplies the URL; if there is none, avatarUrl stays
            // null.
            switch (act.tabType) {
            case 2: {
                int i = 0;
                while (true) {
                    if (i >= act.typeTwoItems.size()) {
                        avatarUrl = null;
                        break;
                    }
                    if (tag == ((BriefInfo) act.typeTwoItems.get(i)).uid) {
                        avatarUrl = ((BriefInfo) act.typeTwoItems.get(i)).avatarUrl;
                        break;
                    }
                    i++;
                }
                break;
            }
            case 3: {
                int i = 0;
                while (true) {
                    if (i >= act.typeThreeItems.size()) {
                        avatarUrl = null;
                        break;
                    }
                    if (tag == ((BriefInfo) act.typeThreeItems.get(i)).uid) {
                        avatarUrl = ((BriefInfo) act.typeThreeItems.get(i)).avatarUrl;
                        break;
                    }
                    i++;
                }
                break;
            }
            default: {
                int i = 0;
                while (true) {
                    if (i >= act.defaultItems.size()) {
                        avatarUrl = null;
                        break;
                    }
                    if (tag == ((BriefInfo) act.defaultItems.get(i)).uid) {
                        avatarUrl = ((BriefInfo) act.defaultItems.get(i)).avatarUrl;
                        break;
                    }
                    i++;
                }
                break;
            }
            }
            if (!TextUtils.isEmpty(avatarUrl)) {
                // Both sizes are 100dp, so passing thumbWidth twice still gives a square. The
                // bitmap is loaded on the calling thread.
                bitmap = BitmapUtils.loadScaled(avatarUrl, thumbWidth, thumbWidth);
            }
            if (bitmap != null) {
                // Only setting the image is posted to the UI handler; rows with no URL or no
                // decoded bitmap are left unchanged.
                act.uiHandler.post(new SetAvatarRunnable(act, avatarImage, bitmap));
            }
        }
    }
    
    static void postRefresh(FavorAct act) {
        act.uiHandler.post(new ListRefreshRunnable(act));
    }
    
    static void postLoaded(FavorAct act) {
        act.uiHandler.post(new ListLoadedRunnable(act));
    }
    
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
        case R.id.tab2_radio_two:
            tabType = 2;
            break;
        case R.id.tab2_radio_three:
            tabType = 3;
            break;
        default:
            tabType = 1;
            break;
        }
        // A fresh adapter for the new tab replaces the old one before the reload starts.
        listView.setAdapter(new FavorAdapter(this, this, tabType));
        uiHandler.post(new ListRefreshRunnable(this));
        loadItems(tabType);
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favor);
        // The hosting parent must be a MainAct, since loadItems and onPause call into it.
        mainAct = (MainAct) getParent();
        tabGroup = (RadioGroup) findViewById(R.id.tab2_radioGroup);
        tabGroup.setOnCheckedChangeListener(this);
        listView = (ListView) findViewById(R.id.tab2_listView);
        emptyView = (TextView) findViewById(R.id.tab2_emptyView);
        // The empty view is shown by the ListView whenever the adapter has no rows.
        listView.setEmptyView(emptyView);
        listView.setAdapter(new FavorAdapter(this, this, tabType));
        listView.setOnItemClickListener(this);
    }
    
    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        if (view.getTag() != null) {
            // Row tags are uids, resolved against the list of the current tab.
            int uid = (Integer) view.getTag();
            BriefInfo user = null;
            switch (tabType) {
            case 2:
                user = BriefInfo.findByUid(typeTwoItems, uid);
                break;
            case 3:
                user = BriefInfo.findByUid(typeThreeItems, uid);
                break;
            default:
                user = BriefInfo.findByUid(defaultItems, uid);
                break;
            }
            
            Intent intent = new Intent(FavorAct.this, OtherInfoAct.class);
            intent.putExtra("user_info", user);
            startActivity(intent);
        }
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Clears the flag that loadItems set.
        mainAct.setTabDirty(2, false);
        uiHandler.post(new ListRefreshRunnable(this));
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        // Every return to the screen reloads the current tab.
        loadItems(tabType);
    }
}
