/*
 * Builds a camera capture intent that asks the camera app to save the photo to a timestamped JPEG
 * in the public Pictures directory. On Android N and later the target is registered in MediaStore
 * and the returned content URI is passed as the output; on older versions a plain file URI is
 * used. In both cases the absolute file path travels along in the "photo_path" extra, so the
 * caller can later find the file.
 */
package com.zenvira.chaodewang.widget.photoselector.camera;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class CameraIntentFactory {

	/**
	 * Used to find a camera activity and, on N and later, to reach the content resolver.
	 */
	public Context context;

	public CameraIntentFactory(Context context) {
		this.context = context;
	}

	/**
	 * If no activity can handle image capture, the bare intent is returned with no output or path
	 * extras, so callers should check for "photo_path" before relying on it.
	 */
	public Intent createCaptureIntent() throws IOException {

		Intent camera_intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		if (camera_intent.resolveActivity(context.getPackageManager()) != null) {

			File imgFile = null;
			// Second-level timestamp, e.g. "20240102_153045" gives "JPEG_20240102_153045.jpg"; two
			// captures in the same second get the same name.
			String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
			String pictureName = "JPEG_" + timeStamp + ".jpg";
			File photoDit = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			if (!photoDit.exists()) {
				if (!photoDit.mkdir()) {
					Log.e("TAG", "Throwing Errors....");
					throw new IOException();
				}
			}
			imgFile = new File(photoDit, pictureName);

			String pictureFile = imgFile.getAbsolutePath();
			Uri photoURI = null;
			// On N and later photoURI stays null, so the check below is skipped and the MediaStore
			// URI set here is the only output extra.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
				pictureFile = imgFile.getAbsolutePath();
				ContentValues contentValues = new ContentValues(1);
				contentValues.put(MediaStore.Images.Media.DATA, pictureFile);
				camera_intent.putExtra(MediaStore.EXTRA_OUTPUT,
						context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						contentValues));
			} else {
				photoURI = Uri.fromFile(imgFile);
				pictureFile = imgFile.getAbsolutePath();
			}
			if (photoURI != null) {
				camera_intent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
			}
			// Set in both branches so callers get a file path no matter which URI form the camera
			// received.
			camera_intent.putExtra("photo_path", pictureFile);
		}

		return camera_intent;
	}

}
