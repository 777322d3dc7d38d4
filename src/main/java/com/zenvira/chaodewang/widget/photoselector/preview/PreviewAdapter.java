/*
 * RecyclerView adapter that shows full preview images, one per item, loaded with Glide from either
 * a web URL or a local file path. Each created view holder gets its own PreviewItemClickListener,
 * which reads the adapter's listener field at click time, so the listener can be assigned after
 * the adapter is attached.
 */
package com.zenvira.chaodewang.widget.photoselector.preview;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.widget.photoselector.entity.Image;

import java.io.File;
import java.util.List;

public class PreviewAdapter extends RecyclerView.Adapter {

    public Context context;
    public List<Image> images;
    /**
     * Null means taps on preview items do nothing.
     */
    public PreviewItemListener listener;

    public PreviewAdapter(Context context, List<Image> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PreviewViewHolder viewHolder = (PreviewViewHolder) holder;
        String path = images.get(position).getPath();
        // Paths beginning with "http" (which also covers "https") are treated as remote URLs;
        // anything else is taken as a local file path.
        Uri uri = path.startsWith("http") ? Uri.parse(path) : Uri.fromFile(new File(path));
        
        // Images are loaded without transformation and capped at 800 by 1200 pixels, showing a
        // placeholder while loading and a failure icon on error.
        Glide.with(context).setDefaultRequestOptions(new RequestOptions().dontTransform().placeholder(R.drawable.ic_image)
        .error(R.drawable.ic_img_load_fail).override(800, 1200)).load(uri).into(viewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PreviewViewHolder viewHolder = new PreviewViewHolder(LayoutInflater.from(context).inflate(R.layout.preview_item,parent, false));
        
        // Attached once per view holder rather than per bind, so recycled holders keep the same
        // listener.
        viewHolder.itemView.setOnClickListener(new PreviewItemClickListener(PreviewAdapter.this, viewHolder));
        return viewHolder;
    }


    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_item_img);

        }


    }

    /**
     * Carries no methods; the click listener casts it to PreviewHost to reach the preview
     * activity.
     */
    public interface PreviewItemListener {
    }
}
