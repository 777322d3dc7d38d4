package app.imageselector;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

import h.o.a.h.h.folder.Folder;
import h.o.a.h.h.preview.ImageAdapter;

/**
 * 文件描述：预览点击事件回调
 */
public class ImageSelectorItemCallback implements ImageAdapter.ImageAdapterCallback {

    public final ImageSelectorActivity activity;

    public ImageSelectorItemCallback(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    /**
     * A folder tapped in the popup becomes the grid's folder and the popup closes.
     */
    @Override
    public void onFolderSelected(Folder folder) {
        activity.selectFolder(folder);
        activity.folderPopup.dismiss();
    }
}
