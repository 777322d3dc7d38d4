/*
 * Shows the current folder's images in a grid and owns the selection list. Each cell loads its
 * file with Glide and binds two click handlers: the check icon edits selectedImages under the
 * single-select and limit rules, refreshes the grid and reports to checkCallback, while the image
 * reports to clickCallback. The owner replaces images when the folder changes, and also reads and
 * replaces selectedImages.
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
import java.util.ArrayList;

/**
 * Grid of the current folder's images; the check box toggles the selection, a tap on the image
 * opens the preview.
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ViewHolder> {
    public Context context;
    public ArrayList<Image> images = new ArrayList<>();
    public ArrayList<Image> selectedImages = new ArrayList<>();
    public int maxCount;
    public boolean singleSelect;
    public ImageCheckCallback checkCallback;
    public ImageClickCallback clickCallback;

    public ImageGridAdapter(Context context, int maxCount, boolean singleSelect) {
        this.context = context;
        this.maxCount = maxCount;
        this.singleSelect = singleSelect;
    }

    /**
     * Rebuilds the selection from paths alone, each entry with date 0 and no name, so whether
     * cells show as checked depends on how Image compares entries.
     */
    public void setSelectedPaths(ArrayList<String> paths) {
        selectedImages.clear();
        for (String path : paths) {
            selectedImages.add(new Image(path, 0, null));
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Image image = images.get(position);
        // Center-cropped file thumbnails, with one drawable while loading and another if the file
        // fails to load.
        Glide.with(context).load(Uri.fromFile(new File(image.getPath())))
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.ic_image).error(R.drawable.ic_img_load_fail))
                .into(holder.imageView);
        boolean checked = selectedImages.contains(image);
        holder.checkView.setImageResource(checked ? R.drawable.icon_image_checked : R.drawable.icon_image_unchecked);
        holder.checkView.setOnClickListener(v -> {
            boolean check = !selectedImages.contains(image);
            if (check) {
                // 单选替换，多选到上限后不再添加
                if (singleSelect) {
                    selectedImages.clear();
                } else if (maxCount > 0 && selectedImages.size() >= maxCount) {
                    return;
                }
                selectedImages.add(image);
            } else {
                selectedImages.remove(image);
            }
            // The whole grid is rebound because in single-select mode another cell may have lost
            // its check.
            notifyDataSetChanged();
            if (checkCallback != null) {
                // Position is read at click time because the holder may have been rebound to
                // another item since it was bound.
                checkCallback.onCheckChanged(image, check, holder.getAdapterPosition());
            }
        });
        holder.imageView.setOnClickListener(v -> {
            if (clickCallback != null) {
                clickCallback.onItemClick(image, v, holder.getAdapterPosition());
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public ImageView checkView;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_image);
            checkView = itemView.findViewById(R.id.iv_check);
        }
    }

    public interface ImageCheckCallback {
        void onCheckChanged(Image image, boolean check, int position);
    }

    public interface ImageClickCallback {
        void onItemClick(Image image, View view, int position);
    }
}
