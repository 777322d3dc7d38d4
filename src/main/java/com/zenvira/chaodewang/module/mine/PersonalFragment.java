/*
 * Edits the user's portrait and nickname, starting from the values passed through newInstance. A
 * portrait tap offers camera or gallery, each behind a permission request, and the picked image
 * (request code 100) goes to presenter.loadQiniuConfig. uploadImages posts files to the form
 * upload endpoint with the token and domain in mQiniuInfo. onImagesUploaded passes the first URL
 * to updatePortrait, while onUploadFailed ends the flow with a toast. The name row opens
 * ChangeNameFragment for a result under code 889, which writes the new name back.
 */
package com.zenvira.chaodewang.module.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zenvira.chaodewang.R;
import com.zenvira.chaodewang.api.result.entity.QNYInfo;
import com.zenvira.chaodewang.base.BaseFragment;
import com.zenvira.chaodewang.widget.photoselector.ImageSelectorActivity;

import app.dialog.PictureDialog;
import app.mine.presenter.PersonalPresenter;
import app.mine.presenter.PersonalViewContract;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import ui.util.CameraPermissionListener;
import ui.util.ClickUtils;
import ui.util.GalleryPermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 个人信息：头像（拍照或相册，上传到七牛后保存）和昵称
 */
public class PersonalFragment extends BaseFragment implements PersonalViewContract {
    // 七牛表单上传地址
    public static final String UPLOAD_URL = "https://upload.qiniup.com/";

    public QMUITopBarLayout mTopBar;
    public ImageView mIvPortrait;
    public TextView mTvName;

    /**
     * Must hold a token and a domain before uploadImages runs; both are read for every file.
     */
    public QNYInfo mQiniuInfo;
    public String mPortraitUrl;
    public String mNickName;
    public PersonalPresenter presenter;

    public static PersonalFragment newInstance(String head, String nickName) {
        Bundle args = new Bundle();
        args.putString("head", head);
        args.putString("nickName", nickName);
        PersonalFragment fragment = new PersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    public void initData() {
        // The presenter is created first so it exists before any click or result callback uses it.
        presenter = new PersonalPresenter(this, this);
        if (getArguments() != null) {
            mPortraitUrl = getArguments().getString("head");
            mNickName = getArguments().getString("nickName");
        }
        mTopBar.setTitle(R.string.personal_info).setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        mTopBar.addLeftBackImageButton().setOnClickListener(v -> popBackStack());
        mTvName.setText(mNickName);
        // A missing or failing URL shows the default portrait, which serves as both placeholder
        // and error image.
        Glide.with(this).load(mPortraitUrl)
                .apply(new RequestOptions().placeholder(R.mipmap.icon_default_portrait).error(R.mipmap.icon_default_portrait))
                .into(mIvPortrait);
    }

    public void onViewClicked(View view) {
        if (ClickUtils.isFastClick(view)) return;
        switch (view.getId()) {
            case R.id.layout_portrait:
                PictureDialog dialog = new PictureDialog(getActivity());
                // Both choices pass 100, the same code onActivityResult checks, so camera and
                // gallery results are handled alike.
                dialog.selectOneListener = v -> new RxPermissions(getActivity())
                        .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new CameraPermissionListener(this, 100));
                dialog.selectTwoListener = v -> new RxPermissions(getActivity())
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe(new GalleryPermissionListener(this, 100));
                break;
            case R.id.layout_name:
                // 889 is matched in onFragmentResult to take the edited name back.
                startFragmentForResult(ChangeNameFragment.newInstance(mNickName), 889);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK && data != null) {
            ArrayList<String> paths = data.getStringArrayListExtra(ImageSelectorActivity.SELECT_RESULT);
            // Only the first selected path is used; an empty or missing list does nothing.
            if (paths != null && !paths.isEmpty()) {
                presenter.loadQiniuConfig(paths.get(0));
            }
        }
    }

    @Override
    public void onFragmentResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 889 && resultCode == Activity.RESULT_OK && data != null) {
            mNickName = data.getStringExtra("name");
            mTvName.setText(mNickName);
        }
    }

    /**
     * Uploads each file with the Qiniu form upload (runs off the main thread) and returns the
     * public URLs.
     */
    public List uploadImages(List paths) throws IOException {
        List<String> urls = new ArrayList<>();
        OkHttpClient client = new OkHttpClient();
        for (Object path : paths) {
            File file = new File((String) path);
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("token", mQiniuInfo.getToken())
                    .addFormDataPart("key", "portrait/" + System.currentTimeMillis() + "_" + file.getName())
                    .addFormDataPart("file", file.getName(), RequestBody.create(file, MediaType.parse("image/*")))
                    .build();
            // execute blocks until the reply arrives, and try-with-resources closes each response
            // even when an exception is thrown.
            try (Response response = client.newCall(new Request.Builder().url(UPLOAD_URL).post(body).build()).execute()) {
                if (!response.isSuccessful()) {
                    // A non-success status aborts the whole call, and any URLs already gathered
                    // are discarded with it.
                    throw new IOException("upload failed: " + response.code());
                }
                String key = new Gson().fromJson(response.body().string(), JsonObject.class).get("key").getAsString();
                // The public URL is the configured domain, then a slash, then the key the service
                // echoes back.
                urls.add(mQiniuInfo.getDomain() + "/" + key);
            }
        }
        return urls;
    }

    public void onImagesUploaded(List urls) {
        // Only the first URL is used, matching the single portrait picked.
        presenter.updatePortrait((String) urls.get(0));
    }

    public void onUploadFailed(String path, Throwable error) {
        dismissLoading();
        ToastUtils.showShort("头像上传失败");
    }
}
