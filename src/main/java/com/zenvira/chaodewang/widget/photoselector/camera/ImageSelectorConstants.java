package com.zenvira.chaodewang.widget.photoselector.camera;

import android.Manifest;

/**
 * Permissions the image selector asks for before taking a photo.
 */
public class ImageSelectorConstants {
    public static final String[] CAMERA_PERMISSIONS = {Manifest.permission.CAMERA};
    /**
     * Requested with code 2 before the image list is loaded.
     */
    public static final String[] STORAGE_PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
}
