/*
 * Base for fragments that take part in back-press handling. Subclasses answer handleBackPress, and
 * each instance passes itself to its host Activity through setSelectedFragment every time it
 * starts.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public abstract class BackHandledFragment extends Fragment {

    protected BackHandledListener backHandler;

    public abstract boolean handleBackPress();

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Checking in onCreate means a host without the listener fails at creation, before onStart
        // would use backHandler.
        if (!(getActivity() instanceof BackHandledListener)) {
            throw new ClassCastException("Hosting Activity must implement BackHandledInterface");
        } else {
            this.backHandler = (BackHandledListener)getActivity();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        this.backHandler.setSelectedFragment(this);
    }
}
