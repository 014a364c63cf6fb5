/*
 * Splits clicks into single and double clicks with a 300 ms window. The first click schedules
 * onSingleClick after 300 ms, and a second click inside that window cancels it and calls
 * onDoubleClick instead. A lastClickTime of 0 marks that no first click is pending.
 */
package com.zalrotec.zalrotec.utils;

import android.os.Handler;
import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {
    Handler clickHandler;

    long lastClickTime = 0;

    @Override
    public void onClick(final View view) {
        long clickTime = System.currentTimeMillis();            

        if (lastClickTime == 0) { // click #1
            lastClickTime  = clickTime;
            // A new Handler is made for each first click, bound to the calling thread's looper.
            clickHandler = new Handler();

            clickHandler.removeCallbacksAndMessages(null);
            clickHandler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    lastClickTime = 0;
                    onSingleClick(view);
                }
            }, 300);    // Waiting for double-click
        }
        else if (clickTime - lastClickTime < 300) { // click #2
            clickHandler.removeCallbacksAndMessages(null);
            lastClickTime = 0;
            onDoubleClick(view);
        }
        else { // if click #1 >= 300ms ago
            lastClickTime = 0;
            onSingleClick(view);
        }
    }

    abstract public void onSingleClick(View view);

    abstract public void onDoubleClick(View view);
}
