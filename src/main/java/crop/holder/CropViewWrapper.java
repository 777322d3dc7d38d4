package crop.holder;

import android.graphics.RectF;

import com.yalantis.ucrop.view.UCropView;

import com.yalantis.ucrop.callback.OverlayViewChangeListener;

/**
 * Wraps one UCropView as its OverlayViewChangeListener; the field is final, set once.
 */
public class CropViewWrapper implements OverlayViewChangeListener {
    public final UCropView cropView;

    public CropViewWrapper(UCropView cropView) {
        this.cropView = cropView;
    }

    @Override
    public void onCropRectUpdated(RectF cropRect) {
        cropView.getCropImageView().setCropRect(cropRect);
    }
}
