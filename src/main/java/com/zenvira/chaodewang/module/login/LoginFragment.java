/*
 * Runs the phone-and-SMS-code login and the WeChat login as the view for LoginPresenterImpl, which
 * answers through the LoginView callbacks below. initData starts loading both agreements and the
 * WeChat config and subscribes to the WeChat auth code event. A phone login has two steps: the
 * login button asks for a public key, and onPublicKeyLoaded then calls login with that key and the
 * typed phone and code. On success the user info is stored, the phone is saved, MainActivity
 * starts and the host activity finishes, while a WeChat account without a bound phone goes to
 * BindPhoneFragment instead.
 */
package com.zenvira.chaodewang.module.login;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.main.MainActivity;

import e.t.z;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import app.login.presenter.LoginPresenterImpl;
import app.login.presenter.LoginView;
import event.bus.EventBus;
import ui.util.ClickUtils;

import java.util.Objects;

/**
 * 登录页
 */
public class LoginFragment extends BaseFragment implements LoginView {

    public EditText mEtPhone;

    public ImageView mIvClearPhone;

    public QMUIAlphaTextView mTvGetCode;

    public EditText mEtCode;

    public ImageView mIvClearCode;

    public QMUIRoundButton mBtnLogin;

    public LoginPresenterImpl presenter;

    /**
     * Set by showAgreement when each load returns; while either is null its agreement link does
     * nothing.
     */
    public AgreementInfo userAgreement, privacyPolicy;
    /**
     * Null until showWxConfig has run, so the WeChat button is ignored until the config has
     * loaded.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    public void initData() {
        presenter = new LoginPresenterImpl(this, this);
        // Both loads go out together and may answer in either order; showAgreement tells the
        // replies apart by page type.
        presenter.loadAgreement("userAgreementByCustomer");
        presenter.loadAgreement("privacyPolicyByCustomer");
        presenter.loadWxConfig();
        // The subscription is tied to this fragment and removed in onDestroy.
        EventBus.RxBusHolder.instance.register(this, "WX_LOGIN_SUCCESS_CODE", new EventBus.EventConsumer<String>() {
            @Override
            public void onEvent(String code) {
                // Only the fragment on screen takes the single-use code; the others in the back
                // stack leave it.
                if (!isVisible()) return;
                presenter.loginWithWeChat(code);
            }
        });
    }

    @Override
    public void showWxConfig(WxConfigInfo info) {
        // Returns without building wxApi if the fragment has left its activity or the config is
        // missing.
        if (getActivity() == null || info == null) return;
        // RegisterFragment reads the config back under this key to build its own WXAPI.
        SPUtils.getInstance().put("WX_APP_ID_KEY", new Gson().toJson(info));
        wxApi = WXAPIFactory.createWXAPI(getActivity(), info.getAndroidAppId(), false);
        // The iv_wx branch sends its request through this registered instance.
        wxApi.registerApp(info.getAndroidAppId());
    }

    @Override
    public void showAgreement(AgreementInfo info) {
        if (info == null) return;
        // Replies with any other page type are dropped.
        if ("userAgreementByCustomer".equals(info.getPageType())) {
            userAgreement = info;
        } else if ("privacyPolicyByCustomer".equals(info.getPageType())) {
            privacyPolicy = info;
        }
    }

    public void onViewClicked(View view) {
        // Most branches first pass ClickUtils.isFastClick, so a quick repeat tap on the same view
        // is dropped.
        switch (view.getId()) {
            case R.id.tv_get_code:
                if (ClickUtils.isFastClick(view)) return;
                String phone = mEtPhone.getText().toString();
                // Only the length is checked beyond z.j: any 11 characters pass, while a 10-digit
                // entry is refused with a toast.
                if (z.j(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                presenter.sendLoginCode(phone);
                break;
            case R.id.btn_login:
                if (ClickUtils.isFastClick(view)) return;
                phone = mEtPhone.getText().toString();
                String code = mEtCode.getText().toString();

                if (z.j(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                if (z.j(code) || code.length() != 4) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                // The login is not sent yet; onPublicKeyLoaded continues once the key arrives.
                presenter.loadPublicKey(phone);
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            case R.id.tv_agreement:
                if (ClickUtils.isFastClick(view)) return;
                if (userAgreement != null) {
                    startFragment(HtmlTextFragment.newInstance("用户协议", userAgreement.getContent()));
                }
                break;
            case R.id.tv_agreement2:
                if (ClickUtils.isFastClick(view)) return;
                if (privacyPolicy != null) {
                    startFragment(HtmlTextFragment.newInstance("隐私条款", privacyPolicy.getContent()));
                }
                break;
            case R.id.iv_wx:
                if (ClickUtils.isFastClick(view)) return;
                // wxApi is null until the WeChat config has loaded, so early taps do nothing.
                if (wxApi == null) return;
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showShort("您的设备未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                // The auth code is received through the WX_LOGIN_SUCCESS_CODE subscription set up
                // in initData.
                req.scope = "snsapi_userinfo";
                req.state = z.g();
                wxApi.sendReq(req);
                break;
            case R.id.iv_account:
                if (ClickUtils.isFastClick(view)) return;
                startFragment(new AccountLoginFragment());
                break;
            case R.id.iv_back:
                popBackStack();
                break;
        }
    }

    public void onPhoneChanged(CharSequence text) {
        String phoneTxt = text.toString();
        if (!z.j(phoneTxt)) {
            mIvClearPhone.setVisibility(View.VISIBLE);
        } else {
            mIvClearPhone.setVisibility(View.GONE);
        }
        updateLoginButton();
    }

    public void onCodeChanged(CharSequence text) {
        String codeTxt = text.toString();
        if (!z.j(codeTxt)) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        updateLoginButton();
    }

    /**
     * Enables login only for an 11-character phone and a 4-character code; 11 and 3 leaves it
     * disabled. onViewClicked repeats these checks when the button is tapped.
     */
    public final void updateLoginButton() {
        String phoneTxt = mEtPhone.getText().toString();
        String codeTxt = mEtCode.getText().toString();
        if (z.j(phoneTxt) || z.j(codeTxt)
                || phoneTxt.length() != 11 || codeTxt.length() != 4) {
            mBtnLogin.setEnabled(false);
        } else {
            mBtnLogin.setEnabled(true);
        }
    }

