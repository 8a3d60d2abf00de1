package com.common.entity;

/** @brief 搜索条件缺省值 */
public final class SearchFilter {

	/** @brief 省份编码 */
	public int regionCode = 110000;
	/** @brief 最小身高 */
	public int heightFrom = 140;
	/** @brief 收入 */
	public int income = 0;
	/** @brief 最小年龄 */
	public int ageFrom = 16;
	/** @brief 最大年龄 */
	public int ageTo = 49;
	/** @brief 最大身高 */
	public int heightTo = 200;
	/** @brief 学历 */
	public int education = 0;
	/** @brief 婚姻状况 */
	public int married = 0;

}
