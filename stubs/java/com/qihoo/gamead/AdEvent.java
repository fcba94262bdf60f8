package com.qihoo.gamead;

import com.qihoo.gamead.stat.util.Logger;

import java.util.Map;

/**
 * Stand-in for one ad statistics event: name, parameters and a running id.
 */
public class AdEvent {
	public static int lastId = 0;
	public int id;
	public String name;
	public Map params;

	public void log(String tag) {
		Logger.logDebug(tag, "event " + id + ": " + name + " " + params);
	}
}
