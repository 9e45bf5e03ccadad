package c.a.b.v;

import android.util.Log;

import c.a.b.n;
import c.a.b.p;
import c.a.b.u;

import java.io.UnsupportedEncodingException;

public abstract class g<T> extends n<T> {
    /**
     * Content type for every subclass; its charset matches the UTF-8 that a() uses to encode the
     * body.
     */
    public static final String r = String.format("application/json; charset=%s",
            "utf-8");
    public final p.b_2<T> p;
    public final String q;

    /**
     * Creates a new request with the given method.
     *
     * @param method the request method to use
     * @param url URL to fetch the JSON at
     * @param requestBody A {@link String} to post with the request. Null is allowed and
     *   indicates no parameters will be posted along with request.
     * @param listener Listener to receive the response
     * @param errorListener Error listener
     */
    public g(int method, String url, String requestBody,
            p.b_2<T> listener, p.a_2 errorListener) {
        super(method, url, errorListener);
        this.p = listener;
        this.q = requestBody;
    }

    @Override
    public byte[] a() {
        try {
            // A null body gives null bytes, meaning nothing is posted. Java always supports UTF-8,
            // so the catch branch is not expected to run.
            return q == null ? null : q.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Volley", u.a("Unsupported Encoding while trying to get the bytes of %s using %s",
                    q, "utf-8"));
            return null;
        }
    }

    @Override
    public byte[] d() {
        // Returns the same bytes as a(), so both accessors stay in step.
        return a();
    }

    @Override
    public String e() {
        return r;
    }
}
