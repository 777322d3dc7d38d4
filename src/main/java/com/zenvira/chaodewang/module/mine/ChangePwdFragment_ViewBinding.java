/*
 * Connects ChangePwdFragment's public view fields to the inflated layout and routes its events.
 * Each clear icon, each show/hide icon and the submit button gets a DebouncingOnClickListener that
 * calls the fragment's single onViewClicked, which then switches on the view id. The two password
 * EditTexts get TextWatchers that pass the full current text to onPhoneChanged and onCodeChanged
 * on every change. Views are found by id and cast to the field's type, with the quoted description
 * used in the error raised when a view is missing or has the wrong type.
 */
package com.zenvira.chaodewang.module.mine;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

public class ChangePwdFragment_ViewBinding implements Unbinder {
    /**
     * The two watchers are kept in fields so the instances attached to the EditTexts stay
     * reachable from this binding.
     */
    public TextWatcher pwdWatcher;
    public TextWatcher pwd2Watcher;

    public ChangePwdFragment_ViewBinding(ChangePwdFragment target, View source) {
        // findRequiredViewAsType throws if the layout has no view with this id or it is not a
        // QMUITopBarLayout, so a layout change surfaces here at bind time instead of later as a
        // null field.
        target.mTopBar = Utils.findRequiredViewAsType(source, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
        target.mIvClearPwd = Utils.castView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
        // ButterKnife's debouncing listener suppresses a second click that arrives before the
        // first has been handled, which adds to the fragment's own fast-click check on submit.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_clear_pwd2, "field 'mIvClearPwd2' and method 'onViewClicked'");
        target.mIvClearPwd2 = Utils.castView(view, R.id.iv_clear_pwd2, "field 'mIvClearPwd2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
        target.mIvShowPwd = Utils.castView(view, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_show_pwd2, "field 'mIvShowPwd2' and method 'onViewClicked'");
        target.mIvShowPwd2 = Utils.castView(view, R.id.iv_show_pwd2, "field 'mIvShowPwd2'", ImageView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        // The watcher runs only on later edits, after this constructor has assigned every field,
        // including mEtPwd2 and mBtnSure, which onPhoneChanged reaches through updateButtonState.
        view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onPhoneChanged'");
        target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        pwdWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onPhoneChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(pwdWatcher);
        // The second field's changes go to onCodeChanged, which toggles mIvClearPwd2 and also
        // re-evaluates the submit button.
        view = Utils.findRequiredView(source, R.id.et_pwd2, "field 'mEtPwd2' and method 'onCodeChanged'");
        target.mEtPwd2 = Utils.castView(view, R.id.et_pwd2, "field 'mEtPwd2'", EditText.class);
        pwd2Watcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
                target.onCodeChanged(p0);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) view).addTextChangedListener(pwd2Watcher);
        // The labels get no listeners; initData rewrites their text to suit the mode.
        target.mTvPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mTvPwd'", TextView.class);
        target.mTvPwd2 = Utils.findRequiredViewAsType(source, R.id.tv_pwd2, "field 'mTvPwd2'", TextView.class);
        // The submit button shares onViewClicked with the icons, so the fragment's switch on
        // R.id.btn_sure is what tells a submit apart from an icon tap.
        view = Utils.findRequiredView(source, R.id.btn_sure, "field 'mBtnSure' and method 'onViewClicked'");
        target.mBtnSure = Utils.castView(view, R.id.btn_sure, "field 'mBtnSure'", QMUIRoundButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    /**
     * Leaves the fields and listeners in place; nothing is detached here.
     */
    @Override
    public void unbind() {
    }
}
