/*
 * Lets the user set a new password for the phone number and code handed over through `newInstance`
 * arguments. `initData` creates the presenter, reads those arguments and sets up the top bar.
 * After that, the binding class forwards edits of the first password field to `onPhoneChanged` and
 * edits of the second to `onCodeChanged`; each toggles a clear icon and re-evaluates the confirm
 * button. Tapping confirm validates the first password's format and the match between both fields,
 * then asks the presenter for a public key for `mPhone`. `handlePublicKey` receives the result and
 * passes key, phone, password and code to `resetPassword`.
 */
package com.zenvira.chaodewang.module.login;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import e.t.z;

import com.blankj.utilcode.util.ToastUtils;
import app.login.presenter.ResetPasswordView;
import app.login.presenter.ResetPasswordPresenterImpl;
import ui.util.ClickUtils;

/**
 * Acts as the presenter's view. The presenter is handed this fragment twice and reports back
 * through `handlePublicKey` and `onResetPasswordSuccess`.
 */
public class ResetPwdFragment extends BaseFragment implements ResetPasswordView{
    public ImageView mIvClearPwd;
    public ImageView mIvShowPwd;
    public EditText mEtPwd;
    public ImageView mIvClearPwd2;
    public EditText mEtPwd2;
    public ImageView mIvShowPwd2;
    public QMUIRoundButton mBtnSure;
    public QMUITopBarLayout mTopBar;

    /**
     * Both are filled only in `initData` from the arguments. They stay null if the fragment was
     * created without arguments.
     */
    public String mPhone;
    public String mCode;

    /**
     * Puts the values under the keys "phone" and "code", which `initData` reads back. Creating the
     * fragment any other way leaves `mPhone` and `mCode` null.
     */
    public static ResetPwdFragment newInstance(String phone, String code) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        bundle.putString("code", code);
        ResetPwdFragment fragment = new ResetPwdFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_reset_pwd;
    }

    /**
     * The body is empty, so a successful reset produces no change on this screen.
     */
    public void onResetPasswordSuccess() {

    }

    /**
     * This is called for edits of the second password field. It shows `mIvClearPwd2` when `z.j`
     * returns false for the text and hides it otherwise, then recomputes the confirm button.
     */
    public void onCodeChanged(CharSequence s) {
        if (!z.j(s.toString())) {
            mIvClearPwd2.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd2.setVisibility(View.GONE);
        }
        updateSureButtonState();
    }

    /**
     * This is called for edits of the first password field. It drives `mIvClearPwd` the same way,
     * then recomputes the button.
     */
    public void onPhoneChanged(CharSequence s) {
        if (!z.j(s.toString())) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        updateSureButtonState();
    }

    /**
     * Every bound click arrives here and is chosen by id. Ids not listed fall through to `default`
     * and do nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_clear_pwd2:
                mEtPwd2.setText("");
                break;
            case R.id.iv_show_pwd:
                // The cursor is saved first because swapping the transformation method can move
                // it. It is restored after the swap so the user keeps their place.
                int selection = mEtPwd.getSelectionStart();
                // The check compares by reference against the shared singleton. A field with any
                // other transformation method, or none, goes to the else branch and becomes
                // hidden.
                if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                } else {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtPwd.setTransformationMethod(method);
                }
                mEtPwd.setSelection(selection);
                break;
            case R.id.iv_show_pwd2:
                int selection2 = mEtPwd2.getSelectionStart();
                if (mEtPwd2.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_show);
                    HideReturnsTransformationMethod method = HideReturnsTransformationMethod.getInstance();
                    mEtPwd2.setTransformationMethod(method);
                } else {
                    mIvShowPwd2.setImageResource(R.mipmap.icon_pwd_hide);
                    PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();
                    mEtPwd2.setTransformationMethod(method);
                }
                mEtPwd2.setSelection(selection2);
                break;
            case R.id.btn_sure:
                // The fast-click guard comes before validation, so a rapid second tap
                // neither shows a toast nor sends a request.
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                String pwd1 = mEtPwd.getText().toString();
                String pwd2 = mEtPwd2.getText().toString();
                // The pattern requires at least one letter and one digit, only ASCII letters and
                // digits, and 8 to 16 characters. For example, "abc12345" passes, "abcdefgh" fails
                // for lack of a digit, and "abc_1234" fails on the underscore.
                if (!pwd1.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")){
                    ToastUtils.showShort("密码为8位-16位字母+数字");
                    return;
                }
                // Only the first password is checked against the pattern. Equality then guarantees
                // the second meets it too.
                if (!pwd1.equals(pwd2)){
                    ToastUtils.showShort("两次密码输入不一致");
                    return;
                }

                // Nothing is sent to reset the password yet. The presenter answers through
                // `handlePublicKey`, which makes the actual reset call.
                mPresenter.requestPublicKey(mPhone);
                break;
            default:
                break;
        }

    }

    public ResetPasswordPresenterImpl mPresenter;

    @Override
    public void initData() {
        // The presenter is created before anything else so it exists before any click can reach
        // `mPresenter`.
        mPresenter = new ResetPasswordPresenterImpl(this, this);

        if (getArguments() != null) {
            mPhone = getArguments().getString("phone");
            mCode = getArguments().getString("code");
        }
        mTopBar.setTitle(R.string.reset_password).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        // The back button simply pops this fragment off the back stack.
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());
    }

    /**
     * The button is enabled only when `z.j` is false for both texts and both are at least 8
     * characters long. For example, "abc1234" (7 characters) keeps it disabled. The 16-character
     * cap, the pattern and the match are checked only on click.
     */
    public final void updateSureButtonState() {
        String s1 = mEtPwd.getText().toString();
        String s2 = mEtPwd2.getText().toString();
        boolean enable = !z.j(s1) && !z.j(s2) && s1.length() >= 8 && s2.length() >= 8;
        mBtnSure.setEnabled(enable);
    }


    /**
     * The password is read from the field when the key arrives, not when confirm was tapped. If
     * the info or its data is null, no reset is sent and `dismissLoading` is called instead.
     */
    public void handlePublicKey(PublicKeyInfo info) {
        if (info != null && info.getData() != null) {
            String pwd = mEtPwd.getText().toString();
            mPresenter.resetPassword(info.getData(),mPhone,pwd,mCode);
        }else {
            dismissLoading();
        }
    }
}
