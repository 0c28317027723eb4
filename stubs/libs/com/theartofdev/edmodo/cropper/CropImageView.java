package com.theartofdev.edmodo.cropper;

/** Stand-in for Android-Image-Cropper's CropImageView (not served): only its guideline setting. */
public class CropImageView {
    public enum Guidelines {
        OFF, ON_TOUCH, ON
    }
}
