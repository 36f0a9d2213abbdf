package encoding;

import java.io.IOException;
import java.io.Writer;

/**
 * Writes a value as JSON.
 */
public interface JsonEncoder {
    void encode(Object value, Writer writer) throws IOException;
}
