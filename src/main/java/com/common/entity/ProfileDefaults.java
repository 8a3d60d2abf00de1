package com.common.entity;

/** @brief 用户资料缺省值 */
public final class ProfileDefaults {

	/** @brief 城市编码 */
	public int regionCode = 110000;
	/** @brief 身高 */
	public int heightCm = 140;
	/** @brief 最小年龄 */
	public int minAge = 0;
	/** @brief 最大年龄 */
	public int maxAge = 16;
	/** @brief 默认年龄 */
	public int defaultAge = 49;
	/** @brief 最大体重 */
	public int maxWeight = 200;
	/** @brief 最小体重 */
	public int minWeight = 0;
	/** @brief 最小身高 */
	public int minHeight = 0;

}
