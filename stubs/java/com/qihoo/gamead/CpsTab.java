package com.qihoo.gamead;

/**
 * Stand-in for one tab of the ad wall: index, name and page URL.
 */
public class CpsTab {
	public int index;
	public String name;
	public String url;

	public CpsTab(int index, String name, String url) {
		this.index = index;
		this.name = name;
		this.url = url;
	}
}
