/*
 * Wraps another stream and forwards every write, flush and close to it. After each write it
 * reports the running byte count, with the fixed total, to the listener. Example: writing 8192 and
 * then 1808 bytes with a total of 10000 reports (8192, 10000) and then (10000, 10000).
 */
package clouds;

import java.io.IOException;
import java.io.OutputStream;

/**
 * OutputStream che, dopo ogni scrittura, comunica al listener i byte scritti fino a quel momento.
 */
public class ProgressOutputStream extends OutputStream {

    private final OutputStream out;
    private final long totalSize;
    private final Listener listener;
    private long completed;

    /**
     * The listener must be non-null, since the first write calls it without a check.
     */
    public ProgressOutputStream(OutputStream out, long totalSize, Listener listener) {
        this.out = out;
        this.totalSize = totalSize;
        this.listener = listener;
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
        completed++;
        listener.progress(completed, totalSize);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
        // completed is not capped at totalSize; writing past the total reports a count above it.
        completed += len;
        listener.progress(completed, totalSize);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        out.close();
    }

    public interface Listener {

        void progress(long completed, long totalSize);
    }
}
