package app.api.observer;

import android.app.Activity;

import com.zenvira.chaodewang.api.result.ApiCode;
import com.zenvira.chaodewang.api.result.ApiMapResult;
import com.zenvira.chaodewang.api.result.entity.LoginInfo;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import ui.util.ActivityStack;

/**
 * The one observer of the server's replies. onStart when the request starts; a reply with
 * returnCode "ok" goes to onSuccess(data), or onEmpty() when it has no data; any other code goes
 * to onFailure(code, message); a failed connection goes to onError(message); onFinish ends either
 * path. Callers override whichever callbacks they use: an error reaches the first overridden
 * callback of onFailure(code, msg) -> onError(code, msg) for a server reply, and of
 * onError(msg) -> onFailure(msg) -> onFailure(code, msg) -> onError(code, msg) for a failed
 * connection (code "").
 * "tokenError" ends the session first and opens the login screen.
 */
public abstract class ApiObserver<T> implements Observer<ApiMapResult<T>> {

    /**
     * onStart runs at subscription, before any reply has arrived.
     */
    @Override
    public void onSubscribe(Disposable d) {
        onStart();
    }

    @Override
    public void onNext(ApiMapResult<T> result) {
        if (ApiCode.SUCCESS_CODE.equals(result.getReturnCode())) {
            // An "ok" reply without data goes to onEmpty, which by default calls onSuccess(null),
            // so onSuccess must accept null unless onEmpty is overridden.
            if (result.getData() == null) {
                onEmpty();
            } else {
                onSuccess(result.getData());
            }
            return;
        }
        // The session is cleared before onFailure runs, and the login screen opens only if an
        // activity is on top. onFailure still gets the token error.
        if (ApiCode.TOKEN_ERROR_CODE.equals(result.getReturnCode())) {
            LoginInfo.getInstance().clear();
            Activity activity = ActivityStack.getInstance().getTopActivity();
            if (activity != null) {
                LoginInfo.getInstance().isLoginAndStart(activity);
            }
        }
        onFailure(result.getReturnCode(), result.getReturnMessage());
    }

    @Override
    public void onError(Throwable e) {
        // getMessage() may be null, so the chained callbacks can receive a null message.
        onError(e.getMessage());
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onStart() {
    }

    public abstract void onSuccess(T data);

    /** An "ok" reply without data. */
    public void onEmpty() {
        onSuccess(null);
    }

    /** A reply with another returnCode. */
    public void onFailure(String code, String msg) {
        onError(code, msg);
    }

    /**
     * The chains end here and this does nothing, so an observer that overrides none of the error
     * callbacks drops errors silently.
     */
    public void onError(String code, String msg) {
    }

    /** A failed connection. */
    public void onError(String msg) {
        onFailure(msg);
    }

    public void onFailure(String msg) {
        // The empty code marks a failed connection and tells it apart from a server reply.
        onFailure("", msg);
    }

    public void onFinish() {
    }
}
