package com.common.entity;

/** @brief 时间范围类 */
public final class TimeRange {

	/** @brief 开始时间 */
	public String startDate;
	/** @brief 结束时间 */
	public String endDate;
	/** @brief 开始时间 */
	public long startTime;
	/** @brief 结束时间 */
	public long endTime;
	
}
