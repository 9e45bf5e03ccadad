package c.a.b.v;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class PoolingByteArrayOutputStream extends ByteArrayOutputStream {

    /** Buffer pool for reuse. */
    public final ByteArrayPool pool;

    public PoolingByteArrayOutputStream(ByteArrayPool pool, int size) {
        this.pool = pool;
        // The buffer comes from the pool, and at least 256 bytes are requested even for smaller
        // sizes.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    /** Ensures there is enough space in the buffer for the given number of additional bytes. */
    public final void expand(int additional) {
        // Check if we have space.
        if (count + additional <= buf.length) {
            return;
        }

        // Otherwise get a buffer twice as large and transfer all the current content to it.
        byte[] newbuf = pool.getBuf((count + additional) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);

        // Return the current buffer to the pool.
        pool.returnBuf(buf);
        buf = newbuf;
    }

    @Override
    public void close() throws IOException {
        pool.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        pool.returnBuf(buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        // Space is ensured from the pool first, so super.write never has to grow its own array.
        expand(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        expand(1);
        super.write(oneByte);
    }
}
