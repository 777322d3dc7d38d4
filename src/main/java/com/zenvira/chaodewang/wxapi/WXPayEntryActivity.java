/*
 * Receives payment results that the WeChat SDK sends back to this activity. It builds the IWXAPI
 * from the app id in a Gson-parsed JSON config stored in SharedPreferences. It then passes the
 * launching intent, or any later intent, to handleIntent, which calls onReq or onResp. onResp
 * shows a toast for cancel, denial or a successful payment, and every branch finishes the
 * activity.
 */
package com.zenvira.chaodewang.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseActivity;

import event.bus.EventBus;

public class WXPayEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;
    @Override
    public int getContextViewId() {
        return R.id.wx;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no JSON is stored under this key, parsing yields no usable config for creating the
        // API.
        String strJson = SPUtils.getInstance().getString("WX_APP_ID_KEY","");
        WxConfigInfo wxConfig = new Gson().fromJson(strJson,WxConfigInfo.class);
        wxApi = WXAPIFactory.createWXAPI(this, wxConfig.getAndroidAppId(), false);

        wxApi.handleIntent(getIntent(),this);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent first means handleIntent reads the new payment response.
        setIntent(intent);
        wxApi.handleIntent(getIntent(),this);
        finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // errCode drives the outcome. Only ERR_OK combined with the pay command type is treated as
        // success.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort("已取消支付");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShort("已拒绝授权");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
                    ToastUtils.showShort("支付成功");
                    // The empty payload means subscribers learn only that payment succeeded, with
                    // no order or transaction details.
                    EventBus.RxBusHolder.instance.post("","WX_PAY_SUCCESS_CODE");
                }
                finish();
                break;
            // Unlisted error codes finish the activity silently, with no toast.
            default:
                finish();
                break;
        }

    }

}
