/*
 * Maps a wrapper to its payload in the bus pipeline. The EventBus argument is ignored.
 */
package event.bus;

public class PayloadExtractor implements io.reactivex.functions.Function<EventWrapper, Object> {
    public PayloadExtractor(final EventBus eventBus) {
    }

    @Override
    public Object apply(EventWrapper eventWrapper) throws Exception {
        return eventWrapper.event;
    }
}
