/*
 * Touch detector interface that reports drag and scale state and forwards gestures to a listener.
 */
package com.project.Photo.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

    boolean onTouchEvent(MotionEvent event);

    boolean isScaling();

    boolean isDragging();

    void setOnGestureListener(OnGestureListener listener);
}
