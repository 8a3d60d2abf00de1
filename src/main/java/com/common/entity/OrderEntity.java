package com.common.entity;

/**
 * A value of -99999999 in an int field and null in a String field mark a value as not set.
 */
public final class OrderEntity {

	/** @brief订单编号 */
	public String orderNo = null;
	/** @brief 数量 */
	public int quantity = -99999999;
	/** @brief 产品名称 */
	public String productName = null;
	/** @brief 产品code */
	public String productCode = null;
	/** @brief 订单状态 */
	public int status = -99999999;
	/** @brief 下单时间 */
	public String createTime = null;
	/** @brief 付款时间 */
	public String payTime = null;

	/** @brief 订单状态描述 */
	public static final String[] statusLabels = {"处理中", "购买成功", "购买失败"};
	
}
