package com.obvatra.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Spinning wait indicator shown while a photo is saved: an indeterminate ProgressBar.
 */
public class ProgressLoading extends ProgressBar {

	public ProgressLoading(Context context) {
		this(context, null);
	}

	public ProgressLoading(Context context, AttributeSet attrs) {
		// Uses the platform's default progressBarStyle, as ProgressBar's own two-argument
		// constructor does, so XML inflation keeps the spinner look.
		this(context, attrs, android.R.attr.progressBarStyle);
	}

	public ProgressLoading(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		setIndeterminate(true);
	}
}
