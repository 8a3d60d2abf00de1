/*
 * Default partner criteria: zero location, education and income, ages 18–69, heights 150–199.
 */
package com.common.entity;

/** @brief 择偶条件缺省值类 */
public final class PartnerTerms {

	public int location = 0;
	public int education = 0; 
	public int ageTo= 69; 
	public int ageFrom = 18;
	public int income = 0; 
	public int heightFrom= 150; 
	public int heightTo = 199; 
}
