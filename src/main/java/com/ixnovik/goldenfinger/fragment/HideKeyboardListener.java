package com.ixnovik.goldenfinger.fragment;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard for the clicked view's window. Flag 0 sets no extra hide conditions.
 */
class HideKeyboardListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;

    HideKeyboardListener(NavigationFragment paramNavigationFragment)
    {
        fragment = paramNavigationFragment;
    }

    @Override
    public void onClick(View paramView)
    {
        ((InputMethodManager)fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(paramView.getWindowToken(), 0);
    }
}
