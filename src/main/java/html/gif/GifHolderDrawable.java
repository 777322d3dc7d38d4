/*
 * Placeholder drawable handed to the HTML text before a GIF loads. Once gifDrawable is set,
 * drawing, alpha, color filter and opacity go to it. Frame invalidations from the GIF pass through
 * this drawable to its own callback.
 */
package html.gif;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.resource.gif.GifDrawable;

/**
 * 文件描述：GIF适配
 */
public class GifHolderDrawable extends Drawable implements Drawable.Callback {


    /**
     * Null until the GIF target fills it; until then draw paints nothing and the alpha and color
     * filter calls are dropped.
     */
    public GifDrawable gifDrawable;

    @Override
    public void invalidateDrawable(Drawable who) {
        // Relaying to this holder's own callback, the image getter, lets each GIF frame redraw the
        // hosting TextView; with no callback set, the invalidation is dropped.
        if (getCallback() != null) {
            getCallback().invalidateDrawable(who);
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if (getCallback() != null) {
            getCallback().scheduleDrawable(who, what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if (getCallback() != null) {
            getCallback().unscheduleDrawable(who, what);
        }
    }

    @Override
    public void draw(Canvas canvas) {
        if (gifDrawable != null) {
            gifDrawable.draw(canvas);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        if (gifDrawable != null) {
            gifDrawable.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        if (gifDrawable != null) {
            gifDrawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        // PixelFormat.UNKNOWN is reported while no GIF is loaded.
        return gifDrawable != null ? gifDrawable.getOpacity() : PixelFormat.UNKNOWN;
    }
}
