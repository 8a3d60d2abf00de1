/*
 * Maps numeric region codes to names and positions using resource arrays. A province code is a
 * code rounded down to a multiple of 10000, and a city code is rounded down to a multiple of 100.
 * Sections list the province codes. Indices give where each province's block starts in the sorted
 * code table, and the names array runs parallel to the codes. Only the codes and names used for
 * lookup are cached in static fields; the other methods reread resources on each call.
 */
package com.common.util;

import android.content.Context;

import com.dorrobex.R;

public final class RegionCodes {

	public static int[] allCodes = null;
	public static String[] codeNames = null;
	
	/**
	 * Returns the position, within code's province block, of the first table code not below code.
	 * Values outside the whole table, or above every code of their block, give -99999999.
	 */
	public static int getSectionIndex(Context context, int code) {
		int[] sections = context.getResources().getIntArray(R.array.region_sections);
		int[] indices = context.getResources().getIntArray(R.array.region_indices);
		int[] codes = context.getResources().getIntArray(R.array.region_codes);

		if (code < codes[0] || code > codes[codes.length - 1]) {
			return -99999999;
		}
		
		int retIndex = 0;
		for (; retIndex < sections.length; retIndex++) {
			// Rounds to the province code, so 110105 is compared as 110000.
			if (sections[retIndex] == code / 10000 * 10000) {
				break;
			}
		}

		// A province's block ends where the next one starts, or at the end of the table for the
		// last province.
		int retStartIndex = indices[retIndex];
		int retEndIndex;
		if (retIndex >= indices.length - 1) {
			retEndIndex = codes.length;
		} else {
			retEndIndex = indices[retIndex + 1];
		}

		// Offset of the first code in the section that is not below the given code
		for (int i = retStartIndex; i < retEndIndex; i++) {
			if (codes[i] >= code) {
				return i - retStartIndex;
			}
		}
		
		return -99999999;
	}
	
	public static String getRegionName(Context context, int curProvinceCode, int curCityCode) {
		int code = -99999999;
		if (allCodes == null) {
			allCodes = context.getResources().getIntArray(R.array.region_codes);
		}

		if (codeNames == null) {
			codeNames = context.getResources().getStringArray(R.array.region_names_all);
		}
		
		int length = allCodes.length;

		if (length != codeNames.length || length <= 0) {
			return null;
		}

		String city = null;

		int cityCode;
		// A city code may exceed the last table code by up to 99, and a province code by up to
		// 9999, before truncation.
		if ((curCityCode >= allCodes[0] && curCityCode <= allCodes[length - 1] + 99)) {
			cityCode = curCityCode / 100 * 100;
		} else {
			cityCode = -99999999;
		}

		if ((curProvinceCode >= allCodes[0] && curProvinceCode <= allCodes[length - 1] + 9999)) {
			code = curProvinceCode / 10000 * 10000;
		} else {
			code = -99999999;
		}
		
		// The city replaces the province only if it belongs to it. For example, province 110000
		// with city 110105 looks up 110100.
		if (cityCode != -99999999 && cityCode / 10000 * 10000 == code) {
			code = cityCode;
		}

		if (code != -99999999) {
			// Binary search over the sorted code table
			int index = length / 2;
			int start = 0;
			int end = length - 1;
			while (true) {
				if (allCodes[index] == code) {
					break; 
				} else if (allCodes[index] > code) {
					end = index - 1;
				} else if (allCodes[index] < code) {
					start = index + 1;
				} else {
					break;
				}
				
				// Bounds are clamped to the table. If the code is absent, the name returned is the
				// one at the index where the narrowing stopped.
				start = Math.max(0, Math.min(length - 1, start));
				end = Math.max(0, Math.min(length - 1, end));
				index = (start + end) / 2;
				if (start >= end) {
					break;
				}
			}
			city = codeNames[index];
		}

		return city;
	}
	
	public static boolean isSameRegion(int code1, int code2) {
		// True when code2 is code1's province code: (110105, 110000) is true, but (110105, 110100)
		// is false.
		return code2 == code1 / 10000 * 10000;
	}
	
	public static int getCodeIndex(Context context, int code) {
		int[] sections = context.getResources().getIntArray(R.array.region_sections);
		int index;
		for (index = 0; index < sections.length; index++) {
			if (sections[index] == code) {
				break;
			} 
		}
		
		// A code absent from the sections yields -99999999.
		if (index == sections.length) {
			index = -99999999;
		}
		return index;
	}
	
	public static int getCodeByOffset(Context context, int regionIndex, int offset) {
		int[] indices = context.getResources().getIntArray(R.array.region_indices);
		int[] codes = context.getResources().getIntArray(R.array.region_codes);
		// Inverse of getSectionIndex: the block start plus the offset within that province.
		return codes[indices[regionIndex] + offset];
	}		
}
