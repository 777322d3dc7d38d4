/*
 * Lets the user pick images from the device's media store, or take one with the camera, and
 * returns the chosen file paths under SELECT_RESULT. onCreate reads the options from intent
 * extras, wires listener objects and the grid, then either opens the camera at once or loads
 * images; loading needs storage permission and runs ImageLoaderCallbacks on a worker thread, which
 * builds the folder list and posts a UI update. The grid adapter's selectedImages list is the
 * selection state shared by the count labels, the preview screens and finishSelection.
 */
package com.zenvira.chaodewang.widget.photoselector;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.yalantis.ucrop.UCrop;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import app.imageselector.ConfirmClickListener;
import app.imageselector.DialogCancelFinishListener;
import app.imageselector.DismissPopupClickListener;
import app.imageselector.FinishClickListener;
import app.imageselector.ImageCheckListener;
import app.imageselector.ImageItemClickListener;
import app.imageselector.ImageListUpdateRunnable;
import app.imageselector.ImageScrollListener;
import app.imageselector.ImageSelectorDialogListener;
import app.imageselector.PhotoPickClickListener;
import app.imageselector.SelectedImagesClickListener;
import app.imageselector.ShowPopupClickListener;
import com.zenvira.chaodewang.widget.photoselector.camera.CameraIntentFactory;
import com.zenvira.chaodewang.widget.photoselector.camera.ImageSelectorConstants;
import com.zenvira.chaodewang.widget.photoselector.folder.Folder;
import com.zenvira.chaodewang.widget.photoselector.preview.ImageGridAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 文件描述：图片选择页面，结果是选中图片的路径列表（SELECT_RESULT）
 */
public class ImageSelectorActivity extends AppCompatActivity {
    public static final String SELECT_RESULT = "select_result";

