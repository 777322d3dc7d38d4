// Stand-in for EspTouch (com.espressif.iot.esptouch, not served on Maven Central) EsptouchResult: the
// IEsptouchResult an EsptouchTask reports.
package com.espressif.iot.esptouch;

import java.net.InetAddress;
import java.util.concurrent.atomic.AtomicBoolean;

public class EsptouchResult implements IEsptouchResult {
    private final boolean mIsSuc;
    private final String mBssid;
    private final InetAddress mInetAddress;
    private final AtomicBoolean mIsCancelled = new AtomicBoolean(false);

    public EsptouchResult(boolean isSuc, String bssid, InetAddress inetAddress) {
        mIsSuc = isSuc;
        mBssid = bssid;
        mInetAddress = inetAddress;
    }

    @Override
    public boolean isSuc() {
        return mIsSuc;
    }

    @Override
    public String getBssid() {
        return mBssid;
    }

    @Override
    public boolean isCancelled() {
        return mIsCancelled.get();
    }

    public void setIsCancelled(boolean isCancelled) {
        mIsCancelled.set(isCancelled);
    }

    @Override
    public InetAddress getInetAddress() {
        return mInetAddress;
    }
}
