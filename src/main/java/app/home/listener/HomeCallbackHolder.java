package app.home.listener;

import com.zenvira.chaodewang.module.home.HomeFragment;

import app.dialog.SendCodeDialog;

/**
 * Holds the home fragment as a SendCodeDialog.SendCodeCallback; it adds no methods of its own.
 */
public class HomeCallbackHolder implements SendCodeDialog.SendCodeCallback {

    public final HomeFragment fragment;

    public HomeCallbackHolder(HomeFragment homeFragment) {
        this.fragment = homeFragment;
    }
}
