/*
 * Keeps the preview's page indicator and selection mark in step with the pager; only page
 * selection is handled.
 */
package app.imageselector;

import android.annotation.SuppressLint;

import androidx.viewpager.widget.ViewPager;

import com.zenvira.chaodewang.widget.photoselector.PreviewActivity;

/**
 * 文件描述：页面切换事件
 */
public class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {

    public final PreviewActivity activity;

    public PreviewPageChangeListener(PreviewActivity activity) {
        this.activity = activity;
    }

    /**
     * The indicator is one-based: position 0 of 5 images shows "1/5", because position + 1 is
     * added as integers before the string is joined.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onPageSelected(int position) {
        //更新序号
        activity.indicatorText.setText(position + 1 + "/" + activity.images.size());
        //设置选多选状态
        activity.updateSelectState(activity.images.get(position));
    }

    /**
     * Scroll and scroll-state events are not used.
     */
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }
}
