/*
 * Main share page for one device. It lists existing shares, opens a page to share by account, and
 * shares through a WeChat mini program. initData sets up the list over shareList, then asks the
 * presenter for the share list and for the WeChat config. initWxApi stores that config and creates
 * the WeChat API object, which the WeChat entry needs before it can reach the presenter. Both
 * child pages are opened for a result, and any returning result reloads the share list.
 */
package com.zenvira.chaodewang.module.home.device;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.DeviceShareInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.module.home.device.adapter.DeviceShareListAdapter;

import com.blankj.utilcode.util.ToastUtils;
import app.device.presenter.DeviceSharePresenterImpl;
import app.device.presenter.ShareView;
import ui.util.ClickUtils;

import java.util.ArrayList;
import java.util.List;

public class DeviceShareFragment extends BaseFragment implements ShareView {

    public QMUITopBarLayout mTopBar;
    public RecyclerView mList;

    public DeviceShareListAdapter adapter;
    /**
     * The item click handler indexes into this list, so it must hold the same rows the adapter
     * shows.
     */
    public List<DeviceShareInfo> shareList;

    public DeviceSharePresenterImpl presenter;

    public String deviceId;

    public IWXAPI wxApi;

    public static DeviceShareFragment newInstance(String deviceId){
        Bundle bundle=new Bundle();
        bundle.putString("deviceId",deviceId);
        DeviceShareFragment fragment=new DeviceShareFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) {
            return;
        }
        switch (view.getId()){
            case R.id.layout_account:
                // onFragmentResult ignores the request code, so the return from either child page
                // reloads the list.
                startFragmentForResult(DeviceShareAccountFragment.newInstance(deviceId),999);
                break;
            case R.id.layout_wx:
                // the WeChat API only exists once the config has been received
                if(wxApi==null){
                    ToastUtils.showShort("获取微信小程序配置失败，请稍后再试");
                    return;
                }

                // The installed-client check is a call on wxApi, which is why the null check comes
                // first.
                if(!wxApi.isWXAppInstalled()){
                    ToastUtils.showShort("您的设备未安装微信客户端");
                    return;
                }

                if(wxConfig==null){
                    ToastUtils.showShort("获取微信小程序配置失败，请稍后再试");
                    return;
                }

                // Only the device id goes to the presenter. The config stays in this fragment.
                presenter.shareMiniProgram(deviceId);
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_device_share;
    }

    @Override
    public void initData() {
        presenter=new DeviceSharePresenterImpl(this,this);

        mTopBar.setTitle(R.string.device_share).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v ->popBackStack());

        mList.setLayoutManager(new LinearLayoutManager(getContext()));
        mList.setHasFixedSize(true);

        if(getArguments()!=null){
            deviceId=getArguments().getString("deviceId");
        }

        // The adapter is built over this same list object, which the click handler below also
        // reads.
        shareList=new ArrayList<>();
        adapter=new DeviceShareListAdapter(shareList);
        mList.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ClickUtils.isFastClick(view)) {
                    return;
                }
                // The size check skips taps whose position lies beyond the current list. For
                // example, with 3 rows, position 3 is ignored.
                if(shareList.size()>position){
                    // Opens the detail page for the tapped share's id and this device under
                    // request code 888.
                    startFragmentForResult(DeviceShareDetailFragment.newInstance(shareList.get(position).getId(),deviceId),888);
                }
            }
        });

        // Both requests are made on every initData. Until the config has reached initWxApi, the
        // WeChat entry is stopped by the checks in onViewClicked.
        presenter.loadDeviceShareList(deviceId);
        presenter.loadWxConfig();
    }

    // a child page has returned, reload the share list
    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data){
        // Request code, result code and data are all ignored. Any return simply refetches the list
        // for the same device.
        presenter.loadDeviceShareList(deviceId);
    }

    /**
     * Holds the config last passed to initWxApi. It stays set even when the API object could not
     * be built for lack of an activity.
     */
    public WxConfigInfo wxConfig;

    /**
     * A null config is ignored and keeps any earlier one. Otherwise the config is stored first,
     * then the API object is created and registered with the config's Android app id. With no
     * attached activity, creation is skipped and wxApi stays null, so the WeChat entry keeps
     * showing the config error.
     */
    public void initWxApi(WxConfigInfo configInfo){
        if(configInfo==null){
            return;
        }
        wxConfig=configInfo;
        if(getActivity()==null){
            return;
        }
        wxApi = WXAPIFactory.createWXAPI(getActivity(), wxConfig.getAndroidAppId(), false);
        wxApi.registerApp(wxConfig.getAndroidAppId());
    }
}
