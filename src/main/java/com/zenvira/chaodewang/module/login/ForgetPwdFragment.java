/*
 * Collects a phone number and a texted code as the first step of resetting a password. Text
 * watchers from the view binding call onPhoneChanged and onCodeChanged, which show or hide the
 * clear icons and enable the next button only for an 11-character phone and a 4-character code. A
 * get-code click checks the phone and asks the presenter to send a reset code. A next click checks
 * both values again and opens ResetPwdFragment with them for a result; a successful result pops
 * this page as well.
 */
package com.zenvira.chaodewang.module.login;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.base.BaseFragment;

import support.util.ApkVersionReader;

import app.login.presenter.ForgetPwdPresenterImpl;
import app.login.presenter.ForgetPwdView;
import com.blankj.utilcode.util.ToastUtils;
import ui.util.ClickUtils;

/**
 * 手机号输入页面--找回密码
 */

public class ForgetPwdFragment extends BaseFragment implements ForgetPwdView {

    public QMUITopBarLayout mTopBar;

    public EditText mEtPhone;
    public ImageView mIvClearPhone;
    public QMUIAlphaTextView mTvGetCode;
    public EditText mEtCode;
    public ImageView mIvClearCode;
    public QMUIRoundButton mBtnNext;

    /**
     * Created in initData; onViewClicked calls it without a null check, so it must be set before
     * the first get-code click.
     */
    public ForgetPwdPresenterImpl presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_forget_pwd;
    }

    @Override
    public void initData() {
        presenter = new ForgetPwdPresenterImpl(this, this);
        mTopBar.setTitle(R.string.find_password).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // Unlike the bind-phone screen, the back button here pops the page at once with no confirm
        // dialog.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());
    }

    /**
     * Example: an 11-character phone with a 3-character code leaves the button disabled; only
     * lengths of exactly 11 and 4 enable it.
     */
    public final void updateSubmitState() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        mBtnNext.setEnabled(!ApkVersionReader.isEmpty(phone)
                && !ApkVersionReader.isEmpty(code)
                && phone.length() == 11
                && code.length() == 4);
    }

    public void onPhoneChanged(CharSequence s) {
        if (!ApkVersionReader.isEmpty(s.toString())) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        updateSubmitState();
    }

    public void onCodeChanged(CharSequence s) {
        if (!ApkVersionReader.isEmpty(s.toString())) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        updateSubmitState();
    }

    /**
     * Clearing a box with setText("") fires its watcher, so the clear icon hides and the next
     * button turns off again.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.tv_get_code:
                // 防止重复点击
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                String phone = mEtPhone.getText().toString();
                // Only emptiness and length are checked; digits are not enforced.
                if (ApkVersionReader.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                presenter.sendResetCode(phone);
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            case R.id.btn_next:
                // 防止重复点击
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                // Both fields are checked again here instead of relying on the button's enabled
                // state.
                if (ApkVersionReader.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                if (ApkVersionReader.isEmpty(code) || code.length() != 4) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                // The code is not checked in this class; it travels to the reset page together
                // with the phone. The request code 888 must match the one tested in
                // onFragmentResult.
                startFragmentForResult(ResetPwdFragment.newInstance(phone, code), 888);
                break;
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        // Any other request code or result code is ignored, so the user stays on this page, for
        // example after leaving the reset page without finishing.
        if (requestCode == 888 && resultCode == Activity.RESULT_OK) {
            // Pops this page too, back to the sign-in page that opened it.
            popBackStack();
        }
    }

}
