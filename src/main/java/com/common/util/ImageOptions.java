/*
 * Provides one lazily created, globally initialized image loader and fresh display-option builders
 * for the app's avatar and image views. Each option method returns a new Builder, so callers can
 * adjust it before calling build(). getDefaultDisplayOptions also becomes the loader-wide default
 * when the loader is first created.
 */
package com.common.util;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;

import com.dorrobex.AichengApp;
import com.dorrobex.AppConfig;
import com.dorrobex.R;
import com.nostra13.universalimageloader.cache.disc.impl.LimitedAgeDiskCache;
import com.nostra13.universalimageloader.cache.memory.impl.LruMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;

public final class ImageOptions {
	private static int[] placeholderIds;
	static {
		placeholderIds = new int[6];
		placeholderIds[0] = R.drawable.img_placeholder1;
		placeholderIds[1] = R.drawable.img_placeholder2;
		placeholderIds[2] = R.drawable.img_placeholder3;
		placeholderIds[3] = R.drawable.img_placeholder4;
		placeholderIds[4] = R.drawable.img_placeholder5;
		placeholderIds[5] = R.drawable.img_placeholder6;
	}
	public static int getPlaceholderId(int index) {
		// Cycles through the six placeholders: index 7 gives 7 % 6 = 1, which is img_placeholder2.
		// A negative index gives a negative remainder and throws.
		return placeholderIds[index % placeholderIds.length];
	}
	
	private static ImageLoader imageLoader;
	/**
	 * Synchronized so the loader is configured and initialized only once, even if several threads
	 * ask at the same time.
	 */
	public static synchronized ImageLoader getImageLoader() {
		if (imageLoader == null) {
			Context context = AichengApp.instance.getApplicationContext();
	        final int memoryClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
	        // One eighth of the app's memory class in bytes: a class of 64 gives 1024 * 1024 * 64
	        // / 8 = 8,388,608 bytes.
	        final int cacheSize = 1024 * 1024 * memoryClass / 8;
	        File imgCache = new File(StorageUtils.getCacheDirectory(AichengApp.instance), "images");
	        
	        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(AichengApp.instance)
	                .threadPoolSize(6).tasksProcessingOrder(QueueProcessingType.FIFO)
	                .denyCacheImageMultipleSizesInMemory()
	                .memoryCache(new LruMemoryCache(cacheSize)).memoryCacheSize(cacheSize).memoryCacheSizePercentage(20)
	                .diskCache(new LimitedAgeDiskCache(imgCache, 60 * 60 * 24 * 7)) // Cached image available one week
	                .defaultDisplayImageOptions(getDefaultDisplayOptions().build())
	                .build();
	        // The library keeps a single shared instance, so this init applies app-wide.
	        imageLoader = ImageLoader.getInstance();
	        imageLoader.init(config);
		}
		return imageLoader;
	}

	/**
	 * Shows the avatar resource while loading, and default_user for an empty URI or a failed load.
	 * ImageScaleType.NONE decodes at full size, ARGB_8888 uses 4 bytes per pixel, and results fade
	 * in over 100 ms.
	 */
	public static DisplayImageOptions.Builder getPlaceholderOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(AppConfig.avatarRes)
		.showImageForEmptyUri(R.drawable.default_user)
		.resetViewBeforeLoading(false)
		.showImageOnFail(R.drawable.default_user)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.NONE)
	    .displayer(new FadeInBitmapDisplayer(100));		
	}
	/**
	 * The same settings as getPlaceholderOptions, except that default_user_alt is used for empty
	 * URIs and failures.
	 */
	public static DisplayImageOptions.Builder getAltPlaceholderOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(AppConfig.avatarRes)
		.showImageForEmptyUri(R.drawable.default_user_alt)
		.resetViewBeforeLoading(false)
		.showImageOnFail(R.drawable.default_user_alt)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.NONE)
	    .displayer(new FadeInBitmapDisplayer(100));		
	}		
	
	/**
	 * No displayer is set, so images appear without a fade. resetViewBeforeLoading(false) keeps
	 * the view's previous image until the new one arrives.
	 */
	public static DisplayImageOptions.Builder getDefaultDisplayOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(AppConfig.avatarRes)
		.showImageForEmptyUri(AppConfig.avatarRes)
		.resetViewBeforeLoading(false)
		.showImageOnFail(AppConfig.avatarRes)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.NONE);		
	}
	/**
	 * Same as getDefaultDisplayOptions, but with AppConfig.ownAvatarRes.
	 */
	public static DisplayImageOptions.Builder getSecondaryDisplayOptions() {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(AppConfig.ownAvatarRes)
		.showImageForEmptyUri(AppConfig.ownAvatarRes)
		.resetViewBeforeLoading(false)
		.showImageOnFail(AppConfig.ownAvatarRes)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.NONE);		
	}	
	/**
	 * IN_SAMPLE_INT decodes images subsampled by an integer factor to save memory. The grey
	 * default avatar covers loading, empty and failed states.
	 */
	public static DisplayImageOptions.Builder getSampledOptions( ) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_grey)
		.showImageForEmptyUri(R.drawable.default_user_grey)
		.showImageOnFail(R.drawable.default_user_grey)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT);		
	}
	/**
	 * Builds the same settings as getSampledOptions.
	 */
	public static DisplayImageOptions.Builder getSampledAltOptions( ) {
		return new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.default_user_grey)
		.showImageForEmptyUri(R.drawable.default_user_grey)
		.showImageOnFail(R.drawable.default_user_grey)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.considerExifParams(false)
		.bitmapConfig(Bitmap.Config.ARGB_8888)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT);		
	}	
}
