package com.ixnovik.goldenfinger.download;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.votue.uu123.R;

import java.text.DateFormatSymbols;

/**
 * Holds the locale's AM/PM strings and shows them in the clock's am_pm TextView. Every update
 * does nothing while the layout has no such view.
 */
class AmPmView {
	private String pmText;
	private String amText;
	private TextView view;
	final ClockWidget clock;

	AmPmView(ClockWidget clock, Typeface typeface) {
		this.clock = clock;
		this.view = (TextView) clock.findView(R.id.am_pm);
		if ((this.view != null) && (typeface != null)) {
			this.view.setTypeface(typeface);
		}
		// Index 0 is the AM string and index 1 the PM string, taken from the default locale at
		// construction.
		String[] amPm = new DateFormatSymbols().getAmPmStrings();
		this.amText = amPm[0];
		this.pmText = amPm[1];
	}

	void setVisible(boolean visible) {
		if (this.view != null)
			this.view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	void setAmPm(boolean am) {
		if (this.view != null)
			this.view.setText(am ? this.amText : this.pmText);
	}
}
