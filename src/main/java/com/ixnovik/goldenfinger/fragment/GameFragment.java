package com.ixnovik.goldenfinger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.as;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.votue.uu123.R;

public class GameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, null, false);

        as ts = j().b();
        ts.a(R.id.fl_game, new StandOnlineFragment());
        ts.b();

        return rootView;
    }

    @Override
    public void b( Bundle savedInstanceState) {
        super.b(savedInstanceState);
    }
}
