package com.common.entity;

/**
 * A value of -99999999 in an int field and null in a String field mark a value as not set.
 */
public final class OrderEntity {

	/** @brief 下单时间 */
	public String applyTime = null;
	/** @brief 订单状态 */
	public int state = -99999999;
	/** @brief 产品信息 */
	public String productInfo = null;
	/** @brief 订单编号 */
	public String orderNo = null;
	/** @brief 金额 */
	public int amount = -99999999;
	/** @brief 备注 */
	public String comment = null;
	/** @brief 产品名称 */
	public String productName = null;

	/** @brief 订单状态描述 */
	public static final String[] statusLabels = {"处理中", "购买成功", "购买失败"};
	
}
