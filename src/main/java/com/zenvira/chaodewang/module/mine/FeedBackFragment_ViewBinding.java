/*
 * Binds FeedBackFragment's top bar, content field and counter label, and wires the submit button
 * to onViewClicked. A TextWatcher on the content field rewrites the counter on each change as the
 * current length over 500; nothing here caps the input itself.
 */
package com.zenvira.chaodewang.module.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;

public class FeedBackFragment_ViewBinding implements Unbinder {
    public TextWatcher contentWatcher;

    public FeedBackFragment_ViewBinding(FeedBackFragment target, View source) {
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        View view = Utils.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onContentChanged'");
        target.mEtContent = Utils.castView(view, R.id.et_content, "field 'mEtContent'", EditText.class);
        // The watcher writes straight to the fragment's counter: typing 12 characters shows
        // "12/500", and clearing the field shows "0/500".
        contentWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.mTvNum.setText(p0.toString().length() + "/500");
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(contentWatcher);
        // mTvNum is assigned after the watcher is registered, which is fine because the watcher
        // fires only on later edits, not during binding.
        target.mTvNum = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'mTvNum'", TextView.class);
        // The submit button is wired for clicks but not stored in any fragment field.
        view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onViewClicked'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
