/*
 * Immutable pairing of a payload and a priority. Two events are equal when both parts are equal,
 * and the hash code combines both parts.
 */
package t5;

public final class Event<T> {
    public final T payload;
    public final Priority priority;

    @SuppressWarnings("unchecked")
    public Event(Object payload, Priority priority) {
        // Only the payload is null-checked, while equals and hashCode also call methods on
        // priority.
        if (payload == null) {
            throw new NullPointerException("Null payload");
        }
        // The cast to T is unchecked and is never verified at runtime.
        this.payload = (T) payload;
        this.priority = priority;
    }

    @Override
    public final boolean equals(Object object) {
        if (object != this) {
            if (object instanceof Event) {
                Event<?> event = (Event<?>) object;
                if (payload.equals(event.payload) && priority.equals(event.priority)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        int hash = (1000003 * 1000003 ^ payload.hashCode()) * 1000003;
        return (priority.hashCode() ^ hash) * -721379959;
    }

    @Override
    public final String toString() {
        // The code, productData and eventContext fields are always printed as null.
        return "Event{code=null, payload=" + payload + ", priority=" + priority + ", productData=null, eventContext=null}";
    }
}
