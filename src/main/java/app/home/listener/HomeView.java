/*
 * Declares the four results HomePresenter pushes to the screen: a send-code view, a public key
 * with credentials, new tokens and a device channel change.
 */
package app.home.listener;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;

/**
 * Home view callbacks that HomePresenter calls; HomeFragment implements them.
 */
public interface HomeView {

    void bindDelayClick(QMUIAlphaTextView mSendCodeTv);

    void handlePublicKey(PublicKeyInfo data, String mobile, String mInputSms);

    void updateTokens(UserInfo data);

    /**
     * operateDevice passes its operateType as status and its paramKey as outlet.
     */
    void updateChannelStatus(String deviceId, String status, String outlet);

}
