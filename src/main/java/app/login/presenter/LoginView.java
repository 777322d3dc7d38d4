/*
 * Callbacks that LoginPresenterImpl makes on the main thread. Key and WeChat-login requests report
 * start and then success or failure. Code sending, credential login, WeChat settings and agreement
 * text report results only.
 */
package app.login.presenter;

import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;

public interface LoginView {

    void onPublicKeyLoaded(PublicKeyInfo publicKeyInfo);

    void onCodeSent();

    void onPublicKeyFailed();

    void onPublicKeyRequestStarted();

    void onLoginSuccess(UserInfo info);

    void onLoginError();

    void onWeChatLoginStarted();

    void onWeChatLoginSuccess(UserInfo info);

    void onWeChatLoginFailed();

    void showWxConfig(WxConfigInfo wxConfigInfo);

    void showAgreement(AgreementInfo agreementInfo);

}
