/*
 * Declares the HTTP endpoints as a Retrofit interface; ApiClient.getService turns it into one
 * cached proxy built on the base address, Gson converter and RxJava2 call adapter set up in
 * ApiClient's static block. Reads are GET methods whose full address comes from an @Url argument,
 * with token, id and paging values added as query parameters. Writes are POST methods on fixed
 * paths whose Map or RequestBody argument becomes the JSON body. Each call returns a cold
 * Observable, so nothing is sent until it is subscribed, and every subscription sends a new
 * request. Most responses are wrapped in ApiResult, ApiListResult or ApiResultWeLink, while
 * getDevice and getWsAddress decode straight into their entity types.
 */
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

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Only the proxy from Retrofit.create implements these methods, and Retrofit checks a method's
 * annotations the first time that method is invoked, so a bad annotation added here fails on its
 * first call rather than when the service is created.
 */
public interface ApiService {

    /**
     * Methods that take a url argument build their request from it at call time, so callers must pass
     * a full absolute address each time.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<UserInfo>> getUserByCode(@Url String url, @Query("code") String code);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<UserInfo>> getCurrentUser(@Url String url, @Query("token") String token);

    /**
     * pageIndex is a primitive int, so it is always sent; for example, page 2 adds
     * token=...&pageIndex=2 to the given address. Retrofit leaves a String query parameter such as
     * token out of the URL when its value is null, so a null token still sends a request, just
     * without that parameter.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<RentInfo>> listRents(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<RentInfo>> getRent(@Url String url, @Query("token") String token, @Query("id") int id);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<DeviceShareInfo>> listDeviceShares(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<DeviceShareInfo>> getDeviceShare(@Url String url, @Query("token") String token, @Query("id") int id);

    /**
     * Query parameters are appended in the order the arguments are declared, so status comes
     * before pageIndex. A null status drops that filter from the request entirely.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<BillInfo>> listBills(@Url String url, @Query("token") String token, @Query("status") String status, @Query("pageIndex") int pageIndex);

    /**
     * The leading slash resolves this path from the host root of ApiClient's base address, so any
     * path segment in the base URL is dropped. The Map is serialized by the Gson instance built
     * there, so any Date value in it is written in that class's millisecond 'Z' pattern.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/bill/appBillWxPay")
    Observable<ApiResult<WxPayInfo>> createWxPay(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<BillInfo>> getBill(@Url String url, @Query("token") String token, @Query("billId") int billId);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<NoticeInfo>> getLandlordNotice(@Url String url, @Query("token") String token, @Query("landlordNoticeId") int landlordNoticeId);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<NoticeInfo>> listNotices(@Url String url, @Query("token") String token, @Query("pageIndex") int pageIndex);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<RepairInfo>> listRepairs(@Url String url, @Query("token") String token, @Query("repairStatus") String repairStatus, @Query("pageIndex") int pageIndex);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<RepairInfo>> getRepair(@Url String url, @Query("token") String token, @Query("repairId") int repairId);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<SelectRoomInfo>> listSelectRooms(@Url String url, @Query("token") String token);

    /**
     * EmptyData means a successful call carries no payload. A non-2xx status reaches subscribers
     * as an error, but a failure reported only inside the ApiResult wrapper arrives as a normal
     * item, so subscribers must read the wrapper to see it.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/repair/addRepair")
    Observable<ApiResult<EmptyData>> addRepair(@Body Map<String, Object> params);

    /**
     * With Gson's default settings, Map entries whose value is null are left out of the JSON body
     * instead of being written as null.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/repair/revokeRepair")
    Observable<ApiResult<EmptyData>> revokeRepair(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<MineUserInfo>> getMineUser(@Url String url, @Query("token") String token);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/updateUserInfo")
    Observable<ApiResult<EmptyData>> updateUserInfo(@Body Map<String, Object> params);

    /**
     * Only the address is passed, so any query values this request needs must already be part of
     * the url string.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<QNYInfo>> getQnyToken(@Url String url);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/submitSuggestion")
    Observable<ApiResult<EmptyData>> submitSuggestion(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<RepairDeviceInfo>> listRepairDevices(@Url String url);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<WxConfigInfo>> getWxConfig(@Url String url);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<AgreementInfo>> getAgreement(@Url String url, @Query("type") String type);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/addAccessControl")
    Observable<ApiResult<EmptyData>> addAccessControl(@Body Map<String, Object> params);

    /**
     * The boolean is always sent, written as the text true or false.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<AccessControlInfo>> listAccessControls(@Url String url, @Query("token") String token, @Query("showOffline") boolean showOffline);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/addDeviceShare")
    Observable<ApiResult<ShareInfo>> addDeviceShare(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/removeDeviceShare")
    Observable<ApiResult<EmptyData>> removeDeviceShare(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/deleteTiming")
    Observable<ApiResult<EmptyData>> deleteTiming(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/updDeviceSort")
    Observable<ApiResult<EmptyData>> updateDeviceSort(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<DeviceSortInfo>> listDeviceSorts(@Url String url, @Query("token") String token);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<DeviceDetailInfo>> getDeviceDetail(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId);

    /**
     * id is always present in the query, while mId is left out when it is null.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<DeviceTimingInfo>> getDeviceTiming(@Url String url, @Query("token") String token, @Query("id") int id, @Query("mId") String mId);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<DeviceCycleTimingInfo>> getDeviceCycleTiming(@Url String url, @Query("token") String token, @Query("id") int id);

    /**
     * Unlike the token-first methods around it, id is declared before token, so the query string
     * starts with id.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<DeviceTimingInfo>> listDeviceTimings(@Url String url, @Query("id") int id, @Query("token") String token);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/updateStatus")
    Observable<ApiResult<EmptyData>> updateStatus(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/deleteDevice")
    Observable<ApiResult<EmptyData>> deleteDevice(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/addTiming")
    Observable<ApiResult<EmptyData>> addTiming(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/updateTiming")
    Observable<ApiResult<EmptyData>> updateTiming(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/addOrUpdCycleTiming")
    Observable<ApiResult<EmptyData>> addOrUpdateCycleTiming(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/updDeviceName")
    Observable<ApiResult<EmptyData>> updateDeviceName(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/powerOnSet")
    Observable<ApiResult<EmptyData>> setPowerOnConfig(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/updateDeviceThingStatus")
    Observable<ApiResult<EmptyData>> updateDeviceThingStatus(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiListResult<OperateLogInfo>> listOperateLogs(@Url String url, @Query("token") String token, @Query("deviceId") String deviceId, @Query("pageIndex") int pageIndex);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/otaUpd")
    Observable<ApiResult<EmptyData>> upgradeDeviceOta(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/deleteDeviceShare")
    Observable<ApiResult<EmptyData>> deleteDeviceShare(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/customerRegister")
    Observable<ApiResult<PublicKeyInfo>> registerCustomer(@Body RequestBody body);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/customerLogin")
    Observable<ApiResult<PublicKeyInfo>> loginCustomer(@Body RequestBody body);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/customerWeChatBindTelephone")
    Observable<ApiResult<PublicKeyInfo>> bindWeChatTelephone(@Body RequestBody body);

    /**
     * With Map<String, String>, Gson writes every value as a JSON string, whereas the Map<String,
     * Object> bodies keep numbers and booleans as JSON numbers and booleans.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/customerGetVerifyCode")
    Observable<ApiResult<PublicKeyInfo>> getVerifyCode(@Body Map<String, String> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/landlordGetPublicKey")
    Observable<ApiResult<PublicKeyInfo>> getLandlordPublicKey(@Body Map<String, String> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/landlordSetPassword")
    Observable<ApiResult<EmptyData>> setLandlordPassword(@Body Map<String, Object> params);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/landlordResetPassword")
    Observable<ApiResult<PublicKeyInfo>> resetLandlordPassword(@Body RequestBody body);

    /**
     * There is no leading slash, so "v2/device/add" resolves against the base URL's path; because
     * the base ends in "/", the request goes to base + "v2/device/add". This header has no
     * charset, and it overrides whatever media type the RequestBody carries.
     */
    @Headers({"Content-Type:application/json"})
    @POST(value = "v2/device/add")
    Observable<ApiResultWeLink<DeviceAddInfo>> addWeLinkDevice(@Body RequestBody body);

