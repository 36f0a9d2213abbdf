package protocol;

import java.util.List;

/**
 * The log requests sent in one upload; CctBackend writes it as {"logRequest": [...]}.
 */
public final class EventBatch {
    public final List<?> logRequests;

    public EventBatch(List<?> logRequests) {
        this.logRequests = logRequests;
    }
}
