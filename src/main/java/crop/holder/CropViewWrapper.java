package crop.holder;

import com.yalantis.ucrop.view.UCropView;

import crop.callback.TbsCoreLoader;

/**
 * Wraps one UCropView under TbsCoreLoader; the field is final, set once.
 */
public class CropViewWrapper implements TbsCoreLoader {
    public final UCropView cropView;

    public CropViewWrapper(UCropView cropView) {
        this.cropView = cropView;
    }
}
