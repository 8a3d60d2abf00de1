/*
 * Full-screen gallery of another user's photos. The list, start index and nickname come from
 * Intent extras. A page indicator shows the 1-based position over the total and follows the
 * gallery selection. Downloaded images return through OtherAlbumImageLoadListener. refreshBmpByTag
 * then finds the gallery view whose tag is the photo's list position, decodes that photo and posts
 * it for display.
 */
package com.dorrobex.ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.dorrobex.c.BitmapUtils;
import com.dorrobex.c.ImageLoadListener;
import com.dorrobex.c.ImageLoader;
import com.dorrobex.ds.PhotoInfo;

import java.util.ArrayList;

public class OtherAlbumAct extends BaseAct implements View.OnClickListener,
		AdapterView.OnItemSelectedListener {
	ArrayList photoList;
	private int currentIndex;
	String nickname;
	MyGallery photoGallery;
	private Button backButton;
	private TextView pageIndicator;
	private ImageLoadListener imageLoadListener = new OtherAlbumImageLoadListener(
			this);
	ImageLoader imageLoader = new ImageLoader(AppConfig.cacheDir,
			imageLoadListener);

	static void refreshBmpByTag(OtherAlbumAct act, int tag) {
		// The tag is both the view tag and the index into photoList. If no visible view carries
		// it, nothing is updated.
		ImageView view = (ImageView) act.photoGallery.findViewWithTag(tag);
		if (view == null) {
			String warning = "cannot find tag=" + tag;
		} else {
			Bitmap bitmap = BitmapUtils.loadBitmap(((PhotoInfo) act.photoList
					.get(tag)).url);
			if (bitmap != null) {
				// Posted through the handler, so the view is changed on the handler's thread.
				act.handler.post(new ShowPhotoRunnable(act, view, bitmap));
			}
		}
	}

	public void onClick(View v) {
		if (v.equals(backButton)) {
			finish();
		}
	}

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.other_album);
		handler = new OtherAlbumHandler(this);
		Intent intent = getIntent();
		if (intent != null) {
			currentIndex = intent.getIntExtra("index", 0);
			photoList = intent
					.getParcelableArrayListExtra("list");
			nickname = intent
					.getStringExtra("nickname");
		}
		// Keeps the start index inside the list; for example, index 9 with 5 photos becomes 4.
		currentIndex = Math.min(Math.max(currentIndex, 0),
				photoList.size() - 1);
		backButton = (Button) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		pageIndicator = (TextView) findViewById(R.id.page_indicator);
		pageIndicator.setText(String.valueOf(currentIndex + 1) + "/"
				+ String.valueOf(photoList.size()));
		photoGallery = (MyGallery) findViewById(R.id.photo_gallery);
		photoGallery.setAdapter(new OtherAlbumAdapter(this, this));
		photoGallery.setOnItemSelectedListener(this);
		photoGallery.setSelection(currentIndex);
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Stored 0-based and shown 1-based.
		currentIndex = position;
		pageIndicator.setText(String.valueOf(currentIndex + 1) + "/"
				+ String.valueOf(photoList.size()));
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
