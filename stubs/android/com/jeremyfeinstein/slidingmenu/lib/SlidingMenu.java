/*
 * Stand-in for the SlidingMenu library, which no package registry serves: a small working sliding
 * menu with only the members that MainActivity calls. The menu lies behind the activity's content;
 * toggle() slides the content aside, leaving the behind offset of it in view, or back again.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {

    public static final int LEFT = 0;
    public static final int TOUCHMODE_FULLSCREEN = 1;
    public static final int SLIDING_CONTENT = 1;

    private final FrameLayout above;
    private final View shadow;
    private View menu;
    private int mode;
    private int touchModeAbove;
    private int behindOffset;
    private float fadeDegree;
    private boolean open;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        shadow = new View(context);
        shadow.setVisibility(GONE);
        addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setTouchModeAbove(int touchMode) {
        touchModeAbove = touchMode;
    }

    public void setShadowWidthRes(int resId) {
        shadow.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
    }

    public void setShadowDrawable(int resId) {
        shadow.setBackgroundResource(resId);
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
    }

    public void setFadeDegree(float degree) {
        fadeDegree = degree;
    }

    /** Moves the activity's content into this menu's upper layer and puts the menu in its place. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        View view = content.getChildAt(0);
        content.removeView(view);
        above.addView(view);
        content.addView(this);
    }

    public void setMenu(View view) {
        menu = view;
        menu.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.rightMargin = behindOffset;
        addView(menu, 0, lp);
    }

    public void toggle() {
        open = !open;
        float x = open ? getWidth() - behindOffset : 0;
        above.setTranslationX(x);
        shadow.setTranslationX(x - shadow.getLayoutParams().width);
        menu.setVisibility(open ? VISIBLE : GONE);
        shadow.setVisibility(open ? VISIBLE : GONE);
    }
}
