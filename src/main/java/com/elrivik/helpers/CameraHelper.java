package com.elrivik.helpers;

import android.app.Activity;
import android.graphics.Bitmap;

/**
 * Holds the camera picture of the home screen, which keeps it across recreation.
 */
public class CameraHelper {
    public Bitmap mImageBitmap;

    public CameraHelper(Activity activity) {
    }
}
