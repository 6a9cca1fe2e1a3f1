package com.project.Photo;

/**
 * Holds the project's photo-tap listener type, handed on to the PhotoView library's attacher.
 */
public class PhotoViewAttacher {

    public interface OnPhotoTapListener extends uk.co.senab.photoview.PhotoViewAttacher.OnPhotoTapListener {
        void onPhotoTap(android.view.View view, float x, float y);
    }
}
