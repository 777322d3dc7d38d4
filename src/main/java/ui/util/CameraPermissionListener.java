/*
 * Reacts to a camera-permission result delivered as a Boolean. When it is granted, it builds
 * image-selector options and starts them with the given fragment and requestCode. When it is
 * denied, it shows a short toast.
 */
package ui.util;

import android.graphics.Color;

import com.zenvira.chaodewang.base.BaseFragment;

import e.t.z;

import app.imageselector.ImageSelectorOptions;

import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Only onNext(Object) acts on the permission result. The other callbacks intentionally do nothing.
 */
public final class CameraPermissionListener implements Observer {

    public final BaseFragment fragment;
    public final int requestCode;

    public CameraPermissionListener(BaseFragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // nothing to do
    }

    @Override
    public void onError(Throwable throwable) {
        // nothing to do
    }

    @Override
    public void onComplete() {
        // nothing to do
    }

    @Override
    public void onNext(Object o) {
        // Unboxing cast: a non-Boolean item throws ClassCastException, and null throws
        // NullPointerException.
        boolean hasPermission = (Boolean)o;
        if (hasPermission) {
            ImageSelectorOptions options = z.c();
            options.setCrop(false);
            // This extras flag is the only setting that differs from GalleryPermissionListener.
            options.extras.putBoolean("EXTRA_START_CAMERA", true);
            options.setMultiple(true);
            // Allows up to three images, shown in a three-column grid set just below.
            options.setMaxCount(3);
            options.setShowGif(false);
            options.setPreview(true);
            options.setSpanCount(3);

            // The same RGB value is used for the toolbar, the status bar and the bottom bar.
            options.setToolbarColor(Color.rgb(29, 34, 38));
            options.setStatusBarColor(Color.rgb(29, 34, 38));
            options.setBottomColor(Color.rgb(29, 34, 38));
            options.start(fragment, requestCode);
        } else {
            // Shown when permission is denied; nothing is started.
            ToastUtils.showShort("\u4f60\u5df2\u62d2\u7edd\u8bbf\u95ee\u62cd\u7167\u6743\u9650\uff5e");
        }
    }
}
