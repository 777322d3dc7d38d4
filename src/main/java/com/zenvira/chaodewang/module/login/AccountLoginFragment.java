/*
 * Adds a password field to LoginFragment's login page. A login tap validates the phone and
 * password, then asks the presenter for a public key, and onPublicKeyLoaded sends the credentials
 * through the shared login call. The phone and password handlers keep the clear icons and the
 * login button in step. Clicks this page doesn't handle fall through to LoginFragment.
 */
package com.zenvira.chaodewang.module.login;

import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;

import e.t.z;

import ui.util.ClickUtils;

/**
 * 账号密码登录页：与验证码登录共用presenter、协议、微信登录，只是用密码代替验证码
 */
public class AccountLoginFragment extends LoginFragment {

    public EditText mEtPwd;

    public ImageView mIvClearPwd;

    public ImageView mIvShowPwd;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Taps that ClickUtils.isFastClick flags return here, before any validation.
                if (ClickUtils.isFastClick(view)) return;
                String phone = mEtPhone.getText().toString();
                // Length is the only format check: any 11 characters pass, while 10 or 12 get the
                // toast.
                if (z.j(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                if (z.j(mEtPwd.getText().toString())) {
                    ToastUtils.showShort("请输入密码");
                    return;
                }
                // onPublicKeyLoaded then sends the phone and password.
                presenter.loadPublicKey(phone);
                break;
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_show_pwd:
                // Switching the transformation method moves the cursor, so its position is saved
                // here and restored after the swap.
                int index = mEtPwd.getSelectionStart();
                // The comparison is by identity with the shared PasswordTransformationMethod
                // instance. When the field is masked it is unmasked and the icon switches to
                // shown; otherwise the reverse happens.
                if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPwd.setSelection(index);
                break;
            case R.id.tv_forget:
                if (ClickUtils.isFastClick(view)) return;
                startFragment(new ForgetPwdFragment());
                break;
            case R.id.tv_register:
                if (ClickUtils.isFastClick(view)) return;
                startFragment(new RegisterFragment());
                break;
            case R.id.iv_sms:
                // Back to the SMS-code login below this page.
                popBackStack();
                break;
            default:
                // Clear phone, agreements, WeChat and back work as on the SMS-code page.
                super.onViewClicked(view);
                break;
        }
    }

    @Override
    public void onPhoneChanged(CharSequence text) {
        // Overriding the parent's handler puts the login button under this page's
        // phone-plus-password rule.
        mIvClearPhone.setVisibility(z.j(text.toString()) ? View.GONE : View.VISIBLE);
        updateAccountLoginButton();
    }

    public void onPwdChanged(CharSequence text) {
        mIvClearPwd.setVisibility(z.j(text.toString()) ? View.GONE : View.VISIBLE);
        updateAccountLoginButton();
    }

    /**
     * Enabled only with an 11-character phone and a password.
     */
    public final void updateAccountLoginButton() {
        String phoneTxt = mEtPhone.getText().toString();
        // A 10-character phone keeps the button disabled even with a password; 11 characters and a
        // password enable it.
        mBtnLogin.setEnabled(phoneTxt.length() == 11 && !z.j(mEtPwd.getText().toString()));
    }

    @Override
    public void onPublicKeyLoaded(PublicKeyInfo info) {
        // With no key there is nothing to send, so the loading indicator is dismissed and the
        // login stops here.
        if (info == null || info.getData() == null) {
            dismissLoading();
            return;
        }
        // An empty code and the "password" type make this the password path of the same login call.
        presenter.login(info.getData(), mEtPhone.getText().toString(),
                mEtPwd.getText().toString(), "", "password");
    }
}
