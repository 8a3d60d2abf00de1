package com.common.util;

import com.common.entity.BriefEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The users of the match wall, shared by the wall and the profile pages opened from it.
 */
public final class BriefCache {
	private static final List<BriefEntity> list = new ArrayList<BriefEntity>();

	/** The live list: the wall's adapter shows it. */
	public static List<BriefEntity> getList() {
		// No copy is made: changes through this list, clear or addAll are what the adapter shows.
		// Nothing here is synchronized.
		return list;
	}

	public static void clear() {
		list.clear();
	}

	public static void addAll(List<BriefEntity> items) {
		list.addAll(items);
	}
}
