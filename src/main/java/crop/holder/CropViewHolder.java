package crop.holder;

import com.yalantis.ucrop.view.UCropView;

import com.yalantis.ucrop.callback.CropBoundsChangeListener;

/**
 * Holds one UCropView for CropBoundsChangeListener; the view reference never changes after construction.
 */
public class CropViewHolder implements CropBoundsChangeListener {
    public final UCropView cropView;

    public CropViewHolder(UCropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onCropAspectRatioChanged(float ratio) {
        cropView.getOverlayView().setTargetAspectRatio(ratio);
    }
}
