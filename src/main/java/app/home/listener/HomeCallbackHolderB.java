package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import app.dialog.SendCodeDialog;

/**
 * Holds the home fragment as a SendCodeDialog.VerifyCodeCallback; it adds no methods of its own.
 */
public class HomeCallbackHolderB implements SendCodeDialog.VerifyCodeCallback {

    public final HomeFragment fragment;

    public HomeCallbackHolderB(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }

}
