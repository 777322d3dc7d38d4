/*
 * Lets the user attach a phone number, confirmed by a texted code, to the account identified by
 * the openId passed in through the arguments. Text watchers set up by the view binding call
 * onPhoneChanged and onCodeChanged, which show or hide the clear icons and enable the bind button
 * only for an 11-character phone and a 4-character code. A get-code click checks the phone and
 * asks the presenter to send a code. A bind click checks both values again and first asks for a
 * public key; when the key arrives in onPublicKeyLoaded, the phone, code and openId go to
 * bindWeChatAccount. Back presses and the top-bar back button open a confirm dialog instead of
 * leaving at once.
 */
package com.zenvira.chaodewang.module.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import support.util.ApkVersionReader;

import app.dialog.TipConfirmDialog;
import app.login.presenter.BindPhonePresenterImpl;
import app.login.presenter.BindPhoneView;
import com.blankj.utilcode.util.ToastUtils;
import ui.util.ClickUtils;

/**
 * 绑定手机号
 *
 */

public class BindPhoneFragment extends BaseFragment implements BindPhoneView {

    /**
     * Bundle key shared by newInstance, which writes the id, and initData, which reads it back.
     */
    private static final String EXTRA_OPEN_ID = "openId";

    public QMUITopBarLayout mTopBar;

    public EditText mEtPhone;
    public ImageView mIvClearPhone;
    public QMUIAlphaTextView mTvGetCode;
    public EditText mEtCode;
    public ImageView mIvClearCode;
    public QMUIRoundButton mBtnBind;

    /**
     * Stays null if the fragment was created without arguments, and is then passed on as null at
     * binding time.
     */
    public String openId;
    public BindPhonePresenterImpl presenter;

    public static BindPhoneFragment newInstance(String openId) {
        Bundle args = new Bundle();
        args.putString(EXTRA_OPEN_ID, openId);
        BindPhoneFragment fragment = new BindPhoneFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }

    @Override
    public void initData() {
        // The presenter is built before any click can reach onViewClicked, which calls it without
        // a null check.
        presenter = new BindPhonePresenterImpl(this, this);
        mTopBar.setTitle(R.string.bind_phone).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The top-bar back button opens the exit dialog instead of popping the page straight away.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> showExitDialog());
        if (getArguments() != null) {
            openId = getArguments().getString(EXTRA_OPEN_ID);
        }
    }

    /**
     * Turning off drag-back keeps a swipe from closing the page without the exit dialog.
     */
    @Override
    protected boolean canDragBack() {
        return false;
    }

    /**
     * Builds the exit prompt: the cancel button, labelled to continue login, just closes the
     * dialog, while the sure button pops this fragment.
     */
    public final void showExitDialog() {
        TipConfirmDialog tipDialog = new TipConfirmDialog(getActivity());
        String title = getString(R.string.tip);
        View.OnClickListener onSureListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A quick second tap on the sure button is ignored, so the page is not popped
                // twice.
                if (ClickUtils.isFastClick(v)) return;
                exitFragment(BindPhoneFragment.this);
            }
        };
        tipDialog.tipView.setText(title);
        tipDialog.contentView.setText("登录尚未完成，是否继续？");
        tipDialog.cancelView.setText("继续登录");
        tipDialog.sureView.setText("退出");
        tipDialog.sureListener = onSureListener;
        tipDialog.show();
    }

    public static void exitFragment(BindPhoneFragment bindFragment) {
        bindFragment.popBackStack();
    }

    @Override
    public void onBackPressed() {
        showExitDialog();
    }

    /**
     * The button is enabled only for exact lengths: a 10-character phone or a 5-character code
     * leaves it disabled, and only 11 and 4 enable it.
     */
    public final void updateSubmitState() {
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        mBtnBind.setEnabled(!ApkVersionReader.isEmpty(phone)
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
     * Clearing a box with setText("") fires its text watcher, so the clear icon hides and the bind
     * button turns off again without any extra code here.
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
                // Only emptiness and length are checked; the characters themselves are not checked
                // to be digits.
                if (ApkVersionReader.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                presenter.sendVerifyCode(phone);
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            case R.id.btn_bind:
                // 防止重复点击
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();
                // Both values are checked again here instead of trusting the button's enabled
                // state.
                if (ApkVersionReader.isEmpty(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                if (ApkVersionReader.isEmpty(code) || code.length() != 4) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                // Only the phone goes to the key request; the code is read again from the screen
                // once the key arrives.
                presenter.fetchPublicKey(phone);
                break;
        }
    }

    /**
     * Called back with the key result. With no key or no key data, the loading indicator is hidden
     * and binding stops without any message to the user.
     */
    public void onPublicKeyLoaded(PublicKeyInfo publicKeyInfo) {
        if (publicKeyInfo == null || publicKeyInfo.getData() == null) {
            dismissLoading();
            return;
        }
        // The boxes are read at callback time, so any edit made while the key was loading is what
        // gets sent.
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        presenter.bindWeChatAccount(publicKeyInfo.getData(), phone, code, openId);
    }

}
