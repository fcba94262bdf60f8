package com.ixnovik.goldenfinger.fragment;

import android.text.Editable;
import android.text.TextWatcher;

class SearchTextWatcher
    implements TextWatcher
{
    final NavigationFragment fragment;

    SearchTextWatcher(NavigationFragment paramNavigationFragment)
    {
        fragment = paramNavigationFragment;
    }

    @Override
    public void afterTextChanged(Editable paramEditable)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
    }

    /**
     * Reads the edit box itself, trimmed, rather than the passed text, so whitespace-only input
     * keeps the hint visible. 8 is View.GONE and 0 is View.VISIBLE.
     */
    @Override
    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3)
    {
        String str = fragment.searchEdit.getText().toString().trim();
        if ((str != null) && (!"".equals(str)))
            fragment.searchHint.setVisibility(8);
        else
            fragment.searchHint.setVisibility(0);
    }
}
