package com.ixnovik.goldenfinger;

/**
 * Declares no members; its Event class holds type, value and total.
 */
public interface ProgressListener {
}
