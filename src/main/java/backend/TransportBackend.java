package backend;

import runtime.EventInternal;

/**
 * A backend that events are uploaded to; decorate(event) returns the event with the metadata the
 * backend adds to it.
 */
public interface TransportBackend {
    EventInternal decorate(EventInternal event);

    /** The backends by name; get(name) is null for a name not registered. */
    interface Registry {
        TransportBackend get(String name);
    }
}
