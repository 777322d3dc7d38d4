/*
 * Keeps one app-wide WebSocket to the device server and turns its frames into bus events. connect
 * opens the socket with a SocketListener, and when the socket opens the listener sends a
 * userOnline frame built from the login data. A handshake reply that carries a config starts a
 * repeating ping. Later update and sysmsg frames post switch, channel and online events, and an
 * update that carries a firmware version asks the API to start an upgrade. sendOtaUpgrade pushes
 * an upgrade command and leaves a per-device marker in SPUtils that such an update removes.
 */
package app.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import app.api.ApiClient;
import app.api.observer.ApiObserver;
import event.bus.EventBus;

import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.WsHandInfo;
import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;

import e.t.z;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.Gson;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {

    @SuppressLint("StaticFieldLeak")
    public static SocketManager instance;

    /**
     * The lock and second null check stop two threads that both saw null from each creating an
     * instance.
     */
    public static SocketManager getInstance() {
        if(null == instance){
            synchronized (SocketManager.class){
                if(null == instance){
                    instance = new SocketManager();
                }
            }
        }
        return instance;
    }

    /**
     * The URL that onFailure reconnects to; connect itself accepts any URL.
     */
    public String serverUrl = "wss://cn-pconnect1.coolkit.cc:8080/api/ws";

    /**
     * The socket in use. The listener sends on it, and onFailure compares against it to decide
     * whether to reconnect.
     */
    public WebSocket socket;

    /**
     * Only one ping timer is kept, so a later handshake reply can cancel the earlier one.
     */
    public Timer heartbeat;

    /**
     * Each call builds a new client with 60-second read, write and connect timeouts, cancels any
     * previous socket, and starts a new one with its own SocketListener.
     */
    public final void connect(String url){

        OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
        httpBuilder.readTimeout(60, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(60, TimeUnit.SECONDS);
        httpBuilder.connectTimeout(60, TimeUnit.SECONDS);
        final OkHttpClient client = httpBuilder.build();
        if(null != socket){
            socket.cancel();
        }
        final Request request = new Request.Builder().url(url).build();
        // The client sets no ping interval, so OkHttp sends no pings of its own; keep-alive comes
        // from the heartbeat timer in onMessage.
        RealWebSocket ws = new RealWebSocket(request, new SocketListener(), new Random(), client.pingIntervalMillis());
        ws.connect(client);
        socket = ws;
        // Shutting the dispatcher's executor down stops this client from accepting more calls. The
        // connect call already submitted keeps running.
        client.dispatcher().executorService().shutdown();
    }

    /**
     * Asks the API to upgrade deviceId to fwVersion on an IO thread, with a 3-second timeout. On
     * success it posts UPDATE_DEVICE_SUC_CODE with an empty payload on the main thread; failures
     * are ignored.
     */
    public void requestUpgrade(String deviceId,String fwVersion){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId",deviceId);
        params.put("newVersion",fwVersion);
        ApiClient.getService().upgradeDeviceOta(params)
                .timeout(3L, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiObserver<EmptyData>() {

                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        EventBus.RxBusHolder.instance.post("","UPDATE_DEVICE_SUC_CODE");
                    }

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onFinish() {

                    }

                });
    }

    public static void logText(String text) {
        Log.e("TAG","text: "+text);
    }

    /**
     * When set, each received text frame is logged on this activity's UI thread; when null,
     * nothing is logged.
     */
    public Activity activity;

    /**
     * Builds the upgrade frame by hand: Gson serializes the OTA bean into params, sequence is the
     * current time in milliseconds as a string, and ts is 0. The deviceId is then stored in
     * SPUtils under its own key, whether or not a socket existed to send on. An update frame with
     * a firmware version removes that entry.
     */
    public void sendOtaUpgrade(String deviceId, DeviceDetailInfo.OtaInfoDtoBean otaInfoDtoBean) {
        Gson gson = new Gson();
        String msg = "{" +
                "\"action\":\"upgrade\"," +
                "\"deviceid\":"+"\""+deviceId+"\""+","+
                "\"apikey\":"+"\""+ LoginInfo.getInstance().getApiKey()+"\""+","+
                "\"userAgent\":"+"\""+"app"+"\""+","+
                "\"sequence\":"+"\""+System.currentTimeMillis()+"\""+","+
                "\"ts\":"+0+","+
                "\"params\":"+gson.toJson(otaInfoDtoBean)+
             "}";
        if(null != socket){
            socket.send(msg);
        }
        SPUtils.getInstance().put(deviceId,deviceId);
    }

    public final class SocketListener extends WebSocketListener {

        @Override
        public void onOpen(WebSocket webSocket, Response response) {
            super.onOpen(webSocket, response);
            try {
                JSONObject job = new JSONObject();
                job.put("action", "userOnline");
                job.put("at", LoginInfo.getInstance().getAt());
                job.put("userAgent", "app");
                job.put("apikey", LoginInfo.getInstance().getApiKey());
                job.put("appid",LoginInfo.getInstance().getAppId());
                job.put("nonce", z.g());
                job.put("ts", System.currentTimeMillis() / 1000);
                job.put("sequence", System.currentTimeMillis());
                job.put("version", 8);
                if(null != socket){
                    socket.send(job.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onClosed(WebSocket webSocket, int code, String reason) {
            super.onClosed(webSocket, code, reason);
        }

        @Override
        public void onMessage(WebSocket webSocket, ByteString bytes) {
            super.onMessage(webSocket, bytes);
        }

        @Override
        public void onMessage(WebSocket webSocket, String text) {
            super.onMessage(webSocket, text);
            if(null != activity)activity.runOnUiThread(() -> logText("receive text:"+text));
            // The ping delay defaults to 90 seconds. When the config has hbl 1, the delay becomes
            // hbInterval plus 7 seconds, so an hbInterval of 145 gives 152000 ms.
            int time = 90*1000;
            // A frame that is not a JSON object (a "pong") carries no status and is skipped, so it
            // cannot fail the socket.
            if(!text.trim().startsWith("{")) return;
            WsHandInfo info = new Gson().fromJson(text, WsHandInfo.class);
            if(null != info && info.getError() == 0 && null != info.getConfig()){
                if(1 == info.getConfig().getHbl()){
                    time = (7+info.getConfig().getHbInterval())*1000;
                }
                // The ping repeats at that delay, from a reply with error 0 and a config. Each
                // such reply replaces the heartbeat of the one before.
                if(null != heartbeat){
                    heartbeat.cancel();
                }
                heartbeat = new Timer();
                heartbeat.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(null != socket){
                            socket.send("ping");
                        }
                    }
                },time,time);
            }
            // The same text is parsed again as an update, so every JSON frame passes through both
            // branches and one frame can both reset the heartbeat and raise events.
            WsUpdateInfo wsUpdateInfo = new Gson().fromJson(text, WsUpdateInfo.class);
            if(null != wsUpdateInfo){
                if("update".equals(wsUpdateInfo.getAction())){
                    String deviceid = wsUpdateInfo.getDeviceid();
                    if(null != wsUpdateInfo.getParams()){
                        // A single-switch device reports on or off and posts its device id. A
                        // switches list is checked only when that field is absent, and it posts
                        // the whole update.
                        if(null != wsUpdateInfo.getParams().getSwitchX()){
                            if("on".equals(wsUpdateInfo.getParams().getSwitchX())){
                                EventBus.RxBusHolder.instance.post(deviceid,"OPEN_DEVICE_SUC_CODE");
                            }else if("off".equals(wsUpdateInfo.getParams().getSwitchX())){
                                EventBus.RxBusHolder.instance.post(deviceid,"CLOSE_DEVICE_SUC_CODE");
                            }
                        }else if(null != wsUpdateInfo.getParams().getSwitches()){
                            EventBus.RxBusHolder.instance.post(wsUpdateInfo,"CHANNEL_DEVICE_SWITCH_CODE");
                        }
                        // A reported firmware version requests the upgrade through the API and
                        // clears the marker that sendOtaUpgrade stored for the device.
                        if(null != wsUpdateInfo.getParams().getFwVersion()){
                            requestUpgrade(deviceid,wsUpdateInfo.getParams().getFwVersion());
                            SPUtils.getInstance().remove(deviceid);
                        }
                    }
                }else if("sysmsg".equals(wsUpdateInfo.getAction())) {
                    String deviceid = wsUpdateInfo.getDeviceid();
                    if(null != wsUpdateInfo.getParams() && null != wsUpdateInfo.getParams().getOnline()){
                        if("true".equals(wsUpdateInfo.getParams().getOnline())){
                            EventBus.RxBusHolder.instance.post(deviceid,"ONLINE_DEVICE_SUC_CODE");
                        }else if("false".equals(wsUpdateInfo.getParams().getOnline())){
                            EventBus.RxBusHolder.instance.post(deviceid,"OFFLINE_DEVICE_SUC_CODE");
                        }
                    }
                }
            }
        }

        @Override
        public void onClosing(WebSocket webSocket, int code, String reason) {
            super.onClosing(webSocket, code, reason);
        }

        @Override
        public void onFailure(WebSocket webSocket, Throwable t, Response response) {
            // A failure reconnects to the fixed server URL five seconds later, unless another
            // socket has replaced this one by then.
            new Timer().schedule(new TimerTask() {
                @Override
                public void run() {
                    if(webSocket == socket){
                        connect(serverUrl);
                    }
                }
            },5000);
            super.onFailure(webSocket, t, response);
        }

    }

}
