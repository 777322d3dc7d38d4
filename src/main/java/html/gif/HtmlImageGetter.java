/*
 * Supplies images for HTML text in a TextView. Each source gets an empty placeholder drawable at
 * once, and Glide fills it later: as an animated GIF when the source ends in ".gif" in any letter
 * case, otherwise as a bitmap. When a load finishes, its target sets the placeholder's bounds and
 * re-sets the text so the layout makes room. The getter stores itself as a tag on the TextView,
 * and the GIF target installs it from there as the placeholder's callback, so each frame ends in
 * textView.invalidate().
 */
package html.gif;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.zenvira.chaodewang.R;

import java.util.HashSet;
import java.util.Set;

import ui.util.ActivityStack;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/**
 * 文件描述：自定义Html.ImageGetter
 */
public class HtmlImageGetter implements Html.ImageGetter, Drawable.Callback {

    public TextView textView;

    /**
     * When true, loaded bitmaps get 0 by 0 bounds and take no space; GIFs ignore this flag.
     */
    public boolean hidden = false;

    /**
     * A value of 0 means no override; any other value goes to RequestOptions.override(int), which
     * asks Glide for that size as both width and height.
     */
    public int overrideWidth = 0;

    public Context context;

    /**
     * Each GifTarget adds itself here when it is constructed; this class never removes entries.
     */
    public final Set<GifTarget> targets;

    /**
     * Read once here; only GIF scaling uses it, while bitmap scaling reads the screen width from
     * the top activity.
     */
    public int screenWidth;

    public HtmlImageGetter(TextView textView, Context context) {
        this.context = context;
        this.textView = textView;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        targets = new HashSet<>();
        // The GIF target reads the getter back from this tag; a getter built later for the same
        // TextView replaces it.
        textView.setTag(R.id.drawable_callback_tag, this);
    }

    @Override
    public Drawable getDrawable(String source) {
        int lastDot = source.lastIndexOf('.');
        boolean isGif = lastDot > 0 && "gif".toUpperCase().equals(source.substring(lastDot + 1).toUpperCase());
        //gif
        if (isGif) {
            // The placeholder starts with empty bounds, so it takes no room in the text until its
            // target sets them.
            GifHolderDrawable gifDrawable = new GifHolderDrawable();
            if (overrideWidth != 0) {
                Glide.with(context)
                        .asGif()
                        .load(source)
                        .apply(new RequestOptions().override(overrideWidth))
                        .into(new GifTarget(gifDrawable));
            } else {
                Glide.with(context)
                        .asGif()
                        .load(source)
                        .into(new GifTarget(gifDrawable));
            }
            return gifDrawable;
        }
        //图片
        else {
            BitmapHolderDrawable bitmapDrawable = new BitmapHolderDrawable();
            if (overrideWidth != 0) {
                Glide.with(context)
                        .asBitmap()
                        .load(source)
                        .apply(new RequestOptions().override(overrideWidth))
                        .into(new BitmapTarget(bitmapDrawable));
            } else {
                Glide.with(context)
                        .asBitmap()
                        .load(source)
                        .into(new BitmapTarget(bitmapDrawable));
            }
            return bitmapDrawable;
        }
    }

    /**
     * Each GIF placeholder has this getter as its callback, so every frame invalidation redraws
     * the whole TextView; scheduling requests below are ignored.
     */
    @Override
    public void invalidateDrawable(Drawable who) {
        //刷新TextView
        textView.invalidate();
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
    }

    /**
     * textView的图片适配器
     */
    public static class BitmapHolderDrawable extends BitmapDrawable {
        public Bitmap bitmap;

        @Override
        public void draw(Canvas canvas) {
            if (bitmap != null) {
                // The bitmap is drawn at its own pixel size from the top-left corner; the bounds
                // only decide how much space the text keeps for it.
                canvas.drawBitmap(bitmap, 0, 0, getPaint());
            }
        }
    }

    /**
     * Bitmap的Target
     */
    public class BitmapTarget extends SimpleTarget<Bitmap> {
        public final BitmapHolderDrawable drawable;

