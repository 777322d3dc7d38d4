/*
 * Drives the personal-center screen: it asks MinePresenter for the user profile and an agreement
 * text, then sends taps on its menu rows to other fragments. mUserInfo and mAgreementInfo start
 * out null and are read by onViewClicked, which ignores a tap on a row whose data is still null.
 * Most rows must first pass the login check in LoginInfo. The bill, lease, repair and notice rows
 * also require the user to be a tenant and show showNotTenantDialog otherwise.
 */
package com.zenvira.chaodewang.module.mine;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.MineUserInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.login.HtmlTextFragment;

import com.blankj.utilcode.util.ToastUtils;
import app.dialog.TipDialog;
import app.mine.presenter.MinePresenter;
import app.mine.presenter.MineView;
import ui.util.ClickUtils;

public class MineFragment extends BaseFragment implements MineView {
    public QMUIRadiusImageView mIvPortrait;
    public TextView mTvUserName;

    /**
     * Created in initData, and onResume calls it, so initData must have run before the first
     * onResume.
     */
    public MinePresenter mPresenter;
    /**
     * Stays null until a profile is delivered; the personal, bill, lease, repair, notice and
     * setting rows do nothing while it is null.
     */
    public MineUserInfo mUserInfo;
    /**
     * Holds the about-us content; the about row opens nothing while this is null.
     */
    public AgreementInfo mAgreementInfo;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void initData() {
        mPresenter = new MinePresenter(this, this);
        // The profile is requested only for a logged-in user, while the agreement below is
        // requested in every case.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter.loadUserInfo();
        }
        mPresenter.loadAgreement("aboutByCustomer");
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Login is checked again on every return to the screen, so a login or logout made
        // elsewhere shows up here: a logged-in user gets a fresh profile, and anyone else sees the
        // default portrait and the sign-in prompt.
        if (LoginInfo.getInstance().isLogin()) {
            mPresenter.loadUserInfo();
        } else {
            mIvPortrait.setImageResource(R.mipmap.icon_default_portrait);
            mTvUserName.setText("点击注册/登录");
        }
    }

    public void onViewClicked(View view) {
        // Drops the tap when ClickUtils reports a fast repeat click on this view.
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.layout_about_us:
                if (mAgreementInfo != null) {
                    startFragment(HtmlTextFragment.newInstance("关于我们", mAgreementInfo.getContent()));
                }
                break;
            case R.id.layout_personal:
                // Goes on only when isLoginAndStart returns true; a false result ends the tap here
                // with no further effect.
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    if (mUserInfo != null) {
                        // 888 is the request code that onFragmentResult receives for this screen.
                        startFragmentForResult(PersonalFragment.newInstance(mUserInfo.getHead(), mUserInfo.getNickName()), 888);
                    }
                }
                break;
            case R.id.layout_bill:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    if (mUserInfo != null) {
                        // Tenant gate: for example, a logged-in user whose isTenantStatus is false
                        // gets the dialog instead of the bill list.
                        if (mUserInfo.isTenantStatus()) {
                            startFragment(new BillListFragment());
                        } else {
                            showNotTenantDialog();
                        }
                    }
                }
                break;
            case R.id.layout_lease:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    if (mUserInfo != null) {
                        if (mUserInfo.isTenantStatus()) {
                            startFragment(new LeaseListFragment());
                        } else {
                            showNotTenantDialog();
                        }
                    }
                }
                break;
            case R.id.layout_repair:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    if (mUserInfo != null) {
                        if (mUserInfo.isTenantStatus()) {
                            startFragment(new RepairFragment());
                        } else {
                            showNotTenantDialog();
                        }
                    }
                }
                break;
            case R.id.layout_notice:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    if (mUserInfo != null) {
                        if (mUserInfo.isTenantStatus()) {
                            startFragment(new NoticeListFragment());
                        } else {
                            showNotTenantDialog();
                        }
                    }
                }
                break;
            case R.id.layout_setting:
                if (LoginInfo.getInstance().isLoginAndStart(getActivity())) {
                    if (mUserInfo != null) {
                        // The settings row needs login but not tenancy, and it passes
                        // isPasswordFlag on to SettingFragment.
                        startFragment(SettingFragment.newInstance(mUserInfo.isPasswordFlag()));
                    }
                }
                break;
            case R.id.layout_feedback:
                // Feedback opens without any login or profile check.
                startFragment(new FeedBackFragment());
                break;
            case R.id.layout_service:
                // The service row only shows the not_open string as a short toast.
                ToastUtils.showShort(getString(R.string.not_open));
                break;
        }
    }

    // Tells a user who is not registered as a tenant that the tenant tools are unavailable.
    public final void showNotTenantDialog() {
        // getActivity is null once the fragment is detached, and the dialog needs an Activity, so
        // nothing is shown in that case.
        if (getActivity() != null) {
            TipDialog dialog = new TipDialog(getActivity());
            dialog.tipView.setText("提示");
            dialog.contentView.setText("您还不是租客，不能操作该工具，如果您的房东在使用【安居通】租房管理软件，请先联系房东入住登记成为租客");
            dialog.show();
        }
    }
}
