package com.telvarex.statly.sdk;

/**
 * Exit code and standard output of one shell command.
 */
public class CommandResult {
	public int exitCode;
	public String output;

	CommandResult(int exitCode, String output) {
		this.exitCode = exitCode;
		this.output = output;
	}
}
