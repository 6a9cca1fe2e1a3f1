package com.project.Photo;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Hands on to the PhotoView library (uk.co.senab.photoview); takes the project's listener type.
 */
public class PhotoView extends uk.co.senab.photoview.PhotoView {

    public PhotoView(Context context) {
        super(context);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPhotoTapListener(PhotoViewAttacher.OnPhotoTapListener listener) {
        super.setOnPhotoTapListener(listener);
    }
}
