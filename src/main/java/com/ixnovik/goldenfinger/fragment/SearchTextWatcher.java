/*
 * Keeps the search hint in step with the search box. The hint hides once the box holds any
 * non-blank text and shows again when the box is blank. Only onTextChanged acts; the other two
 * callbacks are empty.
 */
package com.ixnovik.goldenfinger.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher
    implements TextWatcher
{
    final NavigationFragment fragment;

    SearchTextWatcher(NavigationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s)
    {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after)
    {
    }

    /**
     * Reads the edit box itself, trimmed, rather than the passed text, so whitespace-only input
     * keeps the hint visible.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count)
    {
        String text = fragment.searchEdit.getText().toString().trim();
        // Visibility depends on emptiness after trimming. For example, "  " trims to "" and keeps
        // the hint, while " a" hides it.
        if ((text != null) && (!"".equals(text)))
            fragment.searchHint.setVisibility(View.GONE);
        else
            fragment.searchHint.setVisibility(View.VISIBLE);
    }
}
