package com.ixnovik.goldenfinger;

public class StatusFlags {
	/**
	 * Held as the string "false", not a boolean, so compare it as text.
	 */
	public static String flagValue = "false";
}
