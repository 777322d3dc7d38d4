package event.bus;

/**
 * Unwraps the payload after filtering, so consumers get the posted object rather than the
 * EventWrapper.
 */
public class PayloadExtractor implements i.a.r.d_2<EventWrapper, Object> {
    public PayloadExtractor(final EventBus eventBus) {
    }

    @Override
    public Object a(EventWrapper eventWrapper) throws Exception {
        return eventWrapper.event;
    }
}
