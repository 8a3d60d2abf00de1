package com.xiaomi.mipush.sdk;

import java.io.Serializable;

/**
 * Stand-in for the Xiaomi push SDK's command result: which command, and its result code.
 */
public class MiPushCommandMessage implements Serializable {
	private final String command;
	private final long resultCode;

	public MiPushCommandMessage(String command, long resultCode) {
		this.command = command;
		this.resultCode = resultCode;
	}

	public String getCommand() {
		return command;
	}

	public long getResultCode() {
		return resultCode;
	}
}
