/*
 * Same gating as its sibling: a click reaches the wrapped listener only when ClickUtils does not
 * flag it as a fast repeat and a delegate was given.
 */
package app.dialog;

import android.view.View;

import ui.util.ClickUtils;

public class DebouncedClickListener2 implements View.OnClickListener {
    public final View.OnClickListener delegate;

    public DebouncedClickListener2(AgreementDialog aboutDialog, View.OnClickListener onClickListener) {
        this.delegate = onClickListener;
    }

    @Override
    public void onClick(View v) {
        if (ClickUtils.isFastClick(v)) return;
        if (delegate != null) delegate.onClick(v);
    }
}
