package crop.holder;

import com.yalantis.ucrop.view.UCropView;

import crop.callback.CropViewCallback;

/**
 * Holds one UCropView for CropViewCallback; the view reference never changes after construction.
 */
public class CropViewHolder implements CropViewCallback {
    public final UCropView cropView;

    public CropViewHolder(UCropView cropView) {
        this.cropView = cropView;
    }
}
