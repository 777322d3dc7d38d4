package e.t;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import app.imageselector.ImageSelectorOptions;
import event.bus.CallbackObserver;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.functions.Consumer;

import java.io.ByteArrayOutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import ui.util.BooleanCallback;
import ui.util.CountdownCallback;

/**
 * The app's static helpers: Rx glue, the send-code countdown, random strings, the request
 * signatures and RSA, Wi-Fi and address helpers, and small text helpers.
 */
public class z {

    /**
     * 62 symbols; a(int) picks each character uniformly through nextInt(CHARS.length()).
     */
    private static final String CHARS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** Counts down from seconds on the code button; CountdownCallback shows each second. */
    public static void a(TextView textView, long seconds, LifecycleOwner owner) {
        // Emits 0..seconds-1, the first at once and then one per second; the map turns them into
        // seconds..1. With 60, the callback sees 60, 59, ..., 1 and never 0 from onNext. With 0,
        // nothing is emitted; a negative count throws IllegalArgumentException. Disposal on
        // ON_DESTROY stops updates to a view that is gone.
        Observable.intervalRange(0, seconds, 0, 1, TimeUnit.SECONDS)
                .map(passed -> seconds - passed)
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(owner, Lifecycle.Event.ON_DESTROY)))
                .subscribe(new CountdownCallback(textView));
    }

    public static void a(Throwable throwable) {
        // Rethrows only fatal errors such as VirtualMachineError or LinkageError; any other
        // throwable returns normally.
        Exceptions.throwIfFatal(throwable);
    }

    /** Throws NullPointerException when any of the values is null. */
    public static void a(Object[] values) {
        // A null array throws at the loop itself; an empty array passes.
        for (Object value : values) {
            if (value == null) {
                throw new NullPointerException();
            }
        }
    }

    /** Subscribes the consumers to the flowable and returns the subscription. */
    public static <T> Disposable a(Flowable<T> flowable, Consumer<? super T> onNext, Consumer<? super Throwable> onError) {
        // Requesting Long.MAX_VALUE on subscribe turns off backpressure, so every item is
        // delivered as it arrives. Completion is ignored.
        CallbackObserver<T> observer = new CallbackObserver<>(onNext, onError, () -> {
        }, subscription -> subscription.request(Long.MAX_VALUE));
        flowable.subscribe(observer);
        // The observer itself is handed back as the Disposable.
        return observer;
    }

    /** count random letters and digits. */
    public static String a(int count) {
        StringBuilder builder = new StringBuilder();
        // A count of zero or less gives an empty string.
        for (int i = 0; i < count; i++) {
            builder.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    /** A fresh nonce: 8 random letters and digits. */
    public static String g() {
        return a(8);
    }

    /**
     * RSA/ECB/PKCS1Padding with the server's public key (Base64 of X.509): the UTF-8 text is cut
     * into blocks of (modulus bytes - 11), each encrypted, the results joined, then Base64.
     */
    public static String b(String json, String publicKey) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(publicKey, Base64.NO_WRAP)));
            // PKCS#1 v1.5 padding takes 11 bytes of each block. A 2048-bit key gives 256 - 11 =
            // 245 plain bytes per block, so 500 bytes make 3 blocks and 768 cipher bytes before
            // Base64.
            int block = (((RSAPublicKey) key).getModulus().bitLength() + 7) / 8 - 11;
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            byte[] plain = json.getBytes(StandardCharsets.UTF_8);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Empty json yields no blocks and returns an empty string.
            for (int i = 0; i < plain.length; i += block) {
                out.write(cipher.doFinal(plain, i, Math.min(block, plain.length - i)));
            }
            return Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP);
        } catch (Exception e) {
            // A malformed key or any cipher failure surfaces as an unchecked
            // IllegalStateException.
            throw new IllegalStateException(e);
        }
    }

    /** Payload signature: lowercase hex HmacSHA256 of json keyed with aesKey. */
    public static String c(String aesKey, String json) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            // The key is the UTF-8 bytes of aesKey as given, not Base64-decoded.
            mac.init(new SecretKeySpec(aesKey.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return hex(mac.doFinal(json.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lowercase hex SHA-256 of the text. */
    public static String i(String text) {
        try {
            return hex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Phone signature sent with the code and key requests. */
    public static String m(String phone) {
        return i(phone);
    }

    private static String hex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        for (byte b : bytes) {
            // Two digits per byte, negatives included, so a 32-byte SHA-256 digest gives 64
            // characters.
            builder.append(String.format("%02x", b));
        }
        return builder.toString();
    }

    public static boolean j(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    public static String n(String text) {
        return text == null ? "" : text;
    }

    public static long e() {
        return System.currentTimeMillis();
    }

    /** Formats ms as "yyyy-MM-dd HH:mm", the pattern the date picker reads back. */
    public static String a(long millis) {
        // A new formatter on every call, since SimpleDateFormat is not thread-safe. It uses the
        // device's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(millis));
    }

    /** The first non-loopback address of this device: IPv4 when ipv4 is set, else IPv6; or null. */
    public static InetAddress b(boolean ipv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface networkInterface : interfaces) {
                for (InetAddress address : Collections.list(networkInterface.getInetAddresses())) {
                    // Comparing instanceof with ipv4 selects the family in one test. The first
                    // match in enumeration order wins, and link-local IPv6 addresses count.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == ipv4) {
                        return address;
                    }
                }
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Joins the Wi-Fi network ssid with password (WPA), leaving ssidToLeave; callback gets whether
     * the join was accepted.
     */
    @SuppressLint("MissingPermission")
    public static void a(Context context, String ssid, String password, String ssidToLeave, BooleanCallback callback) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (!wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
        if (wifiManager.getConfiguredNetworks() != null) {
            for (WifiConfiguration configured : wifiManager.getConfiguredNetworks()) {
                // WifiConfiguration.SSID holds the name inside double quotes, so the comparison
                // adds them.
                if (("\"" + ssidToLeave + "\"").equals(configured.SSID)) {
                    wifiManager.disableNetwork(configured.networkId);
                }
            }
        }
        WifiConfiguration configuration = new WifiConfiguration();
        // A quoted SSID and a quoted preSharedKey mark a plain-text name and passphrase.
        configuration.SSID = "\"" + ssid + "\"";
        configuration.preSharedKey = "\"" + password + "\"";
        int networkId = wifiManager.addNetwork(configuration);
        // The calls short-circuit, so enableNetwork and reconnect run only after addNetwork
        // returns an id. The result is true only if all three succeed, which is not the same as
        // being connected.
        boolean joined = networkId != -1 && wifiManager.enableNetwork(networkId, true) && wifiManager.reconnect();
        // The callback runs synchronously on the caller's thread.
        callback.onResult(joined);
    }

    /**
     * The image selector's options, for the caller to fill in and start.
     */
    public static ImageSelectorOptions c() {
        return new ImageSelectorOptions();
    }
}
