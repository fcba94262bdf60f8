/*
 * Holds the single Statly, which is created when getInstance first loads this class.
 */
package com.telvarex.statly.sdk;

class SingletonHolder {
	static final Statly INSTANCE = new Statly();
}
