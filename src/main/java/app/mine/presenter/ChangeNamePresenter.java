package app.mine.presenter;

import android.content.Intent;

import com.zenvira.chaodewang.api.result.entity.EmptyData;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;
import com.zenvira.chaodewang.module.mine.ChangeNameFragment;

import app.api.ApiClient;
import app.api.callback.ApiObserver;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Presenter for the change-name page; on success it sends the new name back as the page result.
 */
public class ChangeNamePresenter implements ChangeNamePresenterContract {

    /**
     * Null-checked in callbacks and cast to ChangeNameFragment, so it must be that fragment or
     * null.
     */
    public ChangeNameViewContract view;
    public ChangeNameFragment fragment;

    public ChangeNamePresenter(ChangeNameViewContract view, ChangeNameFragment fragment) {
        this.view = view;
        this.fragment = fragment;
    }

    /**
     * Sends the token and the new name with a 3-second timeout.
     */
    public void changeName(String name) {
        Map<String, Object> data = new HashMap<>();
        data.put("token", LoginInfo.getInstance().getToken());
        data.put("name", name);
        ApiClient.getService()
                .updateUserInfo(data)
                .a(3L, TimeUnit.SECONDS)
                .b(i.a.w.b.b())
                .a(i.a.o.a.a.a())
                .a(e.t.z.a(h.n.a.n.b.a.a(fragment, e.l.e_2.a.ON_DESTROY)))
                .a(new ApiObserver() {
                    @Override
                    public void onFailure(String msg) {
                        h.c.a.a.h_2.a(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // Cast only checks the type; the body is not otherwise used.
                        EmptyData emptyData = (EmptyData) result;
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ChangeNameFragment nameFragment = (ChangeNameFragment) view;
                            nameFragment.hideLoading();
                            Intent intent = new Intent();
                            // The caller reads the new name from the "name" extra, so the key must
                            // match on both sides.
                            intent.putExtra("name", name);
                            // -1 is Activity.RESULT_OK, which tells the caller to apply the
                            // returned name.
                            nameFragment.setResult(-1, intent);
                            nameFragment.finish();
                        }
                    }

                    @Override
                    public void onStart() {
                        // The fragment is reached through the view field so nothing runs after the
                        // view is cleared.
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ((ChangeNameFragment) view).showLoading();
                        }
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        ChangeNameViewContract view = ChangeNamePresenter.this.view;
                        if (view != null) {
                            ((ChangeNameFragment) view).hideLoading();
                        }
                        h.c.a.a.h_2.a(errorMsg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }
}
