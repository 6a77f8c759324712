/*
 * Turns horizontal flings on a view into onSwipeLeft or onSwipeRight calls, which subclasses
 * override; by default both do nothing. Set as a touch listener, it hands every event to its own
 * GestureDetector.
 */
package com.velnelor.mingshi.support.listener;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener
        implements View.OnTouchListener {
    private GestureDetector detector;

    private int swipeThreshold = 20;
    private int velocityThreshold = 0;

    public SwipeGestureListener(Context context) {
        detector = new GestureDetector(context,this);
    }

    public boolean onSwipeLeft(){
        return false;
    }
    public boolean onSwipeRight(){
        return false;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // True here makes onTouch return true for the down event, so the view keeps getting the
        // rest of the gesture and a fling can be detected.
        return true;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;

        if (e1 == null || e2 == null) return result;

        // Check moving distance
        if (e1.getX() - e2.getX() > swipeThreshold && Math.abs(velocityX) > velocityThreshold) {
            onSwipeLeft();
        }
        if (e2.getX() - e1.getX() > swipeThreshold && Math.abs(velocityX) > velocityThreshold) {
            onSwipeRight();
        }

        return result;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        return detector.onTouchEvent(motionEvent);
    }
}
