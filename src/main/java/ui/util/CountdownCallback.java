package ui.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import i.a.l_2;

public final class CountdownCallback implements l_2 {

    public final TextView textView;

    public CountdownCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void a(i.a.p.b disposable) {
        // Stays disabled from subscription until a() runs. a(Throwable) leaves it disabled.
        textView.setEnabled(false);
    }

    @Override
    public void a(Throwable throwable) {
        // nothing to do
    }

    @Override
    public void a() {
        textView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        textView.setEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void a(Object o) {
        // Each value must be a Long. Example: 5 is shown as "(5s)" followed by the fixed text.
        Long second = (Long)o;
        textView.setText("(" + second + "s)\u91cd\u65b0\u83b7\u53d6");
    }
}
