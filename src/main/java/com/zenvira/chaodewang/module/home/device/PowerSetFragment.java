/*
 * Screen for choosing how a device behaves when power comes back: "on", "off" or "stay". The first
 * choice comes from the "powerOnSet" argument and is shown by making its check image visible. Taps
 * on the rows move the check mark and store the choice in powerOnSetting, and the save button
 * passes deviceId and that value to PowerPresenter.
 */
package com.zenvira.chaodewang.module.home.device;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import app.device.presenter.PowerPresenter;
import app.device.presenter.PowerView;
import ui.util.ClickUtils;
import support.util.ApkVersionReader;

public class PowerSetFragment extends BaseFragment implements PowerView {
    public QMUITopBarLayout mTopBar;
    public ImageView mIvOn;
    public ImageView mIvOff;
    public ImageView mIvStay;

    public String deviceId;
    /**
     * One of "on", "off" or "stay" once a row is tapped; before that it holds the argument value,
     * which may be empty or something else.
     */
    public String powerOnSetting;
    public PowerPresenter presenter;

    @Override
    public void initData() {
        presenter = new PowerPresenter(this, this);

        mTopBar.setTitle("通电反应").setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (getArguments() != null) {
            deviceId = getArguments().getString("deviceId");
            powerOnSetting = getArguments().getString("powerOnSet");
        }

        // An empty setting skips the switch, leaving every check image as the layout declares it.
        if (ApkVersionReader.isEmpty(powerOnSetting)) {
            return;
        }

        // Only the matching image is shown and the others are not touched; a value outside the
        // three cases shows none.
        switch (powerOnSetting) {
            case "on":
                mIvOn.setVisibility(View.VISIBLE);
                break;

            case "off":
                mIvOff.setVisibility(View.VISIBLE);
                break;

            case "stay":
                mIvStay.setVisibility(View.VISIBLE);
                break;
        }
    }

    public static PowerSetFragment newInstance(String deviceId, String powerOnSetting) {
        Bundle args = new Bundle();
        args.putString("deviceId", deviceId);
        args.putString("powerOnSet", powerOnSetting);
        PowerSetFragment fragment = new PowerSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void onViewClicked(View view) {
        // Each row shows its own check image and hides the other two, so exactly one is visible
        // afterwards; quick repeat taps are dropped here.
        if (ClickUtils.isFastClick(view)) {
            return;
        }

        int i = view.getId();
        if (i == R.id.layout_on) {
            mIvOn.setVisibility(View.VISIBLE);
            mIvOff.setVisibility(View.GONE);
            mIvStay.setVisibility(View.GONE);

            powerOnSetting = "on";
        } else if (i == R.id.layout_off) {
            mIvOn.setVisibility(View.GONE);
            mIvOff.setVisibility(View.VISIBLE);
            mIvStay.setVisibility(View.GONE);

            powerOnSetting = "off";
        } else if (i == R.id.layout_stay) {
            mIvOn.setVisibility(View.GONE);
            mIvOff.setVisibility(View.GONE);
            mIvStay.setVisibility(View.VISIBLE);

            powerOnSetting = "stay";
        } else if (i == R.id.btn_save) {
            // Sends whatever powerOnSetting holds, which is still the argument value if no row was
            // tapped.
            presenter.savePowerSetting(deviceId, powerOnSetting);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_power_set;
    }
}
