package com.telvarex.statly.sdk;

/**
 * Device identity and hardware facts that Statly.init collects once and every upload carries.
 */
public class DeviceInfo {
	public String imei;
	public String imsi;
	public String deviceName;
	public String operatorName;
	public String iccid;
	public String operator;
	public int ratioX;
	public int ratioY;
	public String macAddress;
	public String cpuInfo;
	public long storageSize;
	public long ramSize;
	public String installPath;
	public String phoneId;
}
