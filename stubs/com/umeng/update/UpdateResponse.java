package com.umeng.update;

/**
 * Stand-in for the Umeng update service's answer (see UmengUpdateAgent); no instance is ever made.
 */
public class UpdateResponse {
	public String updateLog;
}
