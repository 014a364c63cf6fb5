// Stand-in for the SlidingMenu library's SlidingMenu (com.jeremyfeinstein.slidingmenu.lib, not
// served by any registry): a layer over the activity's content that holds the menu layout and
// shows it from the left edge, leaving the behind offset of the content uncovered; toggle() shows or
// hides it. No swiping, no shadow: the app opens it only through toggle().
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout content;
    private View menu;
    private int behindOffset;
    private float fadeDegree;

    public SlidingMenu(Context context) {
        super(context);
        content = new FrameLayout(context);
        addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** Only LEFT is used, which is how the menu always opens. */
    public void setMode(int mode) {
    }

    /** Touch modes matter only for swiping, which this stand-in lacks. */
    public void setTouchModeAbove(int mode) {
    }

    public void setShadowWidthRes(int resId) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        if (menu != null) {
            ((LayoutParams) menu.getLayoutParams()).rightMargin = behindOffset;
            menu.requestLayout();
        }
    }

    /** How much the content dims while the menu shows (0 to 1). */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    public void setSlidingEnabled(boolean enabled) {
    }

    /** Moves the activity's content view into this menu's content layer, and puts this in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        // slideStyle is ignored, whereas the library with SLIDING_WINDOW moves the window's decor
        // view instead of the content view.
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        while (root.getChildCount() > 0) {
            View child = root.getChildAt(0);
            root.removeViewAt(0);
            content.addView(child);
        }
        root.addView(this, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMenu(int layoutResId) {
        if (menu != null) {
            removeView(menu);
        }
        menu = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.LEFT);
        params.rightMargin = behindOffset;
        // Taps on the menu's empty space must not reach the content below.
        menu.setClickable(true);
        menu.setVisibility(GONE);
        addView(menu, params);
    }

    public boolean isMenuShowing() {
        return menu != null && menu.getVisibility() == VISIBLE;
    }

    public void toggle() {
        if (menu == null) {
            return;
        }
        boolean show = !isMenuShowing();
        // Shows or hides the menu at once, whereas the library slides the content aside with an
        // animation.
        menu.setVisibility(show ? VISIBLE : GONE);
        content.setAlpha(show ? 1f - fadeDegree : 1f);
    }
}
