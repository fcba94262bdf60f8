package com.ixnovik.goldenfinger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {

    protected BackHandledListener backHandler;

    public abstract boolean handleBackPress();

    @Override
    public void b(Bundle savedInstanceState){
        super.b(savedInstanceState);
        if (!(g() instanceof BackHandledListener)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (BackHandledListener)g();
        }
    }

    @Override
    public void c() {
        super.c();
        this.backHandler.setSelectedFragment(this);
    }
}
