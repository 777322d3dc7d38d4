/*
 * Bridges the send-code dialog to HomePresenter.sendVerifyCode on the held home fragment.
 */
package app.home.listener;

import android.widget.TextView;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.zenvira.chaodewang.module.home.HomeFragment;

import app.dialog.SendCodeDialog;

/**
 * Sends the verify code for the home fragment's re-login dialog.
 */
public class HomeSendCodeCallback implements SendCodeDialog.SendCodeCallback {

    public final HomeFragment fragment;

    public HomeSendCodeCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void sendCode(TextView codeView, String phone) {
        // The cast needs the dialog to pass a QMUIAlphaTextView; any other TextView throws
        // ClassCastException.
        fragment.presenter.sendVerifyCode((QMUIAlphaTextView) codeView, phone);
    }
}
