/*
 * Shows the images passed in as a horizontal list that snaps one image per page, with the image
 * count in the top bar. The adapter's listener is a PreviewHost, and setBarShowing and
 * setBarsShown switch full-screen mode on the window. The screen sets no result, so
 * ImageSelectorActivity keeps its selection unchanged when it closes.
 */
package com.zenvira.chaodewang.widget.photoselector;

import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import app.ui.common.widget.photo.PreviewHost;
import com.zenvira.chaodewang.widget.photoselector.preview.PreviewAdapter;

import java.util.ArrayList;

/**
 * 文件描述：已选图片预览，点击图片显示或隐藏上下栏
 */
public class RvPreviewActivity extends AppCompatActivity {
    public boolean barsShown = true;
    public LinearLayout topBar;
    public RelativeLayout bottomBar;
    public View titleLayout;
    public View bottomLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rv_preview);
        // titleLayout and topBar hold the same view, as do bottomLayout and bottomBar.
        titleLayout = topBar = findViewById(R.id.layout_top);
        bottomLayout = bottomBar = findViewById(R.id.layout_bottom);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ArrayList<Image> images = getIntent().getParcelableArrayListExtra("images");
        ((TextView) findViewById(R.id.tv_indicator)).setText(String.valueOf(images.size()));
        RecyclerView list = findViewById(R.id.rv_preview);
        list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // PagerSnapHelper makes each fling settle on a single image.
        new PagerSnapHelper().attachToRecyclerView(list);
        PreviewAdapter adapter = new PreviewAdapter(this, images);
        adapter.listener = new PreviewHost(this);
        list.setAdapter(adapter);
    }

    /**
     * Static entry point that forwards to setBarsShown.
     */
    public static void setBarShowing(RvPreviewActivity activity, boolean shown) {
        activity.setBarsShown(shown);
    }

    /**
     * The status bar shows with the bars and hides with them.
     */
    public void setBarsShown(boolean shown) {
        if (shown) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }
}
