package com.ixnovik.goldenfinger;

public class AppConstants {
	/**
	 * guardFileName is overwritten with an absolute path in the Application's onCreate.
	 */
	public static int status = 0;
	public static String guardFileName = "MainGuarder";
	public static String processName = "main";
	public static String checkTaskAction = "com.hdg.dtc.autodotask_checktask";
}
