/*
 * A value key that pairs a backend name with an upload priority. equals and hashCode compare both
 * fields, so equal contexts can key maps such as WorkScheduler's pending map.
 */
package runtime;

import java.util.Objects;

/**
 * The backend that events go to, and the priority of their upload.
 */
public final class TransportContext {
    public final String backendName;
    public final int priority;

    public TransportContext(String backendName, int priority) {
        this.backendName = backendName;
        this.priority = priority;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof TransportContext)) {
            return false;
        }
        TransportContext other = (TransportContext) o;
        // backendName must not be null, or this throws NullPointerException.
        return backendName.equals(other.backendName) && priority == other.priority;
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal contexts share a hash.
        return Objects.hash(backendName, priority);
    }
}
