/*
 * Gesture callbacks for the zoomable image view that consume nothing. Every boolean callback
 * returns false, and the show-press and long-press callbacks are empty, so events stay with other
 * handlers.
 */
package com.calvivia.android.yg.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ImageZoomGestureListener implements GestureDetector.OnGestureListener {

    final ImageViewZoom zoomView;

    ImageZoomGestureListener(ImageViewZoom zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // False from onDown means the detector reports the gesture as not handled. A view
        // returning that result from onTouchEvent gets no further events of the gesture.
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }

}
