/*
 * Runs the registration screen, with phone, SMS code and password, plus WeChat login and links to
 * the agreements and SMS login, as the view for RegisterPresenter. initData sets up the top bar,
 * starts both agreement loads, rebuilds the WeChat API from the config LoginFragment saved under
 * WX_APP_ID_KEY and subscribes to the WeChat auth code event. Registration has two steps: the
 * register button validates the fields and asks for a public key, then submitRegister takes the
 * key and sends it with the phone, password and code. Text changes keep the clear icons and the
 * register button's enabled state in step with the fields.
 */
package com.zenvira.chaodewang.module.login;

import android.graphics.Typeface;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseFragment;

import e.t.z;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import app.login.presenter.RegisterPresenter;
import app.login.presenter.RegisterView;
import event.bus.EventBus;
import ui.util.ClickUtils;

/**
 * 注册页
 */
public class RegisterFragment extends BaseFragment implements RegisterView {

    public QMUITopBarLayout mTopBar;

    public EditText mEtPhone;

    public ImageView mIvClearPhone;

    public QMUIAlphaTextView mTvGetCode;

    public EditText mEtCode;

    public ImageView mIvClearCode;

    public EditText mEtPwd;

    public ImageView mIvClearPwd;

    public ImageView mIvShowPwd;

    public QMUIRoundButton mBtnRegister;

    public RegisterPresenter presenter;

