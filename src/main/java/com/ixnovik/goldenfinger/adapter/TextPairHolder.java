/*
 * Holds a title and a subtitle TextView for a DescriptionAdapter; the constructor sets neither
 * view.
 */
package com.ixnovik.goldenfinger.adapter;

import android.widget.TextView;

class TextPairHolder
{
    final DescriptionAdapter owner;
    TextView titleView, subtitleView;

    TextPairHolder(DescriptionAdapter owner)
    {
        this.owner = owner;
    }
}
