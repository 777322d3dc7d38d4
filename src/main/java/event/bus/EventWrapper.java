/*
 * Pairs a posted payload with its tag and decides whether a listener's class and tag select it.
 * The payload's class is compared by equality. Anonymous or synthetic payload classes are first
 * mapped back to the single interface or the superclass they come from.
 */
package event.bus;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public final class EventWrapper {
    public Object event;
    public String tag;

    public EventWrapper(final Object event, final String tag) {
        this.event = event;
        this.tag = tag;
    }

    public boolean matches(final Class eventClass,
                    final String eventTag) {
        final Class c1 = getEventClass();
        // Both null counts as a match, so a null payload matches only a null class. Otherwise the
        // classes must be equal, and subclasses do not match.
        final boolean eventMatches = c1 == eventClass ||
                (c1 != null && c1.equals(eventClass));
        if (eventMatches) {
            final String t1 = this.tag;
            // Same null-equals-null rule for tags: a null tag matches only a listener registered
            // with null.
            return t1 == eventTag ||
                    (t1 != null && t1.equals(eventTag));
        }
        return false;
    }

    @Override
    public String toString() {
        return new StringBuilder("event: ").append(event).append(", tag: ").append(tag).toString();
    }

    /**
     * 获取事件的实际类型
     *
     * @return 事件的类型
     */
    public Class getEventClass() {
        final Object e1 = event;
        if (e1 == null) {
            return null;
        }
        final Class<?> eventClass = e1.getClass();
        if (eventClass.isAnonymousClass() || eventClass.isSynthetic()) {
            String desc;
            // With exactly one interface, that interface is used, so a payload new Runnable(){}
            // resolves to Runnable. An anonymous class with two interfaces resolves to its
            // superclass instead.
            Type type = eventClass.getGenericInterfaces().length == 1 ?
                    eventClass.getGenericInterfaces()[0] : eventClass.getGenericSuperclass();
            while (type instanceof ParameterizedType) {
                type = ((ParameterizedType) type).getRawType();
            }
            desc = type.toString();
            if (desc.startsWith("class ")) {
                desc = desc.substring("class ".length());
            } else if (desc.startsWith("interface ")) {
                desc = desc.substring("interface ".length());
            }
            try {
                return Class.forName(desc);
            } catch (ClassNotFoundException e) {
                // On failure, falls through to return the anonymous class itself.
                e.printStackTrace();
            }
        }
        return eventClass;
    }
}
