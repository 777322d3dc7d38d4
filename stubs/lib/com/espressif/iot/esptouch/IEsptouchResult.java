// Stand-in for EspTouch (com.espressif.iot.esptouch, not served on Maven Central) IEsptouchResult: what an
// EsptouchTask learnt of one device: whether it took the Wi-Fi settings, its BSSID and address.
package com.espressif.iot.esptouch;

import java.net.InetAddress;

public interface IEsptouchResult {
    boolean isSuc();

    String getBssid();

    boolean isCancelled();

    InetAddress getInetAddress();
}
