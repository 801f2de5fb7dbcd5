/*
 * Turns touch events into drag and pinch changes on the view it is attached to. lastX and lastY
 * carry the drag anchor from one event to the next. startSpacing and startScale fix the pinch's
 * reference point when a second finger lands.
 */
package com.fentario.coupledressphotosuit;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves a view with one finger and scales it with two, through the view's own translation and
 * scale, so that drawing its parent shows it where the user put it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /**
     * NaN means there is no drag anchor yet, so the next move only sets one.
     */
    private float lastX = Float.NaN, lastY;
    private float startSpacing, startScale;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Screen coordinates are used, not view coordinates, because the view itself moves
                // under the finger as it is translated.
                lastX = event.getRawX();
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startSpacing = spacing(event);
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left behind takes up the drag from where it is on its next move.
                lastX = Float.NaN;
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    // Guards against dividing by zero when both fingers land on the same point;
                    // fingers 20 px apart that spread to 40 px double startScale.
                    if (startSpacing > 0) {
                        float scale = startScale * spacing(event) / startSpacing;
                        view.setScaleX(scale);
                        view.setScaleY(scale);
                    }
                } else {
                    if (!Float.isNaN(lastX)) {
                        view.setTranslationX(view.getTranslationX() + event.getRawX() - lastX);
                        view.setTranslationY(view.getTranslationY() + event.getRawY() - lastY);
                    }
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                break;
        }
        return true;
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