    public boolean cropEnabled;
    public boolean cropAllowed;
    public boolean singleSelect;
    public boolean showGif;
    public boolean startCamera;
    /**
     * Comes from EXTRA_MAX_COUNT with default 0, which the grid adapter treats as no limit.
     */
    public int maxCount;
    public ImageGridAdapter imageAdapter;
    public Dialog folderPopup;
    public ArrayList<Folder> folders;
    public boolean foldersInitialized;
    public RecyclerView folderRecyclerView;
    public RecyclerView imageRecyclerView;
    public GridLayoutManager layoutManager;
    public boolean defaultChecked = true;
    public ArrayList<String> selectedPaths;
    public boolean dialogConfirmed;
    public TextView confirmView;
    public TextView previewView;
    public TextView folderNameView;
    public TextView timeView;
    /**
     * Output path of the last camera capture, saved before launch and returned as the result when
     * the camera reports RESULT_OK.
     */
    public String cameraPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_selector);
        Intent intent = getIntent();
        cropEnabled = intent.getBooleanExtra("EXTRA_CROP", false);
        // EXTRA_MULTIPLE defaults to true, so a caller must pass false to get single selection.
        singleSelect = !intent.getBooleanExtra("EXTRA_MULTIPLE", true);
        // 只有单选时才裁剪
        cropAllowed = singleSelect;
        maxCount = intent.getIntExtra("EXTRA_MAX_COUNT", 0);
        showGif = intent.getBooleanExtra("EXTRA_SHOW_GIF", true);
        startCamera = intent.getBooleanExtra("EXTRA_START_CAMERA", false);
        findViewById(R.id.layout_toolbar).setBackgroundColor(intent.getIntExtra("EXTRA_TOOLBAR_COLOR", Color.BLACK));
        findViewById(R.id.layout_bottom).setBackgroundColor(intent.getIntExtra("EXTRA_BOTTOM_COLOR", Color.BLACK));
        getWindow().setStatusBarColor(intent.getIntExtra("EXTRA_STATUS_BAR_COLOR", Color.BLACK));

        findViewById(R.id.iv_back).setOnClickListener(new FinishClickListener(this));
        findViewById(R.id.tv_camera).setOnClickListener(new PhotoPickClickListener(this));
        confirmView = findViewById(R.id.tv_confirm);
        confirmView.setOnClickListener(new ConfirmClickListener(this));
        previewView = findViewById(R.id.tv_preview);
        previewView.setOnClickListener(new SelectedImagesClickListener(this));
        folderNameView = findViewById(R.id.tv_folder_name);
        folderNameView.setOnClickListener(new ShowPopupClickListener(this));
        timeView = findViewById(R.id.tv_time);

        imageAdapter = new ImageGridAdapter(this, maxCount, singleSelect);
        imageAdapter.checkCallback = new ImageCheckListener(this);
        if (intent.getBooleanExtra("EXTRA_PREVIEW", true)) {
            // With EXTRA_PREVIEW false no click callback is set and tapping an image does nothing;
            // the check icon still works.
            imageAdapter.clickCallback = new ImageItemClickListener(this);
        }
        layoutManager = new GridLayoutManager(this, intent.getIntExtra("EXTRA_SPAN_COUNT", 3));
        imageRecyclerView = findViewById(R.id.rv_image);
        imageRecyclerView.setLayoutManager(layoutManager);
        imageRecyclerView.setAdapter(imageAdapter);
        imageRecyclerView.addOnScrollListener(new ImageScrollListener(this));

        View popupView = getLayoutInflater().inflate(R.layout.dialog_image_folder, null);
        popupView.setOnClickListener(new DismissPopupClickListener(this));
        folderRecyclerView = popupView.findViewById(R.id.rv_folder);
        folderPopup = new Dialog(this);
        folderPopup.setContentView(popupView);
        // Runs the count update once with nothing selected so the done and preview labels start
        // disabled and without a count.
        onImageCheckChanged(this, 0);

        // With EXTRA_START_CAMERA the gallery is not loaded here, and a cancelled capture then
        // ends the screen in onActivityResult.
        if (startCamera) {
            openCamera(this);
        } else {
            loadImages();
        }
    }

    public void loadImages() {
        // Loads only once storage permission is held; otherwise it requests it with code 2 and
        // onRequestPermissionsResult retries.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // The media query runs on a plain thread so it does not block the UI; its result comes
            // back through runOnUiThread.
            new Thread(new ImageLoaderCallbacks(this)).start();
        } else {
            requestPermissions(ImageSelectorConstants.STORAGE_PERMISSIONS, 2);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != 2) return;
        // Only the first result is checked because STORAGE_PERMISSIONS holds a single permission;
        // an empty array, as when the request is interrupted, counts as denied.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        } else {
            // On denial the user gets a dialog explaining the permission, with a settings button
            // and a cancel button.
            new AlertDialog.Builder(this)
                    .setTitle(R.string.tip)
                    .setMessage(R.string.image_selector_permission)
                    .setPositiveButton(R.string.image_selector_setting, new ImageSelectorDialogListener(this))
                    .setNegativeButton(R.string.mine_cancel, new DialogCancelFinishListener(this))
                    .show();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // 从设置页回来后重新检查权限
        if (dialogConfirmed) {
            dialogConfirmed = false;
            loadImages();
        }
    }

    public static void onDialogConfirm(ImageSelectorActivity activity) {
        // Opens this app's details page in system settings, where the user can grant the
        // permission by hand.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null)));
    }

    public static void onImageCheckChanged(ImageSelectorActivity activity, int position) {
        // Labels show the count only when something is selected, e.g. 2 selected with maxCount 9
        // gives the done text followed by (2/9) and the preview text followed by (2).
        int count = activity.imageAdapter.selectedImages.size();
        activity.confirmView.setEnabled(count > 0);
        activity.previewView.setEnabled(count > 0);
        activity.confirmView.setText(activity.getString(R.string.image_selector_done) + (count > 0 ? "(" + count + "/" + activity.maxCount + ")" : ""));
        activity.previewView.setText(activity.getString(R.string.image_selector_preview) + (count > 0 ? "(" + count + ")" : ""));
    }

    /**
     * Shows the month of the first visible image while the grid scrolls.
     */
    public static void onImageListScrolled(ImageSelectorActivity activity) {
        // findFirstVisibleItemPosition returns -1 (NO_POSITION) when nothing is laid out, so the
        // range check also covers an empty grid.
        int first = activity.layoutManager.findFirstVisibleItemPosition();
        if (first >= 0 && first < activity.imageAdapter.images.size()) {
            // DATE_ADDED is stored in seconds, so it is multiplied by 1000 to get the milliseconds
            // DateFormat expects.
            activity.timeView.setText(DateFormat.format("yyyy-MM", activity.imageAdapter.images.get(first).getDateAdded() * 1000));
            activity.timeView.setVisibility(View.VISIBLE);
        }
    }

    public static void openCamera(ImageSelectorActivity activity) {
        try {
            // If creating the intent throws IOException, the error is shown as a toast, no camera
            // starts and cameraPath keeps its old value.
            Intent intent = new CameraIntentFactory(activity).createCaptureIntent();
            // The output path travels as the photo_path extra and is saved now, since the camera's
            // result intent is not read for it.
            activity.cameraPath = intent.getStringExtra("photo_path");
            activity.startActivityForResult(intent, 4);
        } catch (IOException e) {
            ToastUtils.showShort(e.toString());
        }
    }

    public void selectFolder(Folder folder) {
        // Switching folders replaces the grid's list but keeps selectedImages, so picks made in
        // other folders survive.
        folderNameView.setText(folder.name);
        imageAdapter.images = folder.getImages();
        imageAdapter.notifyDataSetChanged();
        imageRecyclerView.scrollToPosition(0);
    }

    /**
     * true previews the selection in RvPreviewActivity; false previews the grid in PreviewActivity,
     * where pictures can be selected and deselected.
     */
    public void openPreview(boolean selected, ArrayList<Image> images, int position) {
        Intent intent = new Intent(this, selected ? RvPreviewActivity.class : PreviewActivity.class);
        intent.putParcelableArrayListExtra("images", images);
        intent.putParcelableArrayListExtra("selected", imageAdapter.selectedImages);
        intent.putExtra("position", position);
        intent.putExtra("maxCount", maxCount);
        intent.putExtra("singleSelect", singleSelect);
        // Both screens answer under request code 5; only PreviewActivity sets a result, which
        // onActivityResult copies into the grid.
        startActivityForResult(intent, 5);
    }

    public void cropImage(String path, int requestCode) {
        // The cropped copy goes to the app cache under a name taken from the current time in
        // milliseconds, and its result is handled only when requestCode equals UCrop.REQUEST_CROP.
        startActivityForResult(UCrop.of(Uri.fromFile(new File(path)), Uri.fromFile(new File(getCacheDir(), System.currentTimeMillis() + ".jpg")))
                .getIntent(this), requestCode);
    }

    public void finishSelection() {
        ArrayList<String> paths = new ArrayList<>();
        // Paths follow the order in which the images were selected.
        for (Image image : imageAdapter.selectedImages) {
            paths.add(image.getPath());
        }
        finishWith(paths);
    }

    public void finishWith(ArrayList<String> paths) {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(SELECT_RESULT, paths));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ArrayList<String> paths = new ArrayList<>();
        // PreviewActivity always returns the confirmed extra, so this branch runs after every
        // return from it; RvPreviewActivity sets no result, so its data is null and nothing
        // changes.
        if (requestCode == 5 && data != null && data.hasExtra("confirmed")) {
            ArrayList<Image> selected = data.getParcelableArrayListExtra("selected");
            imageAdapter.selectedImages.clear();
            // The returned list replaces the selection wholesale, then the grid and labels are
            // refreshed.
            imageAdapter.selectedImages.addAll(selected);
            imageAdapter.notifyDataSetChanged();
            onImageCheckChanged(this, 0);
            // confirmed true ends the whole selection with the returned images; false only updates
            // the grid.
            if (data.getBooleanExtra("confirmed", false)) {
                finishSelection();
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            paths.add(cameraPath);
            finishWith(paths);
        } else if (requestCode == 4 && startCamera) {
            finish();
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == RESULT_OK) {
            paths.add(UCrop.getOutput(data).getPath());
            finishWith(paths);
        }
    }

    /**
     * Reads the pictures off the main thread, groups them by folder and hands them to the grid.
     */
    public static class ImageLoaderCallbacks implements Runnable {
        public final ImageSelectorActivity activity;

        public ImageLoaderCallbacks(ImageSelectorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            ArrayList<Image> all = new ArrayList<>();
            Map<String, Folder> byFolder = new LinkedHashMap<>();
            // Columns are requested as path, date added and display name, matching indexes 0, 1
            // and 2 read below, newest first.
            Cursor cursor = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.Media.DISPLAY_NAME},
                    null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    String path = cursor.getString(0);
                    // Rows without a path are skipped, as are .gif files in any letter case when
                    // EXTRA_SHOW_GIF was false.
                    if (path == null || (!activity.showGif && path.toLowerCase().endsWith(".gif"))) continue;
                    Image image = new Image(path, cursor.getLong(1), cursor.getString(2));
                    all.add(image);
                    // Images are grouped by the name of their parent directory; the LinkedHashMap
                    // keeps folders in first-seen order, so the folder holding the newest image
                    // comes first.
                    String name = new File(path).getParentFile().getName();
                    if (!byFolder.containsKey(name)) {
                        byFolder.put(name, new Folder(name, new ArrayList<>()));
                    }
                    byFolder.get(name).getImages().add(image);
                }
                cursor.close();
            }
            ArrayList<Folder> folders = new ArrayList<>();
            // With no images the list stays empty; otherwise an all-images folder comes first,
            // followed by the per-directory folders.
            if (!all.isEmpty()) {
                folders.add(new Folder(activity.getString(R.string.image_selector_all), all));
                folders.addAll(byFolder.values());
            }
            // The field is written on the worker thread and read by the posted runnable on the UI
            // thread.
            activity.folders = folders;
            activity.runOnUiThread(new ImageListUpdateRunnable(this));
        }
    }
}
