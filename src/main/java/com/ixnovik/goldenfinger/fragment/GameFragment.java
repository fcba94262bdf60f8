/*
 * Screen container that inflates its layout and nests a StandOnlineFragment inside the fl_game
 * frame through the child fragment manager.
 */
package com.ixnovik.goldenfinger.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.votue.uu123.R;

public class GameFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_game, null, false);

        // The child manager ties the nested fragment's lifecycle to this one; a new child is added
        // every time onCreateView runs.
        FragmentTransaction ts = getChildFragmentManager().beginTransaction();
        ts.add(R.id.fl_game, new StandOnlineFragment());
        ts.commit();

        return rootView;
    }

    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
