/*
 * Keeps recorded events in the app's private SharedPreferences file "STATLY_STORE" as one string
 * under "EVENTS", made of each event's JSON joined by ":::". Each add or remove reads the whole
 * list, edits it and writes it back with commit while holding this object's lock. It also holds
 * the config, device info, app version and UUID that Statly hands over.
 */
package com.telvarex.statly.sdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class EventStore {
	private Options config;
	private DeviceInfo deviceInfo;
	private String appVersion;
	private String appUuid;

	public EventStore(Context context) {
		if (context == null)
			throw new IllegalArgumentException("must provide valid context");
		prefs = context.getSharedPreferences("STATLY_STORE", android.content.Context.MODE_PRIVATE);
	}

	private final SharedPreferences prefs;
	static String serializeEvents(Collection<Event> events, String separator) {
		List<String> parts = new ArrayList<String>();
		for (Event event : events) {
			parts.add(event.toJson().toString());
		}
		return joinValues(parts, separator);
	}

	/**
	 * Puts the separator only between items, so ["a","b"] gives "a:::b"; an empty collection gives
	 * "", which loadEventStrings and isEmpty treat as no events.
	 */
	static String joinValues(Collection<String> values, String separator) {
		StringBuilder ret = new StringBuilder();
		int i = 0;
		for (final String value : values) {
			ret.append(value);
			if (++i < values.size())
				ret.append(separator);
		}
		return ret.toString();
	}

	public synchronized Options getConfig() {
		return config;
	}

	public synchronized void setDeviceInfo(DeviceInfo deviceInfo) {
		this.deviceInfo = deviceInfo;
	}

	public synchronized void setConfig(Options config) {
		this.config = config;
	}

	public synchronized void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public synchronized void addEvent(String key, String page, String network, long launchAt) {
		Event event = new Event();
		event.update(key, page, network, launchAt);

		List<Event> events = this.loadEvents();
		events.add(event);
		// commit writes synchronously, so the new list is stored before the method returns.
		prefs.edit().putString("EVENTS", serializeEvents(events, ":::")).commit();
	}

	public synchronized void removeEvents(final Collection<Event> removableList) {
		if (removableList == null || removableList.size() <= 0)
			return;

		List<Event> events = this.loadEvents();
		// removeAll matches by Event.equals, and the list is rewritten only when something was
		// actually removed.
		boolean hasChanges = events.removeAll(removableList);
		if (hasChanges) {
			prefs.edit().putString("EVENTS", serializeEvents(events, ":::")).commit();
		}
	}

	public synchronized DeviceInfo getDeviceInfo() {
		return deviceInfo;
	}

	public synchronized void setAppUuid(String uuid) {
		this.appUuid = uuid;
	}

	public synchronized String getAppVersion() {
		return this.appVersion;
	}

	public synchronized String getAppUuid() {
		return this.appUuid;
	}

	public String[] loadEventStrings() {
		String value = prefs.getString("EVENTS", "");
		// This guard is needed because "".split(":::") yields one empty string, not an empty
		// array.
		if (value.length() == 0)
			return new String[0];
		return value.split(":::");
	}

	public List<Event> loadEvents() {
		String[] eventStrings = loadEventStrings();
		List<Event> events = new ArrayList<Event>(eventStrings.length);
		for (String str : eventStrings) {
			// Entries that fail to parse, or that fromJson turns into null, are skipped here, so
			// they drop out of storage at the next rewrite by addEvent or removeEvents.
			try {
				JSONObject json = new JSONObject(str);
				Event e = Event.fromJson(json);
				if (e != null)
					events.add(e);
			} catch (JSONException ignored) {}
		}

		// Sorting by launchAt ascending puts the smallest launch time first, whatever the storage
		// order.
		Collections.sort(events, new EventComparator(this));

		return events;
	}

	public boolean isEmpty() {
		String value = prefs.getString("EVENTS", "");
		return value.length() == 0;
	}
}
