/*
 * Describes one installed app for display in a list: icon, label, size, version name and package
 * name, each set and read through plain accessors.
 */
package com.ixnovik.goldenfinger.bean;

import android.graphics.drawable.Drawable;

public class UnInstallSoftInfo {
	private Drawable icon;
	private String name;
	/**
	 * Size is held as text rather than a number, so it is shown as given and cannot be compared
	 * numerically.
	 */
	private String size;
	private String versionName;
	private String packageName;

	public Drawable getIcon(){
		return icon;
	}
	public void setIcon(Drawable iconDrawable){
		this.icon=iconDrawable;
	}
	public void setName(String name){
		this.name=name;
	}
	public String getName(){
		return name;
	}
	public void setSize(String size){
		this.size=size;
	}
	public String getSize(){
		return size;
	}
	public void setVersionName(String versionName){
		this.versionName=versionName;
	}
	public String getVersionName(){
		return versionName;
	}
	public String getPackageName(){
		return packageName;
	}
	public void setPackageName(String packageName){
		this.packageName=packageName;
	}
	@Override
	public String toString() {
		// The icon appears through the Drawable's own toString, not as image data.
		return "UnInstallSoftInfo{" +
				"icon='" + icon + '\'' +
				", name='" + name + '\'' +
				", size='" + size + '\'' +
				", versionNname='" + versionName+'\'' +
				", packageName='"+packageName+'\''+
				'}';
	}
}
