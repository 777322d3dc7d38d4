/*
 * Receives the results that the WeChat SDK delivers to this activity. On creation it reads a JSON
 * configuration from SharedPreferences, parses it with Gson to get the Android app id, and creates
 * the IWXAPI. It then hands the launching intent to handleIntent, which calls back onReq or onResp
 * on this handler. Cancel and denial show a toast. A successful login forwards the auth code over
 * the event bus. Every path ends by finishing the activity.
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
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.base.BaseActivity;

import event.bus.EventBus;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler {
    public IWXAPI wxApi;
    @Override
    protected int getContextViewId() {
        return R.id.wx;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The config must already be stored as JSON under this key before WeChat returns here.
        String strJson = SPUtils.getInstance().getString("WX_APP_ID_KEY","");
        WxConfigInfo wxConfig = new Gson().fromJson(strJson,WxConfigInfo.class);
        wxApi = WXAPIFactory.createWXAPI(this, wxConfig.getAndroidAppId(), false);

        wxApi.handleIntent(getIntent(),this);
    }
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent, so handleIntent parses the fresh
        // response instead of the original one.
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
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                ToastUtils.showShort("已取消");
                finish();
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                ToastUtils.showShort("已拒绝授权");
                finish();
                break;
            case BaseResp.ErrCode.ERR_OK:
                // Only a SendAuth response carries a code, so the type check guards the cast
                // below.
                if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
                    String code = ((SendAuth.Resp) baseResp).code;
                    // Subscribers registered under this tag receive the raw authorization code and
                    // must exchange it themselves.
                    EventBus.RxBusHolder.instance.post(code,"WX_LOGIN_SUCCESS_CODE");
                }
                finish();
                break;
            // Any other error code closes the activity without a message.
            default:
                finish();
                break;
        }

    }

}
