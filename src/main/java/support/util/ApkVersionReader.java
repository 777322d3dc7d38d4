package support.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;


import e.t.z;

import java.io.File;

/**
 * Text and Rx helpers the screens call by these names; the shared ones are e.t.z's. Also an apk file's version code.
 */
public class ApkVersionReader {

    public static boolean isEmpty(CharSequence text) {
        return z.j(text);
    }

    public static String nullToEmpty(String text) {
        return z.n(text);
    }

    /** For amounts and readings: an empty value reads as "0", so it can be parsed as a number. */
    public static String nonNull(String number) {
        // Null or empty becomes "0". Other text is returned unchanged, numeric or not.
        return z.j(number) ? "0" : number;
    }

    public static boolean isNumeric(String text) {
        // Only ASCII digits 0-9: a sign, decimal point or space makes it false, so "-1" and "1.5"
        // are not numeric.
        return !z.j(text) && text.matches("\\d+");
    }

    public static void startCountDown(TextView textView, long seconds, LifecycleOwner owner) {
        z.a(textView, seconds, owner);
    }

    /** The version code of the apk file, or 0 if it is missing or not an apk. */
    public static int getApkVersion(Context context, File apkFile) {
        // Flags 0 asks only for basic package info. The result is null when the file is missing or
        // cannot be read as an apk.
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkFile.getAbsolutePath(), 0);
        return info == null ? 0 : info.versionCode;
    }
}
