/*
 * WebView that, at construction, turns on JavaScript, zoom, a wide viewport and DOM storage,
 * disables caching, and appends an app-specific suffix to its user agent. It also gives the QMUI
 * base class a top inset equal to the top bar height.
 */
package com.zenvira.chaodewang.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;

import com.qmuiteam.qmui.widget.webview.QMUIWebView;
import com.zenvira.chaodewang.R;

import com.qmuiteam.qmui.util.QMUIResHelper;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIPackageHelper;

public class QDWebView extends QMUIWebView {

    public QDWebView(Context context) {
        this(context, null);
    }

    public QDWebView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.webViewStyle);
    }

    public QDWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initWebSettings(context);
    }

    @Override
    public int getExtraInsetTop(float scale) {
        // The top bar height in pixels is divided by the scale; for example, 168 px at scale 3
        // gives 56.
        return (int) (QMUIResHelper.getAttrDimen(getContext(), R.attr.qmui_topbar_height) / scale);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebSettings(Context context) {

        WebSettings mWebSettings = getSettings();

        //设置支持js脚本
        mWebSettings.setJavaScriptEnabled(true);

        //设置可以缩放
        mWebSettings.setSupportZoom(true);
        //用于设置webView放大缩小按钮是否显示
        mWebSettings.setBuiltInZoomControls(true);
        //设置webView的编码类型
        mWebSettings.setDefaultTextEncodingName("");

        //切换为宽视图，好处，从此告诉webView，它的宽度就是设备的宽度，坏处，webView显示的图像可能比原来大
        mWebSettings.setUseWideViewPort(true);
        //表示告诉webView当前屏幕多大，它就多大，与UseWideViewPort参数配合使用，因为UseWideViewPort经常会导致过大，
        mWebSettings.setLoadWithOverviewMode(true);

        mWebSettings.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes every load go to the network instead of the HTTP cache.
        mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        int textSize = 100;
        mWebSettings.setTextZoom(textSize);
        // Mixed content mode exists only from Lollipop on, so older versions skip the call.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 开启混合模式
            mWebSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // Width and height are concatenated with nothing between them, so 1080 and 2340 give
        // 10802340.
        String screenSize = QMUIDisplayHelper.getScreenWidth(context) + "" + QMUIDisplayHelper.getScreenHeight(context);
        StringBuilder userAgentBuilder = new StringBuilder("");
        // 版本名只读取一次并缓存
        String versionName = QMUIPackageHelper.getAppVersion(context);
        // The suffix has the form versionName (Android; sdk; Screen/size; Scale/density), with an
        // empty version part when none is returned.
        String userAgent = userAgentBuilder.append(versionName == null ? "" : versionName).append(" (Android; ")
                .append(Build.VERSION.SDK_INT).append("; Screen/").append(screenSize).append("; Scale/")
                .append(context.getResources().getDisplayMetrics().density).append(")").toString();
        String localUserAgentString = getSettings().getUserAgentString();
        // The contains check keeps the suffix from being appended twice if the settings are
        // initialized again on the same view.
        if (localUserAgentString == null || !localUserAgentString.contains(userAgent)) {
            getSettings().setUserAgentString(localUserAgentString + " " + userAgent);
        }
    }
}
