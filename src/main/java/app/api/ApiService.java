package app.api;

import com.zenvira.chaodewang.api.result.ApiListResult;
import com.zenvira.chaodewang.api.result.ApiResult;
import com.zenvira.chaodewang.api.result.ApiResultWeLink;
import com.zenvira.chaodewang.api.result.entity.AccessControlInfo;
import com.zenvira.chaodewang.api.result.entity.AgreementInfo;
import com.zenvira.chaodewang.api.result.entity.BillInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceAddInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceCycleTimingInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceShareInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceSortInfo;
import com.zenvira.chaodewang.api.result.entity.DeviceTimingInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.MineUserInfo;
import com.zenvira.chaodewang.api.result.entity.NoticeInfo;
import com.zenvira.chaodewang.api.result.entity.OperateLogInfo;
import com.zenvira.chaodewang.api.result.entity.PublicKeyInfo;
import com.zenvira.chaodewang.api.result.entity.QNYInfo;
import com.zenvira.chaodewang.api.result.entity.RentInfo;
import com.zenvira.chaodewang.api.result.entity.RepairDeviceInfo;
import com.zenvira.chaodewang.api.result.entity.RepairInfo;
import com.zenvira.chaodewang.api.result.entity.SelectRoomInfo;
import com.zenvira.chaodewang.api.result.entity.ShareInfo;
import com.zenvira.chaodewang.api.result.entity.UserInfo;
import com.zenvira.chaodewang.api.result.entity.WsAddressInfo;
import com.zenvira.chaodewang.api.result.entity.WxConfigInfo;
import com.zenvira.chaodewang.api.result.entity.WxPayInfo;

import i.a.h_2;

import java.util.Map;

import l.f0;

import o.l0.e_2;
import o.l0.i_2;
import o.l0.l_2;
import o.l0.q;
import o.l0.u;

/**
 * Every call returns an Rx source built by the call adapter registered in ApiClient, so no request
 * runs until it is subscribed.
 */
public interface ApiService {

