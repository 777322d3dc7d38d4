package event.bus;

import e.t.z;

import java.util.concurrent.atomic.AtomicReference;

/**
 * RxJava订阅回调者，封装成观察者
 *
 * @param <T> 事件载体的类型
 */
public final class CallbackObserver<T>
        extends AtomicReference<n.b.d_2>
        implements i.a.f_2<T>, n.b.d_2, i.a.p.b, i.a.t.b {

    public final i.a.r.c_2<? super T> onNextConsumer;

    public final i.a.r.c_2<? super Throwable> onErrorConsumer;

    public final i.a.r.a onCompleteAction;

    public final i.a.r.c_2<? super n.b.d_2> onSubscribeConsumer;

    /**
     * Routes each signal to one of these four callbacks. The reference itself holds either the
     * upstream subscription or the CANCELLED marker.
     */
    public CallbackObserver(final i.a.r.c_2<? super T> onNext,
                     final i.a.r.c_2<? super Throwable> onError,
                     final i.a.r.a onComplete,
                     final i.a.r.c_2<? super n.b.d_2> onSubscribe) {
        this.onNextConsumer = onNext;
        this.onErrorConsumer = onError;
        this.onCompleteAction = onComplete;
        this.onSubscribeConsumer = onSubscribe;
    }


    @Override
    public void a(final n.b.d_2 s) {
        // If the subscribe callback throws, the upstream is cancelled and the error goes through
        // a(Throwable).
        if (i.a.s.i.c_2.a(this, s)) {
            try {
                onSubscribeConsumer.b(this);
            } catch (Throwable ex) {
                z.a(ex);
                s.cancel();
                a(ex);
            }
        }
    }

    @Override
    public void b() {
        i.a.s.i.c_2.a(this);
    }

    @Override
    public boolean c() {
        return get() == i.a.s.i.c_2.CANCELLED;
    }


    @Override
    public void cancel() {
        i.a.s.i.c_2.a(this);
    }


    @Override
    public void a(final T t) {
        // Values that arrive after cancellation are dropped. If the onNext callback throws, the
        // exception goes to the error path.
        if (!c()) {
            try {
                onNextConsumer.b(t);
            } catch (Throwable e) {
                z.a(e);
                a(e);
            }
        }
    }


    @Override
    public void a(final Throwable t) {
        // After cancellation the error callback is not called and the error goes to i.a.u.a.b. If
        // the callback throws, both throwables are passed on together.
        if (get() != i.a.s.i.c_2.CANCELLED) {
            try {
                onErrorConsumer.b(t);
            } catch (Throwable e) {
                z.a(e);
                i.a.u.a.b(new i.a.q.a(t, e));
            }
        } else {
            i.a.u.a.b(t);
        }
    }

    @Override
    public void a() {
        if (get() != i.a.s.i.c_2.CANCELLED) {
            // Marked cancelled before the callback runs, so a second completion never calls the
            // callbacks, and a later error bypasses the error callback.
            lazySet(i.a.s.i.c_2.CANCELLED);
            try {
                onCompleteAction.a();
            } catch (Throwable e) {
                z.a(e);
                i.a.u.a.b(e);
            }
        }
    }

    @Override
    public void a(final long n) {
        get().a(n);
    }
}
