/*
 * Keeps the lease-info view and its fragment together, so one object can be handed to a callback.
 */
package app.mine.presenter;

import com.zenvira.chaodewang.module.mine.LeaseInfoFragment;

public class LeaseInfoBinding {

    public LeaseInfoView view;
    public LeaseInfoFragment fragment;

    public LeaseInfoBinding(LeaseInfoView view, LeaseInfoFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }
}
