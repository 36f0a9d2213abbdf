/*
 * Holds what a batch upload needs: the read timeout and a JSON encoder set up to write an
 * EventBatch as one object whose logRequest field holds its requests. BackendRequest and
 * BackendResponse carry one exchange's inputs and its outcome.
 */
package backend;

import encoding.JsonEncoder;

import java.net.URL;

import json.EncoderConfig;
import json.JsonEncoderImpl;

import protocol.EventBatch;

/**
 * Uploads event batches as gzip JSON over HTTP (ui.callback.ActionDispatcher kind 6 sends one
 * request).
 */
public final class CctBackend {
    public final int readTimeout;
    public final JsonEncoder encoder;

    public CctBackend(int readTimeout) {
        this.readTimeout = readTimeout;
        EncoderConfig config = new EncoderConfig();
        // The encoder is registered by class, so only EventBatch instances are written this way;
        // the field name logRequest sets the JSON the backend receives, so renaming it changes the
        // wire format.
        config.objectEncoders.put(EventBatch.class, (EncoderConfig.Encoder<EventBatch>) (batch, writer) ->
                writer.add("logRequest", batch.logRequests));
        encoder = new JsonEncoderImpl(config);
    }

    public static final class BackendRequest {
        public final URL url;
        public final EventBatch payload;
        public final String apiKey;

        public BackendRequest(URL url, EventBatch payload, String apiKey) {
            this.url = url;
            this.payload = payload;
            this.apiKey = apiKey;
        }
    }

    /** The status code, the Location of a redirect, and the wait the backend asked for. */
    public static final class BackendResponse {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public BackendResponse(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
