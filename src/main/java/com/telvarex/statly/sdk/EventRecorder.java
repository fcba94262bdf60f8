package com.telvarex.statly.sdk;

/**
 * Adds events to the store, stamped with the current time.
 */
class EventRecorder {
	final EventStore store;

	EventRecorder(EventStore store) {
		this.store = store;
	}

	void addEvent(String key, String page, String network) {
		store.addEvent(key, page, network, Utils.currentTimeMillis());
	}

	int count() {
		return store.loadEventStrings().length;
	}
}
