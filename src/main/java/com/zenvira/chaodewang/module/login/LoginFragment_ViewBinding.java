/*
 * Binds LoginFragment's views to its fields and handlers: each control is found by id in the
 * source view, cast, stored on the target where it has a field, then given a listener. The phone
 * and code fields get TextWatchers that forward every change to onPhoneChanged and onCodeChanged.
 * Every clickable control, including back, WeChat, account and both agreement links, forwards to
 * onViewClicked through a DebouncingOnClickListener. unbind only drops the two watcher references
 * this class holds.
 */
package com.zenvira.chaodewang.module.login;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LoginFragment_ViewBinding implements Unbinder {
    /**
     * Kept as fields so the watcher instances stay reachable after binding; unbind sets both to
     * null.
     */
    public TextWatcher codeWatcher;
    public TextWatcher phoneWatcher;

    public LoginFragment_ViewBinding(final LoginFragment target, View source) {
        // findRequiredView throws if the id is missing from the layout, using this description in
        // its message, so renamed ids or handlers need the text updated as well.
        View view = Utils.findRequiredView(source, R.id.et_phone, "field 'mEtPhone' and method 'onPhoneChanged'");
        // castView checks the view's type, so changing the widget class in the layout must be
        // matched here.
        target.mEtPhone = Utils.castView(view, R.id.et_phone, "field 'mEtPhone'", EditText.class);
        this.phoneWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on each keystroke and also on setText, so the clear buttons in
                // onViewClicked also run onPhoneChanged and update the login button.
                target.onPhoneChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view).addTextChangedListener(this.phoneWatcher);
        View view2 = Utils.findRequiredView(source, R.id.iv_clear_phone, "field 'mIvClearPhone' and method 'onViewClicked'");
        target.mIvClearPhone = Utils.castView(view2, R.id.iv_clear_phone, "field 'mIvClearPhone'", ImageView.class);
        // DebouncingOnClickListener drops a click that comes before the previous one has been
        // handled; onViewClicked adds its own isFastClick check on most branches.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.tv_get_code, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view3, R.id.tv_get_code, "field 'mTvGetCode'", QMUIAlphaTextView.class);
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.et_code, "field 'mEtCode' and method 'onCodeChanged'");
        target.mEtCode = Utils.castView(view4, R.id.et_code, "field 'mEtCode'", EditText.class);
        this.codeWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Also fires when iv_clear_code empties the field, which hides the clear icon and
                // disables login.
                target.onCodeChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        ((TextView) view4).addTextChangedListener(this.codeWatcher);
        View view5 = Utils.findRequiredView(source, R.id.iv_clear_code, "field 'mIvClearCode' and method 'onViewClicked'");
        target.mIvClearCode = Utils.castView(view5, R.id.iv_clear_code, "field 'mIvClearCode'", ImageView.class);
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view6 = Utils.findRequiredView(source, R.id.btn_login, "field 'mBtnLogin' and method 'onViewClicked'");
        target.mBtnLogin = Utils.castView(view6, R.id.btn_login, "field 'mBtnLogin'", QMUIRoundButton.class);
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Back, WeChat, account and the two agreement links have no field on the fragment, so only
        // a click listener is set.
        View view7 = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view8 = Utils.findRequiredView(source, R.id.iv_wx, "method 'onViewClicked'");
        view8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view9 = Utils.findRequiredView(source, R.id.iv_account, "method 'onViewClicked'");
        view9.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view10 = Utils.findRequiredView(source, R.id.tv_agreement, "method 'onViewClicked'");
        view10.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        View view11 = Utils.findRequiredView(source, R.id.tv_agreement2, "method 'onViewClicked'");
        view11.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        // Clears the two watcher references; listeners already added to the views stay in place.
        this.phoneWatcher = null;
        this.codeWatcher = null;
    }
}
