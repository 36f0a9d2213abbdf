/*
 * Wraps an input stream and counts the bytes returned by read calls against an expected length, so
 * a stream that ends early fails with an IOException. Every read path goes through countBytes,
 * which adds non-negative counts and checks for a shortfall when the end-of-stream value -1
 * arrives.
 */
package app.util;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public final class LengthLimitedInputStream extends FilterInputStream {
    public final long expectedLength;
    public int bytesRead;

    public LengthLimitedInputStream(final InputStream in, final long expectedLength) {
        super(in);
        this.expectedLength = expectedLength;
    }

    /**
     * Counts the bytes read and fails when the stream ends before the expected length.
     */
    public final int countBytes(int length) throws IOException {
        if (length < 0) {
            final long remaining = expectedLength - bytesRead;
            if (remaining > 0) {
                throw new IOException("Failed to read all expected data, expected: " + expectedLength + ", but read: " + bytesRead);
            }
        } else {
            bytesRead += length;
        }
        return length;
    }

    @Override
    public synchronized int available() throws IOException {
        // Returns the larger of the bytes still expected and what the wrapped stream reports; for
        // example, expected 100, read 40, wrapped 10 gives 60.
        return (int) Math.max(expectedLength - bytesRead, in.available());
    }

    @Override
    public synchronized int read() throws IOException {
        int read = super.read();
        countBytes(read >= 0 ? 1 : -1);
        return read;
    }

    @Override
    public int read(byte[] b) throws IOException {
        // Delegates to the three-argument read so that the bytes are counted exactly once.
        return read(b, 0, b.length);
    }

    @Override
    public synchronized int read(byte[] b, int off, int len) throws IOException {
        return countBytes(super.read(b, off, len));
    }

}
