/*
 * Camera button handler that opens the camera only when camera and storage write permissions are
 * both already granted; otherwise it requests the first missing one and stops.
 */
package app.imageselector;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

import com.zenvira.chaodewang.widget.photoselector.camera.ImageSelectorConstants;

/**
 * 文件描述：拍照
 */
public class PhotoPickClickListener implements View.OnClickListener {

    public final ImageSelectorActivity activity;

    public PhotoPickClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Activity context = activity;
        boolean permission = ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            // The request uses code 1. The answer arrives later in the activity's
            // onRequestPermissionsResult, so this click ends here without opening the camera.
            context.requestPermissions(ImageSelectorConstants.CAMERA_PERMISSIONS, 1);
        }
        if (!permission) {
            return;
        }
        //write external storage
        permission = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        if (!permission) {
            // Storage is requested with code 3, only once camera permission is held, so each click
            // makes at most one request.
            context.requestPermissions(ImageSelectorConstants.STORAGE_PERMISSIONS, 3);
        }
        if (!permission) {
            return;
        }
        // Reached only with both permissions granted.
        ImageSelectorActivity.openCamera(activity);
    }
}
