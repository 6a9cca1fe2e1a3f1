package com.project.Photo;

import android.widget.ImageView;

/**
 * Hands on to the PhotoView library's attacher.
 */
public class PhotoViewAttacher extends uk.co.senab.photoview.PhotoViewAttacher {

    public PhotoViewAttacher(ImageView imageView) {
        super(imageView);
    }

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);
    }
}
