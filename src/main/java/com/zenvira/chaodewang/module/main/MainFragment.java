package com.zenvira.chaodewang.module.main;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.qmuiteam.qmui.widget.tab.QMUITabSegment;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.WsAddressInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.mine.MineFragment;

import app.ui.main.address.AddressPresenter;
import butterknife.BindView;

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

    public final Fragment[] tabs = {new Fragment(), new MineFragment()};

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
    }

    public void connectWebSocket(WsAddressInfo info) {
    }
}
