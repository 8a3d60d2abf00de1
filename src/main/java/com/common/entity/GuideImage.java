package com.common.entity;

/** @brief 引导图片 */
public final class GuideImage {

	/** @brief 本地文件路径 */
	public String localPath;
	/** @brief 图片地址 */
	public String imageUrl;
	/** @brief 开始时间 */
	public long startTime;
	/** @brief 结束时间 */
	public long endTime;
	
}
