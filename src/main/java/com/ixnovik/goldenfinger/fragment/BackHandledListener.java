package com.ixnovik.goldenfinger.fragment;

public interface BackHandledListener {
    void onBackHandled(BackHandledFragment fragment);
}
