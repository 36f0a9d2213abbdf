package h4;

import g4.m_2;

/**
 * A backend that events are uploaded to; a(event) returns the event with the metadata the backend
 * adds to it.
 */
public interface h_2 {
    m_2 a(m_2 event);

    /** The backends by name; a(name) is null for a name not registered. */
    interface Registry {
        h_2 a(String name);
    }
}
