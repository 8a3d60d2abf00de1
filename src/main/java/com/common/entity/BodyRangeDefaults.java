package com.common.entity;

/** @brief 体重范围缺省值类 */
public final class BodyRangeDefaults {

	/**
	 * These are plain defaults. Nothing in this class checks that min is at most max.
	 */
	public int minAge = 0;
	public int minValue = 0; 
	public int defaultWeight= 69; 
	public int defaultAge = 18;
	public int minHeight = 0; 
	public int maxHeight= 150; 
	public int maxWeight = 199; 
}
