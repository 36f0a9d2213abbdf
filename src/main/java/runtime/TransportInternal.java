package runtime;

import transport.Encoding;

/**
 * Receives the encoded events of every transport, to store and upload them for their context.
 */
public interface TransportInternal {
    void send(TransportContext context, String name, Encoding encoding, byte[] payload);
}
