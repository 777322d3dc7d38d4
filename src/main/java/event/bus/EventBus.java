/*
 * A singleton event bus. post wraps each object with a string tag and pushes it into one
 * serialized PublishProcessor. register reads a listener's event type by reflection from its
 * generic superclass and subscribes it. Each subscription filters wrappers by that class and tag,
 * unwraps and casts the payload, and hands it to the listener, with errors logged. Disposables are
 * kept per host in SubscriptionStore, so unregister(host) ends all of that host's listeners
 * together. A PublishProcessor replays nothing, so only listeners registered before a post can
 * receive it.
 */
package event.bus;

import android.util.Log;

import e.t.z;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.processors.FlowableProcessor;
import io.reactivex.processors.PublishProcessor;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * 事件总线类
 */
public final class EventBus {

    /**
     * 获取错误日志记录consumer
     */
    public final Consumer<Throwable> errorLogger = new Consumer<Throwable>() {
        @Override
        public void accept(Throwable o) throws Exception {
            // Logs only the throwable's toString, not its stack trace.
            Log.e("RxBus", o.toString());
        }
    };

    public final FlowableProcessor<Object> bus;

    private EventBus() {
        // toSerialized lets post be called from several threads without breaking the one-at-a-time
        // onNext contract.
        bus = PublishProcessor.create().toSerialized();
    }


    public void post(final Object event,
                     final String tag) {
        z.a(new Object[]{event, tag});
        final EventWrapper wrappedEvent = new EventWrapper(event, tag);
        // A null tag here matches only listeners registered with a null tag, because
        // EventWrapper.matches treats null as equal only to null.
        bus.onNext(wrappedEvent);
    }

    /**
     * 解绑指定host绑定的事件监听
     *
     * @param host
     */
    public void unregister(final Object host) {
        SubscriptionStore.SubscriptionStoreHolder.instance.removeDisposables(host);
    }


    public abstract static class EventConsumer<T> {

        /**
         * 事件接收方法
         *
         * @param event 事件
         */
        public abstract void onEvent(T event);

    }

    public <T> void register(final Object target,
                             final String eventTag,
                             final EventConsumer<T> eventConsumer) {
        z.a(new Object[]{target, eventTag, eventConsumer});

        Class eventClass = null;

        if (eventConsumer != null) {
            // 获取绑定的监听事件的类型
            Type sType = eventConsumer.getClass().getGenericInterfaces().length == 1 ?
                    ((ParameterizedType) eventConsumer.getClass().getGenericInterfaces()[0])
                            .getActualTypeArguments()[0] :
                    ((ParameterizedType) eventConsumer.getClass().getGenericSuperclass())
                            .getActualTypeArguments()[0];

            // For an anonymous subclass such as new EventConsumer<List<String>>(){}, the type
            // argument is List<String>. The loop strips it down to the raw List.
            while (sType instanceof ParameterizedType) {
                sType = ((ParameterizedType) sType).getRawType();
            }
            // A Class prints as "class x.Y" or "interface x.Y", so the prefix is cut to get a name
            // that Class.forName accepts.
            String desc = sType.toString();
            if (desc.startsWith("class ")) {
                desc = desc.substring("class ".length());
            } else if (desc.startsWith("interface ")) {
                desc = desc.substring("interface ".length());
            }

            try {
                eventClass = Class.forName(desc);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        final Consumer<T> consumer = new EventConsumerAdapter<>(this, eventConsumer);
        // Keeps only EventWrapper items whose payload class equals eventClass exactly and whose
        // tag equals eventTag. It then unwraps and casts them, so a payload that is a subclass of
        // the listener's type is not delivered.
        final Disposable disposable = z.a(bus
                                .ofType(EventWrapper.class)
                                .filter(new TagFilter(this, eventClass, eventTag))
                                .map(new PayloadExtractor(this))
                                .cast((Class<T>) eventClass), consumer,
                errorLogger);
        // Stored under target, so unregister(target) disposes this subscription together with the
        // target's others.
        SubscriptionStore.SubscriptionStoreHolder.instance.addDisposable(target, disposable);
    }


    /**
     * Holder idiom: the bus is created on first access to this class, and class initialisation
     * makes that creation happen once.
     */
    public static class RxBusHolder {
        public static final EventBus instance = new EventBus();
    }
}
