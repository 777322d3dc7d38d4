/*
 * Pages through images full screen and lets the user select or unselect them, then returns the
 * edited selection to ImageSelectorActivity. onCreate takes the images, current selection, limit
 * and mode from the intent, hooks listener objects to the buttons, the pager adapter and page
 * changes, and opens at the requested position. Every exit goes through finish, which sends back
 * the selection and the confirmed flag.
 */
package com.zenvira.chaodewang.widget.photoselector;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import app.imageselector.PreviewCallback;
import app.imageselector.PreviewDoneClickListener;
import app.imageselector.PreviewFinishClickListener;
import app.imageselector.PreviewPageChangeListener;
import app.imageselector.PreviewSelectClickListener;
import com.zenvira.chaodewang.widget.photoselector.preview.PreviewPagerAdapter;

import java.util.ArrayList;

/**
 * 文件描述：图片预览，可选中或取消；返回选中列表和是否点了完成
 */
public class PreviewActivity extends AppCompatActivity {
    /**
     * Sent back with the result; the caller finishes the whole selection only when it is true.
     */
    public boolean confirmed;
    public TextView indicatorText;
    public TextView selectView;
    public ArrayList<Image> images;
    /**
     * Arrives through the intent as the caller's selection; changes made here reach the grid only
     * when onActivityResult copies the returned list back.
     */
    public ArrayList<Image> selectedImages;
    public ViewPager viewPager;
    public boolean singleSelect;
    public int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_preview);
        images = getIntent().getParcelableArrayListExtra("images");
        selectedImages = getIntent().getParcelableArrayListExtra("selected");
        maxCount = getIntent().getIntExtra("maxCount", 0);
        singleSelect = getIntent().getBooleanExtra("singleSelect", false);
        indicatorText = findViewById(R.id.tv_indicator);
        selectView = findViewById(R.id.tv_select);
        selectView.setOnClickListener(new PreviewSelectClickListener(this));
        findViewById(R.id.iv_back).setOnClickListener(new PreviewFinishClickListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new PreviewDoneClickListener(this));
        viewPager = findViewById(R.id.view_pager);
        PreviewPagerAdapter adapter = new PreviewPagerAdapter(this, images);
        adapter.callback = new PreviewCallback(this);
        viewPager.setAdapter(adapter);
        PreviewPageChangeListener listener = new PreviewPageChangeListener(this);
        viewPager.addOnPageChangeListener(listener);
        int position = getIntent().getIntExtra("position", 0);
        viewPager.setCurrentItem(position, false);
        // Called by hand so the page handling also runs for the starting page; setCurrentItem
        // reports no change when the position is already 0.
        listener.onPageSelected(position);
    }

    public void updateSelectState(Image image) {
        boolean selected = selectedImages.contains(image);
        // Shows the checked or unchecked icon at the left of the select text.
        selectView.setCompoundDrawablesWithIntrinsicBounds(selected ? R.drawable.icon_image_checked : R.drawable.icon_image_unchecked, 0, 0, 0);
    }

    @Override
    public void finish() {
        // Any way of closing the screen, system back included, passes through here, so the result
        // is always RESULT_OK carrying the selection and the flag.
        setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("selected", selectedImages).putExtra("confirmed", confirmed));
        super.finish();
    }
}