        public BitmapTarget(BitmapHolderDrawable drawable) {
            this.drawable = drawable;
        }

        @Override
        public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
            // Example: a 2160 by 1440 bitmap on a 1080 px wide screen gets width 1080 and height
            // 1080 * 1440 / 2160 = 720; a 500 by 300 bitmap keeps its size. The result is
            // truncated to an int.
            drawable.bitmap = bitmap;
            int width = 0, height = 0;
            if (!hidden) {
                Activity activity = ActivityStack.getInstance().getTopActivity();
                width = bitmap.getWidth();
                height = bitmap.getHeight();
                // If no top activity is known, the bitmap keeps its native size.
                if (activity != null) {
                    int screenWidth = QMUIDisplayHelper.getScreenWidth(activity);
                    width = Math.min(bitmap.getWidth(), screenWidth);
                    height = width * height / bitmap.getWidth();
                }
            }
            drawable.setBounds(0, 0, width, height);
            //刷新TextView
            textView.invalidate();
            //重新设置文本，使图片位置更新
            textView.setText(textView.getText());
        }
    }

    /**
     * gif的Target
     */
    public class GifTarget extends SimpleTarget<GifDrawable> {

        public final GifHolderDrawable drawableHolder;

        public Request request;

        /**
         * The constructor is private, so only this getter's getDrawable creates targets, and each
         * one registers in targets.
         */
        private GifTarget(GifHolderDrawable drawableHolder) {
            HtmlImageGetter.this.targets.add(this);
            this.drawableHolder = drawableHolder;
        }

        @Override
        public Request getRequest() {
            return request;
        }

        @Override
        public void setRequest(Request request) {
            this.request = request;
        }

        @Override
        public void onResourceReady(GifDrawable resource, Transition<? super GifDrawable> transition) {
            Rect rect;
            // GIFs wider than 100 px are scaled to the screen width in both branches, keeping
            // their aspect ratio, and narrower ones are doubled. On a 1080 px screen, 2160 by 1080
            // becomes 1080 by 540, 400 by 300 becomes 1080 by 810, and 50 by 40 becomes 100 by 80.
            if (resource.getIntrinsicWidth() > 100) {
                float width, height;
                if (resource.getIntrinsicWidth() >= screenWidth) {
                    float multiple = ((float) resource.getIntrinsicWidth() / (float) screenWidth);
                    width = resource.getIntrinsicWidth() / multiple;
                    height = resource.getIntrinsicHeight() / multiple;
                } else {
                    float multiple = (float) screenWidth / (float) resource.getIntrinsicWidth();
                    width = resource.getIntrinsicWidth() * multiple;
                    height = resource.getIntrinsicHeight() * multiple;
                }
                rect = new Rect(0, 0, Math.round(width), Math.round(height));
            } else {
                rect = new Rect(0, 0, resource.getIntrinsicWidth() * 2, resource.getIntrinsicHeight() * 2);
            }
            // The GIF draws within these bounds, and the holder gets the same bounds to set the
            // space kept in the text.
            resource.setBounds(rect);
            drawableHolder.setBounds(rect);

            // If this holder already had a GIF, that GIF's callback is cleared so its frames stop
            // invalidating through the holder.
            if (drawableHolder.gifDrawable != null) {
                drawableHolder.gifDrawable.setCallback(null);
            }

            // Each frame of the GIF invalidates the holder, the holder relays to the getter from
            // the tag, and the getter invalidates the TextView.
            resource.setCallback(drawableHolder);
            drawableHolder.gifDrawable = resource;
            drawableHolder.setCallback((HtmlImageGetter) textView.getTag(R.id.drawable_callback_tag));
            // Loops without end and starts at once, since nothing else in this class starts the
            // animation.
            resource.setLoopCount(GifDrawable.LOOP_FOREVER);
            resource.start();

            //重新设置文本，使图片位置更新
            textView.setText(textView.getText());
            //刷新TextView
            textView.invalidate();
        }
    }
}
