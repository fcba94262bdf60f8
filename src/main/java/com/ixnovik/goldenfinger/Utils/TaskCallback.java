/*
 * Lets the caller of a task request learn whether the server accepted it.
 */
package com.ixnovik.goldenfinger.Utils;

public interface TaskCallback {
	void onSuccess();

	void onFailure();
}
