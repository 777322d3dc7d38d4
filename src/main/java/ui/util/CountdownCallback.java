/*
 * Shows a countdown on a TextView. The view is disabled on subscription, and each Long item is
 * shown as seconds in its text. On completion the text is reset to a fixed label and the view is
 * enabled again.
 */
package ui.util;

import android.annotation.SuppressLint;
import android.widget.TextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CountdownCallback implements Observer {

    public final TextView textView;

    public CountdownCallback(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // Stays disabled from subscription until onComplete() runs. onError leaves it disabled.
        textView.setEnabled(false);
    }

    @Override
    public void onError(Throwable throwable) {
        // nothing to do
    }

    @Override
    public void onComplete() {
        textView.setText("\u83b7\u53d6\u9a8c\u8bc1\u7801");
        textView.setEnabled(true);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onNext(Object o) {
        // Items must be Long; any other type throws ClassCastException.
        Long second = (Long)o;
        textView.setText("(" + second + "s)\u91cd\u65b0\u83b7\u53d6");
    }
}
