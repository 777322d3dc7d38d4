/*
 * Adapts four callbacks into a Reactive Streams subscriber that also serves as its own
 * Subscription and Disposable, keeping the upstream Subscription in the inherited AtomicReference.
 * onSubscribe stores the upstream once. After that, onNext, onError and onComplete forward to
 * their callbacks only while the stored value is not the CANCELLED marker. dispose and cancel both
 * swap in that marker and cancel the upstream. After either call, items are dropped and errors are
 * routed to RxJavaPlugins.onError. request forwards demand straight to the stored upstream, so it
 * needs onSubscribe to have run first.
 */
package event.bus;

import e.t.z;

import io.reactivex.FlowableSubscriber;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.subscriptions.SubscriptionHelper;
import io.reactivex.observers.LambdaConsumerIntrospection;
import io.reactivex.plugins.RxJavaPlugins;

import org.reactivestreams.Subscription;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava订阅回调者，封装成观察者
 *
 * @param <T> 事件载体的类型
 */
public final class CallbackObserver<T>
        extends AtomicReference<Subscription>
        implements FlowableSubscriber<T>, Subscription, Disposable, LambdaConsumerIntrospection {

    /**
     * Invoked for each item while not disposed. A throw from it is turned into an onError call.
     */
    public final Consumer<? super T> onNextConsumer;

    public final Consumer<? super Throwable> onErrorConsumer;

    public final Action onCompleteAction;

    public final Consumer<? super Subscription> onSubscribeConsumer;

    public CallbackObserver(final Consumer<? super T> onNext,
                     final Consumer<? super Throwable> onError,
                     final Action onComplete,
                     final Consumer<? super Subscription> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }


    @Override
    public void onSubscribe(final Subscription s) {
        // If the subscribe callback throws, the upstream is cancelled and the error goes through
        // onError.
        if (SubscriptionHelper.setOnce(this, s)) {
            // Reached only for the first Subscription. setOnce cancels any later one, so the
            // callback is not run again.
            try {
                // Hands over this wrapper rather than s, so the callback's cancel goes through
                // cancel() and marks this observer disposed.
                onSubscribeConsumer.accept(this);
            } catch (Throwable ex) {
                z.a(ex);
                s.cancel();
                onError(ex);
            }
        }
    }

    @Override
    public void dispose() {
        SubscriptionHelper.cancel(this);
    }

    @Override
    public boolean isDisposed() {
        return get() == SubscriptionHelper.CANCELLED;
    }


    @Override
    public void cancel() {
        SubscriptionHelper.cancel(this);
    }


    @Override
    public void onNext(final T t) {
        // Items arriving after dispose, cancel or onComplete are dropped, because each of these
        // leaves CANCELLED in the reference.
        if (!isDisposed()) {
            try {
                onNextConsumer.accept(t);
            } catch (Throwable e) {
                z.a(e);
                // The reference still holds the live upstream at this point, so onError runs the
                // error callback instead of the plugin handler.
                onError(e);
            }
        }
    }


    @Override
    public void onError(final Throwable t) {
        // After cancellation the error callback is not called and the error goes to RxJavaPlugins.onError. If
        // the callback throws, both throwables are passed on together.
        if (get() != SubscriptionHelper.CANCELLED) {
            try {
                onErrorConsumer.accept(t);
            } catch (Throwable e) {
                z.a(e);
                RxJavaPlugins.onError(new CompositeException(t, e));
            }
        } else {
            RxJavaPlugins.onError(t);
        }
    }

    @Override
    public void onComplete() {
        if (get() != SubscriptionHelper.CANCELLED) {
            // Marks the terminal state before running the action, so any later onNext or onError
            // is treated as arriving after cancellation.
            lazySet(SubscriptionHelper.CANCELLED);
            try {
                onCompleteAction.run();
            } catch (Throwable e) {
                z.a(e);
                RxJavaPlugins.onError(e);
            }
        }
    }

    /**
     * Demand goes to whatever Subscription is stored, which exists only once onSubscribe has run.
     */
    @Override
    public void request(final long n) {
        get().request(n);
    }

    /**
     * Reports that errors go to a caller-supplied consumer rather than to a default handler.
     */
    @Override
    public boolean hasCustomOnError() {
        return true;
    }
}
