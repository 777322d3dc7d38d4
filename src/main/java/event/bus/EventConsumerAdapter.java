/*
 * Bridges the bus's RxJava Consumer to an EventBus.EventConsumer by forwarding each received event
 * to onEvent. The EventBus argument is not kept.
 */
package event.bus;

/**
 * 事件监听的适配器
 *
 * @param <T> 事件载体类型
 */
public class EventConsumerAdapter<T> implements io.reactivex.functions.Consumer<T> {
    public final EventBus.EventConsumer<T> consumer;

    public EventConsumerAdapter(final EventBus eventBus,
                         final EventBus.EventConsumer<T> consumer) {
        this.consumer = consumer;
    }

    @Override
    public void accept(final T event) {
        consumer.onEvent(event);
    }
}
