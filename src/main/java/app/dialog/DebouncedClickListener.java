/*
 * Wraps another click listener and drops any click that ClickUtils reports as a fast repeat,
 * forwarding the rest. A null delegate turns every click into a no-op.
 */
package app.dialog;

import android.view.View;

import ui.util.ClickUtils;

public class DebouncedClickListener implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public DebouncedClickListener(AgreementDialog aboutDialog, View.OnClickListener onClickListener) {
        this.delegate = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) return;
        if (delegate != null) delegate.onClick(v);
    }
}
