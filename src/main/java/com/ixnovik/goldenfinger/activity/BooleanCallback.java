/*
 * A single-method callback the browser uses for the fullscreen state.
 */
package com.ixnovik.goldenfinger.activity;

/**
 * Told true when the browser's custom (fullscreen video) view is shown, false when it is hidden.
 */
interface BooleanCallback {
    void setFullscreen(boolean fullscreen);
}