    @Override
    public void onPublicKeyRequestStarted() {
        showLoading();
    }

    @Override
    public void onPublicKeyFailed() {
        dismissLoading();
    }

    @Override
    public void onCodeSent() {
        z.a(mTvGetCode, 60L, this);
    }

    @Override
    public void onPublicKeyLoaded(PublicKeyInfo info) {
        // A missing key ends the flow here, so the loading shown by onPublicKeyRequestStarted is
        // dismissed.
        if (info == null || info.getData() == null) {
            dismissLoading();
            return;
        }
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        // The fields are read again now, so edits made while the key was loading are what gets
        // sent; an empty string is passed between phone and code.
        presenter.login(info.getData(), phone, "", code, "telephone");
    }

    @Override
    public void onWeChatLoginStarted() {
        showLoading();
    }

    @Override
    public void onLoginSuccess(UserInfo info) {
        // Loading is cleared before the null check, so a null reply still removes it.
        dismissLoading();
        if (info == null) return;
        Log.e(tag, "UserInfo= " + info.toString());
        // LoginInfo is refreshed before MainActivity starts, and finishing the host activity keeps
        // back navigation from returning to login; requireNonNull throws if the fragment is
        // already detached.
        LoginInfo.getInstance().refreshInfo(info);
        SPUtils.getInstance().put("PHONE_KEY", mEtPhone.getText().toString());
        startActivity(new Intent(getActivity(), MainActivity.class));
        Objects.requireNonNull(getActivity()).finish();
    }

    @Override
    public void onWeChatLoginSuccess(UserInfo info) {
        dismissLoading();
        if (info == null) return;
        Log.e(tag, "UserInfo= " + info.toString());
        // For an unBind reply only the open id is passed on to BindPhoneFragment; nothing is
        // stored and the activity stays open.
        if ("unBind".equals(info.getBindPhone())) {
            startFragment(BindPhoneFragment.newInstance(info.getAppWxOpenId()));
        } else {
            LoginInfo.getInstance().refreshInfo(info);
            SPUtils.getInstance().put("PHONE_KEY", mEtPhone.getText().toString());
            startActivity(new Intent(getActivity(), MainActivity.class));
            Objects.requireNonNull(getActivity()).finish();
        }
    }

    @Override
    public void onWeChatLoginFailed() {
        dismissLoading();
    }

    @Override
    public void onLoginError() {
        dismissLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, later code events would reach a destroyed fragment and its presenter.
        EventBus.RxBusHolder.instance.unregister(this);
    }
}
