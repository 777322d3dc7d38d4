/*
 * Shows a list of images as swipeable pages, one ImageView per entry of images, loaded from local
 * file paths with Glide. The pager calls getCount for the page total, instantiateItem to build and
 * attach a page, and destroyItem to detach it. Each page's key object is its view, so
 * isViewFromObject only needs an identity check.
 */
package com.zenvira.chaodewang.widget.photoselector.preview;

import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import java.io.File;
import java.util.List;

/**
 * One page per image of the preview.
 */
public class PreviewPagerAdapter extends PagerAdapter {
    public Context context;
    public List<Image> images;
    public PreviewPagerCallback callback;

    public PreviewPagerAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        // images must be non-null; an empty list gives a pager with no pages.
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Works because instantiateItem returns the ImageView itself as the page key.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new view is built on every call; Glide shows ic_image while loading and
        // ic_img_load_fail if the file cannot be decoded.
        ImageView imageView = new ImageView(context);
        Glide.with(context).load(Uri.fromFile(new File(images.get(position).getPath())))
                .apply(new RequestOptions().placeholder(R.drawable.ic_image).error(R.drawable.ic_img_load_fail))
                .into(imageView);
        // The page must be in the container before it is returned, or the pager has no view to
        // match against the key.
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast holds because every key this adapter hands out is the view it added.
        container.removeView((View) object);
    }

    public interface PreviewPagerCallback {
    }
}
