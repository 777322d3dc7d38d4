package app.imageselector;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

import com.zenvira.chaodewang.widget.photoselector.folder.Folder;
import com.zenvira.chaodewang.widget.photoselector.preview.FolderAdapter;

/**
 * 文件描述：文件夹选择回调
 */
public class ImageSelectorItemCallback implements FolderAdapter.FolderCallback {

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
