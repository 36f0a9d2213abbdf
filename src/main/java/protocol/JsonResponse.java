package protocol;

/**
 * The backend's answer to an upload: how long to wait before the next request.
 */
public final class JsonResponse {
    public final long nextRequestWaitMillis;

    public JsonResponse(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }
}
