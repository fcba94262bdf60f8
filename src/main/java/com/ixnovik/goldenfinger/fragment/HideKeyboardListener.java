/*
 * Click listener that closes the soft keyboard for the window holding the clicked view, reaching
 * the input method service through the fragment's activity.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class HideKeyboardListener
    implements View.OnClickListener
{
    final NavigationFragment fragment;

    HideKeyboardListener(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    /**
     * Hiding uses the clicked view's window token; the flags value 0 asks for no special hide
     * behaviour.
     */
    @Override
    public void onClick(View v)
    {
        ((InputMethodManager)fragment.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
    }
}
