/*
 * Turns the images array of a response body, cached on first access, into GuideImage objects. Any
 * exception thrown while parsing ends the loop, and the images collected so far are still
 * returned.
 */
package com.common.protocol;

import com.common.entity.GuideImage;
import com.common.util.DateUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class GetGuideImageResp extends BaseResponse {
	private JSONObject json;
	
	@Override
	public final JSONObject getBody() {
		if (json == null) {
			json = super.getBody();
		}
		return json;
	}
	
	/**
	 * Each image becomes a GuideImage. Its times come from DateUtil.parseTimeMillis.
	 */
	public final ArrayList getImages() {
		// Never null; stays empty when the body or its images key is missing.
		ArrayList array = new ArrayList(4);
		if (json == null) {
			json = super.getBody();
		}
		if (json == null || !json.has("images")) {
			return array;
		}
		
		try {
			JSONArray images = json.getJSONArray("images");
			if (images != null && images.length() != 0) {
				int size = images.length();
				for (int i = 0; i < size; ++i) {
					JSONObject image = images.getJSONObject(i);
					// Entries lacking any of the three keys are skipped instead of ending the
					// loop.
					if (image.has("startTime") && image.has("endTime") && image.has("imageUrl")) {
						GuideImage guideImage = new GuideImage();
						guideImage.startTime = DateUtil.parseTimeMillis(image.getString("startTime"));
						guideImage.endTime = DateUtil.parseTimeMillis(image.getString("endTime"));
						guideImage.imageUrl = image.getString("imageUrl");
						array.add(guideImage);
					}
				}
			}
		} catch (Exception e) {
		}
		return array;
	}
	
	@Override
	public final String toString() {
		return "GetGuideImageResp";
	}
}
