package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Small replacement of the lzy ImagePicker library's grid: the device's pictures, newest first,
 * and with showCamera a first cell that takes a new one. A tap returns that picture.
 */
public class ImageGridActivity extends Activity implements AdapterView.OnItemClickListener {
	private static final int TAKE_PICTURE = 1;

	private final ArrayList<String> paths = new ArrayList<String>();
	private ImagePicker picker;
	private File capture;
	private int cellSize;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		picker = ImagePicker.getInstance();
		// All pictures come in one list with no folder choice, unlike the library's grid, which
		// lets the user switch between image folders.
		Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
		if (cursor != null) {
			while (cursor.moveToNext()) {
				paths.add(cursor.getString(0));
			}
			cursor.close();
		}
		cellSize = getResources().getDisplayMetrics().widthPixels / 3;
		GridView grid = new GridView(this);
		grid.setNumColumns(3);
		grid.setAdapter(new Cells());
		grid.setOnItemClickListener(this);
		setContentView(grid);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (picker.isShowCamera() && position == 0) {
			capture = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(),
					"capture_" + System.currentTimeMillis() + ".jpg");
			Intent camera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(capture));
			startActivityForResult(camera, TAKE_PICTURE);
		} else {
			pick((String) parent.getItemAtPosition(position));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == TAKE_PICTURE && resultCode == RESULT_OK && capture != null && capture.exists()) {
			pick(capture.getAbsolutePath());
		}
	}

	private void pick(String path) {
		// The crop is cut from the middle of the picture with no screen to move the frame, unlike
		// the library, which opens a crop screen where the user places it.
		if (picker.isCrop()) {
			path = cropped(path);
		}
		ImageItem item = new ImageItem();
		item.path = path;
		ArrayList<ImageItem> items = new ArrayList<ImageItem>();
		items.add(item);
		setResult(ImagePicker.RESULT_CODE_ITEMS, new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items));
		finish();
	}

	/** The cropped copy in the cache, or the picture itself when it cannot be read. */
	private String cropped(String path) {
		Bitmap source = BitmapFactory.decodeFile(path);
		if (source == null) {
			return path;
		}
		File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			picker.cropCenter(source).compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
			return file.getAbsolutePath();
		} catch (IOException e) {
			return path;
		}
	}

	private final class Cells extends BaseAdapter {
		private int cameraCells() {
			return picker.isShowCamera() ? 1 : 0;
		}

		public int getCount() {
			return paths.size() + cameraCells();
		}

		public Object getItem(int position) {
			return position < cameraCells() ? null : paths.get(position - cameraCells());
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			AbsListView.LayoutParams size = new AbsListView.LayoutParams(cellSize, cellSize);
			if (position < cameraCells()) {
				TextView camera = new TextView(ImageGridActivity.this);
				camera.setLayoutParams(size);
				camera.setGravity(Gravity.CENTER);
				camera.setBackgroundColor(0xFF424242);
				camera.setTextColor(0xFFFFFFFF);
				camera.setText("拍照");
				return camera;
			}
			ImageView image = new ImageView(ImageGridActivity.this);
			image.setLayoutParams(size);
			image.setScaleType(ImageView.ScaleType.CENTER_CROP);
			picker.getImageLoader().displayImage(ImageGridActivity.this, (String) getItem(position), image, cellSize, cellSize);
			return image;
		}
	}
}
