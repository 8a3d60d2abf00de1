/*
 * Start screen that tidies stored guide images and shows the newest one valid right now. It also
 * initialises app-wide data and stores screen metrics in AppConfig. Back does nothing; only the
 * enter button finishes it. Each resume checks the network, showing an offline overlay or hiding
 * it and asking the application to schedule a refresh.
 */
package com.dorrobex.ui;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorrobex.AppConfig;
import com.dorrobex.DataInitializer;
import com.dorrobex.LoveApp;
import com.dorrobex.Net;
import com.dorrobex.R;
import com.dorrobex.b.DbHelper;

import java.io.File;

public class GuidAct extends Activity implements OnClickListener {
    
    private FrameLayout offlineLayout;
    private Button enterButton;
    
    @Override
    public void onBackPressed() {
    }
    
    @Override
    public void onClick(View v) {
        if (v.equals(enterButton)) {
            finish();
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.guid);
        DataInitializer dataInitializer = new DataInitializer();
        SQLiteDatabase db = DbHelper.getInstance(getApplicationContext()).getWritableDatabase();
        if (db != null) {
            long currentTime = System.currentTimeMillis();
            // Rows whose end time has passed. Their files are deleted first, then the rows are
            // removed with the same cutoff, so every removed row has had its file removed too.
            Cursor delCursor = db.query("tb_guideimage", new String[] { "imagepath" }, "endtime<?",
                    new String[] { String.valueOf(currentTime) }, null, null, null);
            if (delCursor != null && delCursor.getCount() > 0) {
                while (delCursor.moveToNext()) {
                    String path = delCursor.getString(0);
                    File imgFile = new File(path);
                    if (imgFile.exists()) {
                        imgFile.delete();
                    }
                }
            }
            if (delCursor != null) {
                delCursor.close();
            }
            db.delete("tb_guideimage", "endtime<?", new String[] { String.valueOf(currentTime) });
        }
        
        String adImagePath = null;
        db = DbHelper.getInstance(getApplicationContext()).getReadableDatabase();
        if (db == null) {
        } else {
            long currentTime = System.currentTimeMillis();
            // Picks a row whose starttime..endtime window includes now. Ordering by _id descending
            // makes the most recently inserted matching row win.
            Cursor imageCursor = db.query("tb_guideimage", new String[] { "imagepath" },
                    "starttime<=? and endtime>=?",
                    new String[] { String.valueOf(currentTime), String.valueOf(currentTime) }, null, null,
                    "_id DESC");
            if (imageCursor != null && imageCursor.moveToFirst() && imageCursor.getCount() > 0) {
                adImagePath = imageCursor.getString(0);
            }
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
        if (!TextUtils.isEmpty(adImagePath)) {
            Bitmap advertBmp = BitmapFactory.decodeFile(adImagePath);
            // images smaller than 320x480 are discarded
            if (advertBmp == null || advertBmp.getWidth() >= 320 || advertBmp.getHeight() >= 480) {
            } else {
                advertBmp.recycle();
                advertBmp = null;
            }
            if (advertBmp != null) {
                ImageView adImageView = (ImageView) findViewById(R.id.guidImage);
                adImageView.setImageBitmap(advertBmp);
            }
        }
        dataInitializer.init(getApplicationContext());
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Stored for other screens. Classes that derive pixel sizes from density in static fields
        // take whatever value is set when they initialise.
        AppConfig.density = dm.density;
        AppConfig.screenWidth = dm.widthPixels;
        AppConfig.screenHeight = dm.heightPixels;
        offlineLayout = (FrameLayout) findViewById(R.id.offline_layout);
        enterButton = (Button) findViewById(R.id.enter_btn);
        enterButton.setOnClickListener(this);
    }
    
    @Override
    protected void onResume() {
        super.onResume();
        Net.check(this);
        // The refresh is only scheduled while connected; offline, the overlay stays until a later
        // resume finds a connection.
        if (Net.connected) {
            offlineLayout.setVisibility(View.GONE);
            ((LoveApp) getApplicationContext()).scheduleRefresh();
        } else {
            offlineLayout.setVisibility(View.VISIBLE);
        }
    }
    
}
