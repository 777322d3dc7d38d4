package app.net;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;

import app.api.ApiClient;
import app.api.observer.ApiObserver;
import app.event.EventBus;

import com.zenvira.chaodewang.api.result.entity.DeviceDetailInfo;
import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.api.result.entity.WsHandInfo;
import com.zenvira.chaodewang.api.result.entity.WsUpdateInfo;

import e.t.z;

import h.c.a.a.e_2;
import h.i.b.k_2;

import i.a.o.a.a;
import i.a.w.b;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import l.b0;
import l.e0;
import l.g0;
import l.k0;
import l.l0;

import m.h_2;

import okhttp3.internal.ws.RealWebSocket;

import org.json.JSONException;
import org.json.JSONObject;

public class SocketManager {

    @SuppressLint("StaticFieldLeak")
    public static SocketManager instance;

    /**
     * Double-checked locking with a non-volatile field. The lock only prevents two threads from
     * both creating the instance at the same time.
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

    public String serverUrl = "wss://cn-pconnect1.coolkit.cc:8080/api/ws";

    public k0 socket;

    public final void connect(String url){

        b0.a httpBuilder = new b0.a();
        httpBuilder.b(60, TimeUnit.SECONDS);
        httpBuilder.c(60, TimeUnit.SECONDS);
        httpBuilder.a(60, TimeUnit.SECONDS);
        final b0 client = new b0(httpBuilder);
        // Any previous socket is cancelled before the new one opens, so only one connection stays
        // live.
        if(null != socket){
            socket.cancel();
        }
        final e0 request = new e0.a().b(url).a();
        RealWebSocket ws = new RealWebSocket(request, new SocketListener(), new Random(), client.B);
        ws.connect(client);
        // The field is replaced before the open handshake finishes. Callers that send right away
        // may reach a socket that is still connecting.
        socket = ws;
        client.b.b().shutdown();
    }

    public void requestUpgrade(String deviceId,String fwVersion){
        Map<String, Object> params = new HashMap<>();
        params.put("deviceId",deviceId);
        params.put("newVersion",fwVersion);
        // The request is given a 3-second timeout. A success is announced on the event bus, and
        // failures are silently dropped.
        ApiClient.getService().updateDeviceVersion(params)
                .a(3L, TimeUnit.SECONDS)
                .b(b.b())
                .a(a.a())
                .a(new ApiObserver<EmptyData>() {

                    @Override
                    public void onFailure(String code, String message) {
                    }

                    @Override
                    public void onSuccess(EmptyData data) {
                        EventBus.Events.INSTANCE.post("","UPDATE_DEVICE_SUC_CODE");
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

    public Activity activity;

    public void sendOtaUpgrade(String deviceId, DeviceDetailInfo.OtaInfoDtoBean otaInfoDtoBean) {
        k_2 gson = new k_2();
        // The JSON is built by hand. The device id and api key are inserted without escaping, so a
        // quote in either one breaks the message. sequence is in milliseconds and sent as a
        // string.
        String msg = "{" +
                "\"action\":\"upgrade\"," +
                "\"deviceid\":"+"\""+deviceId+"\""+","+
                "\"apikey\":"+"\""+ LoginInfo.getInstance().getApiKey()+"\""+","+
                "\"userAgent\":"+"\""+"app"+"\""+","+
                "\"sequence\":"+"\""+System.currentTimeMillis()+"\""+","+
                "\"ts\":"+0+","+
                "\"params\":"+gson.a(otaInfoDtoBean)+
             "}";
        if(null != socket){
            socket.send(msg);
        }
        e_2.a().b(deviceId,deviceId);
    }

    public final class SocketListener extends l0 {

        @Override
        public void a(k0 webSocket, g0 response) {
            super.a(webSocket, response);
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
        public void b(k0 webSocket, int code, String reason) {
            super.b(webSocket, code, reason);
        }

        @Override
        public void a(k0 webSocket, h_2 bytes) {
            super.a(webSocket, bytes);
        }

        @Override
        public void a(k0 webSocket, String text) {
            super.a(webSocket, text);
            String t = "receive text:"+text;
            if(null != activity)activity.runOnUiThread(() -> logText(t));
            // The default delay before the ping is 90 seconds. When hbl is 1, the delay becomes
            // hbInterval plus 7 seconds. For example, hbInterval 145 gives 152000 ms.
            int time = 90*1000;
            WsHandInfo info = new k_2().a(text, WsHandInfo.class);
            if(null != info && info.getError() == 0 && null != info.getConfig()){
                if(1 == info.getConfig().getHbl()){
                    time = (7+info.getConfig().getHbInterval())*1000;
                }
                // Only one ping is scheduled, and only after a reply with error 0 and a config.
                // Each such reply starts its own new Timer thread.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if(null != socket){
                            socket.send("ping");
                        }
                    }
                },time);
            }
            // The same text is parsed a second time as an update message, so a single frame can
            // trigger both the heartbeat and the device events.
            WsUpdateInfo wsUpdateInfo = new k_2().a(text, WsUpdateInfo.class);
            if(null != wsUpdateInfo){
                if("update".equals(wsUpdateInfo.getAction())){
                    String deviceid = wsUpdateInfo.getDeviceid();
                    if(null != wsUpdateInfo.getParams()){
                        // A single switch value takes priority. The multi-channel switches are
                        // posted only when that single value is absent.
                        if(null != wsUpdateInfo.getParams().getSwitchX()){
                            if("on".equals(wsUpdateInfo.getParams().getSwitchX())){
                                EventBus.Events.INSTANCE.post(deviceid,"OPEN_DEVICE_SUC_CODE");
                            }else if("off".equals(wsUpdateInfo.getParams().getSwitchX())){
                                EventBus.Events.INSTANCE.post(deviceid,"CLOSE_DEVICE_SUC_CODE");
                            }
                        }else if(null != wsUpdateInfo.getParams().getSwitches()){
                            EventBus.Events.INSTANCE.post(wsUpdateInfo,"CHANNEL_DEVICE_SWITCH_CODE");
                        }
                        if(null != wsUpdateInfo.getParams().getFwVersion()){
                            requestUpgrade(deviceid,wsUpdateInfo.getParams().getFwVersion());
                            e_2.a().b(deviceid);
                        }
                    }
                }else if("sysmsg".equals(wsUpdateInfo.getAction())) {
                    String deviceid = wsUpdateInfo.getDeviceid();
                    if(null != wsUpdateInfo.getParams().getOnline()){
                        if("true".equals(wsUpdateInfo.getParams().getOnline())){
                            EventBus.Events.INSTANCE.post(deviceid,"ONLINE_DEVICE_SUC_CODE");
                        }else if("false".equals(wsUpdateInfo.getParams().getOnline())){
                            EventBus.Events.INSTANCE.post(deviceid,"OFFLINE_DEVICE_SUC_CODE");
                        }
                    }
                }
            }
        }

        @Override
        public void a(k0 webSocket, int code, String reason) {
            super.a(webSocket, code, reason);
        }

        @Override
        public void a(k0 webSocket, Throwable t, g0 response) {
            // Any failure reconnects right away to the fixed server URL, with no delay and no
            // retry limit.
            connect(serverUrl);
            super.a(webSocket, t, response);
        }

    }

}
