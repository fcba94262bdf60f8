/*
 * ScrollView that claims a gesture from its children once the finger has moved vertically beyond
 * the system touch slop, measured in raw screen coordinates from the down point.
 */
package com.ixnovik.goldenfinger.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView {
    public MyScrollview(Context context) {
        super(context);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }


    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private int downX;
    private int downY;
    private int touchSlop;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        int action = e.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:

                downX = (int) e.getRawX();
                downY = (int) e.getRawY();
                break;


            case MotionEvent.ACTION_MOVE:

                int moveY = (int) e.getRawY();
                // For example, with a slop of 16 px, a move 20 px below the down point returns
                // true and the scroll view handles the rest of the gesture; horizontal distance is
                // not checked here.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
        }

        return super.onInterceptTouchEvent(e);
    }


}
