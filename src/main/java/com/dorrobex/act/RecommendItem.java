package com.dorrobex.act;

import com.common.entity.BriefEntity;

/**
 * an item of the recommendation list
 */
public final class RecommendItem {

	/**
	 * whether the title overlay is hidden
	 */
	public boolean collapsed = true;

	/**
	 * associated entity
	 */
	public BriefEntity entity;

	/**
	 * construct item
	 * 
	 * @param entity
	 *            entity associated with the item
	 */
	public RecommendItem(BriefEntity entity) {
		this.entity = entity;
	}
}