    public AgreementInfo userAgreement, privacyPolicy;
    /**
     * Stays null when no WeChat config could be read back, and the iv_wx branch checks for that.
     */
    public IWXAPI wxApi;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_register;
    }

    @Override
    public void initData() {
        presenter = new RegisterPresenter(this, this);

        // setTitle returns the title view, whose typeface is then made bold.
        mTopBar.setTitle(R.string.register_account).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(view -> popBackStack());

        presenter.loadAgreement("userAgreementByCustomer");
        presenter.loadAgreement("privacyPolicyByCustomer");

        // wxApi is built only when a saved config reads back, so before LoginFragment has stored
        // one the WeChat button does nothing.
        String json = SPUtils.getInstance().getString("WX_APP_ID_KEY", "");
        WxConfigInfo info = new Gson().fromJson(json, WxConfigInfo.class);
        if (getActivity() != null && info != null) {
            wxApi = WXAPIFactory.createWXAPI(getActivity(), info.getAndroidAppId(), false);
            wxApi.registerApp(info.getAndroidAppId());
        }
        EventBus.RxBusHolder.instance.register(this, "WX_LOGIN_SUCCESS_CODE", new EventBus.EventConsumer<String>() {
            @Override
            public void onEvent(String code) {
                // Only the fragment on screen takes the single-use code.
                if (!isVisible()) return;
                presenter.loginWithWeChat(code);
            }
        });
    }

    /**
     * Files an agreement reply under userAgreement or privacyPolicy by page type; null and other
     * types are ignored.
     */
    public void saveAgreement(AgreementInfo info) {
        if (info == null) return;
        if ("userAgreementByCustomer".equals(info.getPageType())) {
            userAgreement = info;
        } else if ("privacyPolicyByCustomer".equals(info.getPageType())) {
            privacyPolicy = info;
        }
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            // tv_login pops back to the previous fragment, while iv_sms further down pushes a new
            // LoginFragment.
            case R.id.tv_login:
                popBackStack();
                break;
            case R.id.iv_clear_phone:
                mEtPhone.setText("");
                break;
            case R.id.iv_clear_pwd:
                mEtPwd.setText("");
                break;
            case R.id.iv_clear_code:
                mEtCode.setText("");
                break;
            case R.id.tv_get_code:
                if (ClickUtils.isFastClick(view)) return;
                String phone = mEtPhone.getText().toString();
                if (z.j(phone) || phone.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                presenter.sendVerifyCode(phone);
                break;
            case R.id.iv_show_pwd:
                // The cursor position is saved and restored so it does not jump when the
                // transformation method changes.
                int index = mEtPwd.getSelectionStart();
                // The identity check works because getInstance returns a shared instance; any
                // other method counts as visible, so the next tap hides the text.
                if (mEtPwd.getTransformationMethod() == PasswordTransformationMethod.getInstance()) {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_show);
                    mEtPwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    mIvShowPwd.setImageResource(R.mipmap.icon_pwd_hide);
                    mEtPwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                mEtPwd.setSelection(index);
                break;
            case R.id.btn_register:
                if (ClickUtils.isFastClick(view)) return;
                String phoneTxt = mEtPhone.getText().toString();
                String codeTxt = mEtCode.getText().toString();
                String pwdTxt = mEtPwd.getText().toString();

                if (z.j(phoneTxt) || phoneTxt.length() != 11) {
                    ToastUtils.showShort("请输入正确的手机号码");
                    return;
                }
                // An empty code also fails this length check, so no separate z.j call is made.
                if (codeTxt.length() != 4) {
                    ToastUtils.showShort("请输入正确的验证码");
                    return;
                }
                // Requires 8 to 16 ASCII letters or digits with at least one of each: abcd1234
                // passes, abcdefgh fails the digit lookahead and abc12 is too short.
                if (!pwdTxt.matches("^(?=.*[a-zA-Z])(?=.*[0-9])[a-zA-Z0-9]{8,16}$")) {
                    ToastUtils.showShort("密码为8位-16位字母+数字");
                    return;
                }
                // Registration waits for the key; submitRegister reads the typed fields again when
                // it runs.
                presenter.requestPublicKey(phoneTxt);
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
                if (wxApi == null) return;
                if (!wxApi.isWXAppInstalled()) {
                    ToastUtils.showShort("您的设备未安装微信客户端");
                    return;
                }
                SendAuth.Req req = new SendAuth.Req();
                req.scope = "snsapi_userinfo";
                req.state = z.g();
                wxApi.sendReq(req);
                break;
            case R.id.iv_sms:
                if (ClickUtils.isFastClick(view)) return;
                startFragment(new LoginFragment());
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
        updateRegisterButton();
    }

    public void onPwdChanged(CharSequence text) {
        String pwdTxt = text.toString();
        if (!z.j(pwdTxt)) {
            mIvClearPwd.setVisibility(View.VISIBLE);
        } else {
            mIvClearPwd.setVisibility(View.GONE);
        }
        updateRegisterButton();
    }

    public void onCodeChanged(CharSequence text) {
        String codeTxt = text.toString();
        if (!z.j(codeTxt)) {
            mIvClearCode.setVisibility(View.VISIBLE);
        } else {
            mIvClearCode.setVisibility(View.GONE);
        }
        updateRegisterButton();
    }

    /**
     * The enabled state only needs a password of at least 8 characters, so a value such as
     * abcdefgh enables the button and is then refused with a toast by the regex in onViewClicked.
     */
    public final void updateRegisterButton() {
        String phoneTxt = mEtPhone.getText().toString();
        String codeTxt = mEtCode.getText().toString();
        String pwdTxt = mEtPwd.getText().toString();
        if (z.j(phoneTxt) || z.j(codeTxt) || z.j(pwdTxt)
                || phoneTxt.length() != 11 || codeTxt.length() != 4 || pwdTxt.length() < 8) {
            mBtnRegister.setEnabled(false);
        } else {
            mBtnRegister.setEnabled(true);
        }
    }

    public void submitRegister(PublicKeyInfo info) {
        // dismissLoading runs here so no loading indicator stays up when the flow stops on a
        // missing key.
        if (info == null || info.getData() == null) {
            dismissLoading();
            return;
        }
        String phone = mEtPhone.getText().toString();
        String code = mEtCode.getText().toString();
        String pwdTxt = mEtPwd.getText().toString();
        // Arguments go as key, phone, password, code, which is not the order the fields are read
        // above.
        presenter.register(info.getData(), phone, pwdTxt, code);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without this, later code events would reach a destroyed fragment and its presenter.
        EventBus.RxBusHolder.instance.unregister(this);
    }
}
