package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import app.dialog.SendCodeDialog;

/**
 * Signs the home fragment in again with the entered verify code (public key first, then login).
 */
public class HomeVerifyCodeCallback implements SendCodeDialog.VerifyCodeCallback {

    public final HomeFragment fragment;

    public HomeVerifyCodeCallback(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

    @Override
    public void verifyCode(String phone, String code) {
        // This only starts the public key request. The phone and code travel with that request,
        // not through any state kept here.
        fragment.presenter.requestPublicKey(phone, code);
    }
}
