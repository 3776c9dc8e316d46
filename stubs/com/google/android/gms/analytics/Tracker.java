/*
 * Both setters ignore their flag.
 */
package com.google.android.gms.analytics;

/**
 * Stand-in for a Google Analytics tracker: nothing is tracked or sent.
 */
public class Tracker {

	public void enableAdvertisingIdCollection(boolean enable) {
	}

	public void enableAutoActivityTracking(boolean enable) {
	}
}
