package com.telvarex.statly.sdk;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One recorded event: its key, the page (class name) it came from, the network type and the time.
 */
public class Event {
	public String key;
	public String page;
	public String network;
	public long launchAt;

	void update(String key, String page, String network, long launchAt) {
		this.key = key;
		this.page = page;
		this.network = network;
		this.launchAt = launchAt;
	}

	JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("key", key);
			json.put("page", page);
			json.put("network", network);
			json.put("launchAt", launchAt);
		} catch (JSONException ignored) {
		}
		return json;
	}

	static Event fromJson(JSONObject json) {
		if (!json.has("key"))
			return null;
		Event event = new Event();
		event.update(json.optString("key"), json.optString("page", null), json.optString("network", null),
				json.optLong("launchAt"));
		return event;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof Event))
			return false;
		Event e = (Event) o;
		return launchAt == e.launchAt && String.valueOf(key).equals(String.valueOf(e.key))
				&& String.valueOf(page).equals(String.valueOf(e.page))
				&& String.valueOf(network).equals(String.valueOf(e.network));
	}

	@Override
	public int hashCode() {
		return String.valueOf(key).hashCode() * 31 + (int) launchAt;
	}
}