    /**
     * "ap" is a relative path too, so it is appended to the base address's path rather than to the
     * host root. The result is decoded into ApiResultWeLink, not ApiResult.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "ap")
    Observable<ApiResultWeLink<EmptyData>> postWeLinkRequest(@Body RequestBody body);

    /**
     * Cache-Control: no-store is sent as a request header, and Accept asks for JSON. The response
     * is parsed directly into DeviceInfo with no result wrapper, so there is no wrapper status for
     * the caller to check.
     */
    @Headers({"Accept: application/json", "Content-Type:application/json;charset=UTF-8", "Package-Name: com.zenvira.chaodewang", "Cache-Control: no-store"})
    @GET
    Observable<DeviceInfo> getDevice(@Url String url);

    /**
     * This also decodes the response body straight into WsAddressInfo. Only the header differs
     * from getDevice: plain application/json, with no Accept or cache headers.
     */
    @Headers({"Content-Type:application/json"})
    @GET
    Observable<WsAddressInfo> getWsAddress(@Url String url);

    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/customer/customerGetPublicKey")
    Observable<ApiResult<PublicKeyInfo>> getPublicKey(@Body Map<String, String> params);

    /**
     * Same request shape as getCurrentUser: a token query parameter on a caller-supplied address,
     * decoded into ApiResult<UserInfo>.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @GET
    Observable<ApiResult<UserInfo>> getAccessToken(@Url String url, @Query("token") String token);

    /**
     * Like the other Map bodies, the keys are sent exactly as the caller puts them in the map.
     * Nothing here checks that the entries match what getDeviceCycleTiming returned.
     */
    @Headers({"Content-Type:application/json;charset=UTF-8"})
    @POST(value = "/accessControlDevice/deleteCycleTiming")
    Observable<ApiResult<EmptyData>> deleteCycleTiming(@Body Map<String, Object> params);
}