    /**
     * Methods that take a host argument build their URL from it at call time, so callers must pass
     * a full absolute address each time.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<UserInfo>> getUserByCode(@u String host, @q("code") String code);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<UserInfo>> getCurrentUser(@u String host, @q("token") String token);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<RentInfo>> listRents(@u String host, @q("token") String token, @q("pageIndex") int pageIndex);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<RentInfo>> getRent(@u String host, @q("token") String token, @q("id") int id);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<DeviceShareInfo>> listDeviceShares(@u String host, @q("token") String token, @q("deviceId") String deviceId);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<DeviceShareInfo>> getDeviceShare(@u String host, @q("token") String token, @q("id") int id);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<BillInfo>> listBills(@u String host, @q("token") String token, @q("status") String status, @q("pageIndex") int pageIndex);

    /**
     * Fixed-path posts resolve against the base URL set in ApiClient. The map is sent as the JSON
     * body through the Gson converter.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/bill/appBillWxPay")
    h_2<ApiResult<WxPayInfo>> createWxPay(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<BillInfo>> getBill(@u String host, @q("token") String token, @q("billId") int billId);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<NoticeInfo>> getLandlordNotice(@u String host, @q("token") String token, @q("landlordNoticeId") int landlordNoticeId);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<NoticeInfo>> listNotices(@u String host, @q("token") String token, @q("pageIndex") int pageIndex);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<RepairInfo>> listRepairs(@u String host, @q("token") String token, @q("repairStatus") String repairStatus, @q("pageIndex") int pageIndex);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<RepairInfo>> getRepair(@u String host, @q("token") String token, @q("repairId") int repairId);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<SelectRoomInfo>> listSelectRooms(@u String host, @q("token") String token);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/repair/addRepair")
    h_2<ApiResult<EmptyData>> addRepair(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/repair/revokeRepair")
    h_2<ApiResult<EmptyData>> revokeRepair(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<MineUserInfo>> getMineUser(@u String host, @q("token") String token);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/updateUserInfo")
    h_2<ApiResult<EmptyData>> updateUserInfo(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<QNYInfo>> getQnyToken(@u String host);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/submitSuggestion")
    h_2<ApiResult<EmptyData>> submitSuggestion(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<RepairDeviceInfo>> listRepairDevices(@u String host);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<WxConfigInfo>> getWxConfig(@u String host);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<AgreementInfo>> getAgreement(@u String host, @q("type") String type);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/addAccessControl")
    h_2<ApiResult<EmptyData>> addAccessControl(@o.l0.a Map<String, Object> params);

    /**
     * The boolean is sent as the literal text true or false in the query.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<AccessControlInfo>> listAccessControls(@u String host, @q("token") String token, @q("showOffline") boolean showOffline);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/addDeviceShare")
    h_2<ApiResult<ShareInfo>> addDeviceShare(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/removeDeviceShare")
    h_2<ApiResult<EmptyData>> removeDeviceShare(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/deleteTiming")
    h_2<ApiResult<EmptyData>> deleteTiming(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/updDeviceSort")
    h_2<ApiResult<EmptyData>> updateDeviceSort(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<DeviceSortInfo>> listDeviceSorts(@u String host, @q("token") String token);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<DeviceDetailInfo>> getDeviceDetail(@u String host, @q("token") String token, @q("deviceId") String deviceId);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<DeviceTimingInfo>> getDeviceTiming(@u String host, @q("token") String token, @q("id") int id, @q("mId") String mId);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiResult<DeviceCycleTimingInfo>> getDeviceCycleTiming(@u String host, @q("token") String token, @q("id") int id);

    /**
     * Query order here is id then token, unlike the other calls. The order only changes how the
     * URL looks, not what it means.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<DeviceTimingInfo>> listDeviceTimings(@u String host, @q("id") int id, @q("token") String token);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/updateStatus")
    h_2<ApiResult<EmptyData>> updateStatus(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/deleteDevice")
    h_2<ApiResult<EmptyData>> deleteDevice(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/addTiming")
    h_2<ApiResult<EmptyData>> addTiming(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/updateTiming")
    h_2<ApiResult<EmptyData>> updateTiming(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/addOrUpdCycleTiming")
    h_2<ApiResult<EmptyData>> addOrUpdateCycleTiming(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/updDeviceName")
    h_2<ApiResult<EmptyData>> updateDeviceName(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/powerOnSet")
    h_2<ApiResult<EmptyData>> setPowerOnConfig(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/updateDeviceThingStatus")
    h_2<ApiResult<EmptyData>> updateDeviceThingStatus(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @e_2
    h_2<ApiListResult<OperateLogInfo>> listOperateLogs(@u String host, @q("token") String token, @q("deviceId") String deviceId, @q("pageIndex") int pageIndex);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/otaUpd")
    h_2<ApiResult<EmptyData>> upgradeDeviceOta(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/accessControlDevice/deleteDeviceShare")
    h_2<ApiResult<EmptyData>> deleteDeviceShare(@o.l0.a Map<String, Object> params);

    /**
     * Takes a prebuilt request body instead of a map, so the caller sets the content and its media
     * type. The Content-Type header here may not match that body.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/customerRegister")
    h_2<ApiResult<PublicKeyInfo>> registerCustomer(@o.l0.a f0 body);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/customerLogin")
    h_2<ApiResult<PublicKeyInfo>> loginCustomer(@o.l0.a f0 body);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/customerWeChatBindTelephone")
    h_2<ApiResult<PublicKeyInfo>> bindWeChatTelephone(@o.l0.a f0 body);

    /**
     * The body map holds only String values, unlike the other posts, which allow any Object.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/customerGetVerifyCode")
    h_2<ApiResult<PublicKeyInfo>> getVerifyCode(@o.l0.a Map<String, String> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/landlordGetPublicKey")
    h_2<ApiResult<PublicKeyInfo>> getLandlordPublicKey(@o.l0.a Map<String, String> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/landlordSetPassword")
    h_2<ApiResult<EmptyData>> setLandlordPassword(@o.l0.a Map<String, Object> params);

    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "/customer/landlordResetPassword")
    h_2<ApiResult<PublicKeyInfo>> resetLandlordPassword(@o.l0.a f0 body);

    /**
     * This path has no leading slash, so it is appended to the path of the base URL instead of
     * replacing it. The header also has no charset.
     */
    @i_2({"Content-Type:application/json"})
    @l_2(value = "v2/device/add")
    h_2<ApiResultWeLink<DeviceAddInfo>> addWeLinkDevice(@o.l0.a f0 body);

    /**
     * A one-segment relative path like this one resolves against the base URL, just as the call
     * above does.
     */
    @i_2({"Content-Type:application/json;charset=UTF-8"})
    @l_2(value = "ap")
    h_2<ApiResultWeLink<EmptyData>> postWeLinkRequest(@o.l0.a f0 body);

    /**
     * Returns the raw entity with no ApiResult wrapper, so no result envelope is expected.
     * Cache-Control no-store asks that the response not be cached.
     */
    @i_2({"Accept: application/json", "Content-Type:application/json;charset=UTF-8", "Package-Name: com.zenvira.chaodewang", "Cache-Control: no-store"})
    @e_2
    h_2<DeviceInfo> getDevice(@u String host);

    /**
     * This response is unwrapped too and carries only the plain JSON content type.
     */
    @i_2({"Content-Type:application/json"})
    @e_2
    h_2<WsAddressInfo> getWsAddress(@u String host);
}
