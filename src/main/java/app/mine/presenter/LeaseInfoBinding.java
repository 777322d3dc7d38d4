package app.mine.presenter;

import com.zenvira.chaodewang.module.mine.LeaseInfoFragment;

public class LeaseInfoBinding implements ChangeNameCallbackContract {

    public UnusedContract view;
    public LeaseInfoFragment fragment;

    public LeaseInfoBinding(UnusedContract view, LeaseInfoFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }
}
