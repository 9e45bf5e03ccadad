package c.a.b.v;

import com.android.volley.toolbox.ByteArrayPool;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class h extends ByteArrayOutputStream {

    /** Buffer pool for reuse. */
    public final ByteArrayPool b;

    public h(ByteArrayPool pool, int size) {
        this.b = pool;
        // The buffer comes from the pool, and at least 256 bytes are requested even for smaller
        // sizes.
        this.buf = pool.getBuf(Math.max(size, 256));
    }

    /** Ensures there is enough space in the buffer for the given number of additional bytes. */
    public final void a(int additional) {
        // Check if we have space.
        if (count + additional <= buf.length) {
            return;
        }

        // Otherwise get a buffer twice as large and transfer all the current content to it.
        byte[] newbuf = b.getBuf((count + additional) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);

        // Return the current buffer to the pool.
        b.returnBuf(buf);
        buf = newbuf;
    }

    @Override
    public void close() throws IOException {
        b.returnBuf(buf);
        buf = null;
        super.close();
    }

    @Override
    public void finalize() {
        b.returnBuf(buf);
    }

    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        // Space is ensured from the pool first, so super.write never has to grow its own array.
        a(len);
        super.write(buffer, offset, len);
    }

    @Override
    public synchronized void write(int oneByte) {
        a(1);
        super.write(oneByte);
    }
}
