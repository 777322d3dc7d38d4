/*
 * Runs after folders load. If the activity has at least one folder, it builds the folder popup
 * list, selects the first folder into the grid, and applies any pending preselected paths once.
 * With a null or empty folder list nothing changes, and foldersInitialized is not set.
 */
package app.imageselector;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

import com.zenvira.chaodewang.widget.photoselector.folder.Folder;
import com.zenvira.chaodewang.widget.photoselector.preview.FolderAdapter;

/**
 * 文件描述：文件夹加载完成后刷新列表
 */
public class ImageListUpdateRunnable implements Runnable {

    public final ImageSelectorActivity.ImageLoaderCallbacks outer;

    public ImageListUpdateRunnable(ImageSelectorActivity.ImageLoaderCallbacks outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.activity.folders != null
                && !outer.activity.folders.isEmpty()) {
            ImageSelectorActivity activity = outer.activity;
            if (activity.folders != null && !activity.folders.isEmpty()) {
                // This flag gates ShowPopupClickListener, so the popup can open only once its list
                // has an adapter.
                activity.foldersInitialized = true;
                activity.folderRecyclerView.setLayoutManager(new LinearLayoutManager(activity,
                        LinearLayoutManager.VERTICAL,
                        false));
                FolderAdapter adapter = new FolderAdapter(activity, activity.folders);
                // A folder tap in the popup selects that folder and closes the popup.
                adapter.callback = new ImageSelectorItemCallback(activity);
                activity.folderRecyclerView.setAdapter(adapter);
            }
            // The first folder's checked flag is set from defaultChecked before selectFolder runs,
            // so that call already sees it.
            Folder folder = outer.activity.folders.get(0);
            //默认选择第一个文件夹
            folder.checked = activity.defaultChecked;
            activity.selectFolder(outer.activity.folders.get(0));

            if (activity.selectedPaths != null && activity.imageAdapter != null) {
                activity.imageAdapter.setSelectedPaths(activity.selectedPaths);
                // Clearing the paths makes them apply only on the first load; a later run skips
                // this step.
                outer.activity.selectedPaths = null;
            }
        }
    }
}
