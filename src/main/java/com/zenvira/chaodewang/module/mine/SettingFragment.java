/*
 * Settings screen that shows whether a password is set and how large the cache is, with entries to
 * change the password, clear caches and read the user agreement and privacy policy. newInstance
 * puts the password flag in the arguments, and initData reads it back and asks SettingPresenter
 * for both agreements. setAgreement files each returned AgreementInfo by its page type.
 * onViewClicked picks an action by view id, and onFragmentResult marks the password as set after
 * the change-password screen returns OK.
 */
package com.zenvira.chaodewang.module.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;

import app.cache.CacheManager;
import app.mine.presenter.SettingPresenter;
import app.mine.presenter.SettingView;
import ui.util.ClickUtils;
import com.blankj.utilcode.util.ToastUtils;

/**
 * 设置页面
 */
public class SettingFragment extends BaseFragment implements SettingView {
    public QMUITopBarLayout mTopBar;
    public TextView mTvPwdFlag;
    public TextView mTvCache;

    public boolean hasPassword;    //是否有密码

    public AgreementInfo userAgreement;    //用户协议
    public AgreementInfo privacyPolicy;    //隐私政策

    /**
     * The flag is stored under "passwordFlag", the key that initData reads back.
     */
    public static SettingFragment newInstance(boolean flag) {
        Bundle args = new Bundle();
        args.putBoolean("passwordFlag", flag);
        SettingFragment fragment = new SettingFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_setting;
    }

    @Override
    public void initData() {
        // Both requests use the page-type keys that setAgreement matches on. Until their results
        // arrive, the agreement and policy links do nothing.
        SettingPresenter presenter = new SettingPresenter(this, this);
        //用户协议(业主) userAgreementByCustomer    隐私政策(业主) privacyPolicyByCustomer
        presenter.loadAgreement("userAgreementByCustomer");
        presenter.loadAgreement("privacyPolicyByCustomer");

        // Without arguments, hasPassword keeps its default of false, so the label reads as not
        // set.
        if (getArguments() != null) {
            hasPassword = getArguments().getBoolean("passwordFlag");
        }
        mTopBar.setTitle(R.string.setting).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());

        if (hasPassword) {
            mTvPwdFlag.setText("已设置");
        } else {
            mTvPwdFlag.setText("未设置");
        }
        mTvCache.setText(CacheManager.getInstance().getCacheSize());
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()) {
            case R.id.layout_pwd:
                // Request code 888 ties the result back to onFragmentResult, which then sets
                // hasPassword.
                startFragmentForResult(ChangePwdFragment.newInstance(hasPassword), 888);
                break;
            case R.id.layout_cache:
                // All three caches are cleared before the size is read again, so the label shows
                // what remains after clearing.
                CacheManager.getInstance().clearImageCache();
                CacheManager.getInstance().clearGlideMemory();
                CacheManager.getInstance().clearGlideDiskCache();
                ToastUtils.showShort("");
                mTvCache.setText(CacheManager.getInstance().getCacheSize());
                break;
            case R.id.tv_agreement:
                // Taps before the matching agreement has loaded are ignored.
                if (userAgreement != null) {
                    startFragment(HtmlTextFragment.newInstance("", userAgreement.getContent()));
                }
                break;
            case R.id.tv_policy:
                if (privacyPolicy != null) {
                    startFragment(HtmlTextFragment.newInstance("", privacyPolicy.getContent()));
                }
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // The returned Intent is ignored; any OK result for request 888 is taken to mean that
            // a password now exists.
            hasPassword = true;
            mTvPwdFlag.setText("已设置");
        }
    }

    public void setAgreement(AgreementInfo data) {
        // Null results are ignored. An AgreementInfo with any other page type is dropped, and a
        // later one with the same type replaces the earlier one.
        if (data == null) {
            return;
        }
        if ("userAgreementByCustomer".equals(data.getPageType())) { //用户协议
            userAgreement = data;
        } else if ("privacyPolicyByCustomer".equals(data.getPageType())) {    //隐私政策
            privacyPolicy = data;
        }
    }
}
