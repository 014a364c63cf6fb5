/*
 * Clickable span base that draws its text without an underline.
 */
package com.zalrotec.zalrotec.utils;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineSpan extends ClickableSpan
{
    @Override
	public void updateDrawState(TextPaint ds) {
        ds.setUnderlineText(false);
    }
}
