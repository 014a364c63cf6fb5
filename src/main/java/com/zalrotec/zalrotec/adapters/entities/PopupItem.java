/*
 * A fixed label and click action; the listener is stored as given, and null is not rejected.
 */
package com.zalrotec.zalrotec.adapters.entities;

import android.view.View;

/**
 * A row of the popup menu: its label and what a tap on it does. Built in code, not read from JSON.
 */
public class PopupItem {
	private String text;
	private View.OnClickListener onClickListener;

	public PopupItem(String text, View.OnClickListener onClickListener) {
		this.text = text;
		this.onClickListener = onClickListener;
	}

	public String getText() {
		return text;
	}
	public View.OnClickListener getOnClickListener() {
		return onClickListener;
	}
}
