/*
 * Clickable text span that forwards clicks to an optional listener and draws its text in a fixed
 * colour with no underline.
 */
package ui.util;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

public class ClickableLinkSpan extends ClickableSpan {

    public View.OnClickListener listener;

    public ClickableLinkSpan(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            listener.onClick(v);
        }
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        // super first applies the default link colour and underline, and the next two lines
        // override both.
        super.updateDrawState(tp);
        tp.setColor(0xFF3071F2);
        tp.setUnderlineText(false);
    }
}
