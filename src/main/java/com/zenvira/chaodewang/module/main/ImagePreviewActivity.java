/*
 * A full-screen viewer for one image: the preview listener classes handle the close button and the
 * load outcome, and Glide loads the url extra into the image view.
 */
package com.zenvira.chaodewang.module.main;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.LoadingView;

import app.ui.preview.PreviewCloseListener;
import app.ui.preview.PreviewImageLoadListener;

/**
 * Shows one picture (the "url" extra) full screen; the spinner hides once it loads or fails.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_preview);
        findViewById(R.id.iv_close).setOnClickListener(new PreviewCloseListener(this));
        LoadingView loadingView = findViewById(R.id.loading_view);
        ImageView imageView = findViewById(R.id.iv_image);
        // Glide ties the load to this activity's lifecycle, so leaving the screen cancels a load
        // still in progress.
        Glide.with(this).load(getIntent().getStringExtra("url"))
                .listener(new PreviewImageLoadListener(this, loadingView))
                .into(imageView);
    }
}
