/*
 * Callback through which a fragment registers itself as the selected back-handling fragment.
 */
package com.ixnovik.goldenfinger.fragment;

public interface BackHandledListener {
    void setSelectedFragment(BackHandledFragment fragment);
}
