package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's message: a title, a description and the content the app
 * reads.
 */
public class MiPushMessage implements Serializable {
	private final String content;
	private final String title;
	private final String description;

	public MiPushMessage(String content, String title, String description) {
		this.content = content;
		this.title = title;
		this.description = description;
	}

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public String getDescription() {
		return description;
	}
}
