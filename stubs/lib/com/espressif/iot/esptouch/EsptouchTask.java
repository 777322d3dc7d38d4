// Stand-in for EspTouch (com.espressif.iot.esptouch, not served on Maven Central) EsptouchTask. It plays the
// device's side of ESP-Touch: instead of encoding the Wi-Fi settings into UDP packet lengths for a device to
// sniff, it hands them to the device (the stand-in device) over HTTP: POST http://<address>/touch with JSON
// {ssid, bssid, password}; password is the (already encoded) password bytes read as ISO-8859-1 text and
// bssid is "aa:bb:cc:dd:ee:ff". The address is the system property device.ap.address (default 10.10.7.1);
// a device that answers 2xx is reported as found at that address.
package com.espressif.iot.esptouch;

import android.content.Context;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class EsptouchTask {
    private static final int TIMEOUT_MILLIS = 10000;

    private final byte[] mApSsid;
    private final byte[] mApBssid;
    private final byte[] mApPassword;
    private volatile boolean mIsInterrupted;
    private volatile HttpURLConnection mConnection;

    public EsptouchTask(byte[] apSsid, byte[] apBssid, byte[] apPassword, Context context) {
        mApSsid = apSsid;
        mApBssid = apBssid;
        mApPassword = apPassword;
    }

    /** Broadcast or multicast packets in the real protocol; HTTP here, so nothing changes. */
    public void setPackageBroadcast(boolean broadcast) {
    }

    public void interrupt() {
        mIsInterrupted = true;
        HttpURLConnection connection = mConnection;
        if (connection != null) {
            connection.disconnect();
        }
    }

    public boolean isCancelled() {
        return mIsInterrupted;
    }

    /** Blocks until the device answers; one result, which is cancelled if interrupt() came first. */
    public List<IEsptouchResult> executeForResults(int expectTaskResultCount) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new RuntimeException("Don't call the esptouch Task at Main(UI) thread directly.");
        }
        String address = System.getProperty("device.ap.address", "10.10.7.1");
        StringBuilder bssid = new StringBuilder();
        for (byte b : mApBssid) {
            bssid.append(bssid.length() == 0 ? "" : ":").append(String.format("%02x", b & 0xff));
        }
        boolean suc = false;
        InetAddress inetAddress = null;
        try {
            JSONObject body = new JSONObject();
            body.put("ssid", new String(mApSsid, StandardCharsets.UTF_8));
            body.put("bssid", bssid.toString());
            body.put("password", new String(mApPassword, StandardCharsets.ISO_8859_1));
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + address + "/touch").openConnection();
            mConnection = connection;
            connection.setConnectTimeout(TIMEOUT_MILLIS);
            connection.setReadTimeout(TIMEOUT_MILLIS);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/json");
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            int code = connection.getResponseCode();
            connection.disconnect();
            if (code / 100 == 2) {
                suc = true;
                inetAddress = InetAddress.getByName(address);
            }
        } catch (IOException | JSONException e) {
            suc = false;
        }
        EsptouchResult result = new EsptouchResult(suc && !mIsInterrupted, bssid.toString(), inetAddress);
        result.setIsCancelled(mIsInterrupted);
        List<IEsptouchResult> results = new ArrayList<>();
        results.add(result);
        return results;
    }
}
