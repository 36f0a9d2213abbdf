package runtime;

import transport.Encoding;
import transport.PayloadTransformer;
import transport.Transport;

/**
 * A transport of one event name: each event is turned into bytes and handed on with its context
 * and encoding.
 */
public final class TransportImpl<T> implements Transport<T> {
    private final TransportContext context;
    private final String name;
    private final Encoding encoding;
    private final PayloadTransformer<T> transformer;
    private final TransportInternal internal;

    public TransportImpl(TransportContext context, String name, Encoding encoding,
                         PayloadTransformer<T> transformer, TransportInternal internal) {
        this.context = context;
        this.name = name;
        this.encoding = encoding;
        this.transformer = transformer;
        this.internal = internal;
    }

    @Override
    public void send(T event) {
        internal.send(context, name, encoding, transformer.apply(event));
    }
}
