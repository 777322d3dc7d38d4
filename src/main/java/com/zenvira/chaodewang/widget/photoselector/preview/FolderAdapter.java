/*
 * Lists image folders as name plus image count and moves the highlight to the tapped folder. A tap
 * sets the checked flag on the tapped folder alone, rebinds every row so the highlight follows,
 * then tells the callback which folder was chosen.
 */
package com.zenvira.chaodewang.widget.photoselector.preview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvira.chaodewang.R;

import com.zenvira.chaodewang.widget.photoselector.folder.Folder;

import java.util.ArrayList;

/**
 * 文件夹列表：显示名称和图片数，选中的文件夹高亮
 */
public class FolderAdapter extends RecyclerView.Adapter<FolderAdapter.ViewHolder> {
    public Context context;
    /**
     * The caller's list is kept by reference, so the checked flags set here are visible to it.
     */
    public ArrayList<Folder> folders;
    public FolderCallback callback;

    public FolderAdapter(Context context, ArrayList<Folder> folders) {
        this.context = context;
        this.folders = folders;
    }

    @Override
    public int getItemCount() {
        return folders.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_image_folder, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Folder folder = folders.get(position);
        // E.g. a folder named Camera with 12 images shows Camera(12).
        holder.nameView.setText(folder.name + "(" + folder.getImages().size() + ")");
        holder.nameView.setSelected(folder.checked);
        holder.itemView.setOnClickListener(v -> {
            for (Folder f : folders) {
                // Clearing every other folder's flag before the refresh leaves the tapped folder
                // as the only one shown selected.
                f.checked = f == folder;
            }
            notifyDataSetChanged();
            // The callback runs after the highlight change and may be absent.
            if (callback != null) {
                callback.onFolderSelected(folder);
            }
        });
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;

        public ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_folder_name);
        }
    }

    public interface FolderCallback {
        void onFolderSelected(Folder folder);
    }
}
