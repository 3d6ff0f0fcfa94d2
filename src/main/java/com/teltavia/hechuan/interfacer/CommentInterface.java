package com.teltavia.hechuan.interfacer;

/**
 * Host of the comment bar: picks the comment picture from the gallery or the camera.
 */
public interface CommentInterface {
    void goToCommentGallery();

    void takePhoto();
}
