package com.zenvira.chaodewang.module.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.WsAddressInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.home.HomeFragment;
import com.zenvira.chaodewang.module.mine.MineFragment;

import app.api.ApiClient;
import app.net.SocketManager;
import app.ui.main.address.AddressCallback;
import app.ui.main.address.AddressHolder;
import app.ui.main.address.AddressPresenter;
import butterknife.BindView;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 首页和我的两个标签页；登录后连接设备云的 WebSocket
 */
public class MainFragment extends BaseFragment implements AddressPresenter {
    /**
     * The device cloud's dispatch service, which answers with the WebSocket's domain and port.
     */
    public static final String WS_DISPATCH_URL = "https://cn-dispa.coolkit.cn/dispatch/app";

    @BindView(R.id.tab_segment)
    QMUITabSegment mTabSegment;

    public final Fragment[] tabs = {new HomeFragment(), new MineFragment()};

    @Override
    public int getLayoutId() {
        return R.layout.fragment_main;
    }

    @Override
    public void initData() {
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (Fragment tab : tabs) {
            transaction.add(R.id.layout_tab_content, tab);
        }
        transaction.hide(tabs[1]).commitNow();
        mTabSegment.addTab(mTabSegment.tabBuilder().setText(getString(R.string.tab_home)).build(getContext()));
        mTabSegment.addTab(mTabSegment.tabBuilder().setText(getString(R.string.tab_mine)).build(getContext()));
        mTabSegment.addOnTabSelectedListener(new QMUITabSegment.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int index) {
                getChildFragmentManager().beginTransaction()
                        .show(tabs[index]).hide(tabs[1 - index]).commitNow();
            }

            @Override
            public void onTabUnselected(int index) {
            }

            @Override
            public void onTabReselected(int index) {
            }

            @Override
            public void onDoubleTap(int index) {
            }
        });
        mTabSegment.notifyDataChanged();
        mTabSegment.selectTab(0);
        if (LoginInfo.getInstance().isLogin()) {
            ApiClient.getService().getWsAddress(WS_DISPATCH_URL)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new AddressCallback(new AddressHolder(this, this)));
        }
    }

    public void connectWebSocket(WsAddressInfo info) {
        SocketManager.getInstance().activity = getActivity();
        SocketManager.getInstance().connect("wss://" + info.getDomain() + ":" + info.getPort() + "/api/ws");
    }
}
