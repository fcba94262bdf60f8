/*
 * Orders events by launchAt ascending, with equal values comparing as 0; EventStore.loadEvents
 * sorts with it.
 */
package com.telvarex.statly.sdk;

import java.util.Comparator;

class EventComparator implements Comparator<Event> {
	final EventStore store;

	EventComparator(EventStore store) {
		this.store = store;
	}

    /**
     * Uses comparisons rather than subtraction, so large launchAt gaps cannot overflow.
     */
    public int compareEvents(Event lhs, Event rhs) {
        if (lhs.launchAt < rhs.launchAt)
            return -1;
        return lhs.launchAt == rhs.launchAt ? 0 : 1;
    }

    @Override
    public int compare(Event lhs, Event rhs) {
        return this.compareEvents(lhs, rhs);
    }
}
