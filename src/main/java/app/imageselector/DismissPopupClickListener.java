/*
 * Any click on the attached view dismisses the selector activity's folder popup, which must
 * already be created, since it is used without a null check.
 */
package app.imageselector;

import android.view.View;

import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

public class DismissPopupClickListener implements View.OnClickListener {
    public final ImageSelectorActivity activity;

    public DismissPopupClickListener(ImageSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.folderPopup.dismiss();
    }
}
