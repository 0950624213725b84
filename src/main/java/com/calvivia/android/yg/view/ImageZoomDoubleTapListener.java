package com.calvivia.android.yg.view;

import android.graphics.Matrix;
import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * Double tap toggles the zoom: a fitted image is enlarged twice around the tapped point, an
 * enlarged one is fitted to the view again. Only imageMatrix is changed here; the touch event that
 * carries the double tap then constrains and draws it.
 */
class ImageZoomDoubleTapListener implements GestureDetector.OnDoubleTapListener {

    final ImageViewZoom zoomView;

    ImageZoomDoubleTapListener(ImageViewZoom zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        float[] values = new float[9];
        zoomView.imageMatrix.getValues(values);
        // The scale is read before fitToView changes the matrix.
        float scale = values[Matrix.MSCALE_X];

        // fitToView gives the fitted scale; a larger current scale means the image is enlarged.
        zoomView.fitToView();
        zoomView.imageMatrix.getValues(values);
        // The 1% margin counts a scale just above the fitted one as fitted, so float error does
        // not block zooming in.
        if (scale <= values[Matrix.MSCALE_X] * 1.01f) {
            // Scaling around the tap point keeps that point where the finger is.
            zoomView.imageMatrix.postScale(2f, 2f, e.getX(), e.getY());
            zoomView.setImageMatrix(zoomView.imageMatrix);
        }
        return true;
    }

    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        return false;
    }
}
