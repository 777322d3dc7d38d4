/*
 * Predicate that keeps bus wrappers whose payload class and tag both match the values captured at
 * registration. The comparison itself is done by EventWrapper.matches.
 */
package event.bus;

public class TagFilter implements io.reactivex.functions.Predicate<EventWrapper> {
    public final Class eventClass;
    public final String eventTag;

    public TagFilter(final EventBus eventBus, final Class eventClass, final String eventTag) {
        this.eventClass = eventClass;
        this.eventTag = eventTag;
    }

    @Override
    public boolean test(EventWrapper wrappedEvent) throws Exception {
        return wrappedEvent.matches(eventClass, eventTag);
    }
}
