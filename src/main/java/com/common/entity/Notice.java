package com.common.entity;

/**
 * Only plain fields are held here; this class applies no rules of its own.
 */
public final class Notice {

	/** @brief 标题 */
	public String title;
	/** @brief 内容 */
	public String content;
	/** @brief 状态  */
	public int state;
	public int count;
	/** @brief 展示优先级 */
	public int priority;
	/** @brief 类型  */
	public int type;

}
