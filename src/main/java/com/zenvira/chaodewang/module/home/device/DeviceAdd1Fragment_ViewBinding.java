/*
 * Links DeviceAdd1Fragment's public view fields to the layout and sends user input back to the
 * fragment. The Wi-Fi name and password TextWatchers call updateNextButtonState and onPwdChanged
 * on each text change, and every click listener forwards to onViewClicked, which switches on the
 * view id. Each lookup uses findRequiredView, so a missing id in the layout fails while the
 * binding is being built instead of later.
 */
package com.zenvira.chaodewang.module.home.device;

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

public class DeviceAdd1Fragment_ViewBinding implements Unbinder {
    /**
     * Kept as fields and bound to the fragment passed to the constructor.
     */
    public TextWatcher wifiNameWatcher;

    public TextWatcher pwdWatcher;

    public DeviceAdd1Fragment_ViewBinding(final DeviceAdd1Fragment fragment, View view) {
        fragment.mTopBar = Utils.findRequiredViewAsType(view, R.id.top_bar, "field 'mTopBar'", QMUITopBarLayout.class);

        View wifiNameView;
        wifiNameView = Utils.findRequiredView(view, R.id.tv_wifi, "field 'mTvWifi' and method 'onWifiNameChanged'");
        fragment.mTvWifi = Utils.castView(wifiNameView, R.id.tv_wifi, "field 'mTvWifi'", TextView.class);
        // Only onTextChanged does any work. It also fires for setText calls made in code, so
        // refreshWifiInfo setting the name updates the next button.
        wifiNameWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                fragment.updateNextButtonState();
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) wifiNameView).addTextChangedListener(wifiNameWatcher);

        View pwdView;
        pwdView = Utils.findRequiredView(view, R.id.et_pwd, "field 'mEtPwd' and method 'onPwdChanged'");
        fragment.mEtPwd = Utils.castView(pwdView, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
        // Routes to onPwdChanged, which also rechecks the next button, so this one watcher handles
        // both the clear icon and the button.
        pwdWatcher = new TextWatcher() {
            public void onTextChanged(CharSequence text, int start, int before, int count) {
                fragment.onPwdChanged(text);
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        };
        ((TextView) pwdView).addTextChangedListener(pwdWatcher);

        View clearView;
        clearView = Utils.findRequiredView(view, R.id.iv_clear_pwd, "field 'mIvClearPwd' and method 'onViewClicked'");
        fragment.mIvClearPwd = Utils.castView(clearView, R.id.iv_clear_pwd, "field 'mIvClearPwd'", ImageView.class);
        // The debounced listener drops rapid repeat clicks; the fragment's isFastClick checks add
        // a second layer on some of these actions.
        clearView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });

        View showPwdView;
        showPwdView = Utils.findRequiredView(view, R.id.iv_show_pwd, "field 'mIvShowPwd' and method 'onViewClicked'");
        fragment.mIvShowPwd = Utils.castView(showPwdView, R.id.iv_show_pwd, "field 'mIvShowPwd'", ImageView.class);
        showPwdView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });

        View nextView;
        nextView = Utils.findRequiredView(view, R.id.btn_next, "field 'mBtnNext' and method 'onViewClicked'");
        fragment.mBtnNext = Utils.castView(nextView, R.id.btn_next, "field 'mBtnNext'", QMUIRoundButton.class);
        nextView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });

        View settingView;
        // tv_setting_method and layout_wifi are bound for clicks only, with no field on the
        // fragment.
        settingView = Utils.findRequiredView(view, R.id.tv_setting_method, "method 'onViewClicked'");
        settingView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });

        View wifiLayoutView;
        wifiLayoutView = Utils.findRequiredView(view, R.id.layout_wifi, "method 'onViewClicked'");
        wifiLayoutView.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clicked) {
                fragment.onViewClicked(clicked);
            }
        });
    }

    /**
     * Does nothing; the fields and listeners stay in place.
     */
    @Override
    public void unbind() {
    }
}
