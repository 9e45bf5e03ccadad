package c.a.b.v;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public abstract class g<T> extends Request<T> {
    /**
     * Content type for every subclass; its charset matches the UTF-8 that getBody() uses to encode
     * the body.
     */
    public static final String r = String.format("application/json; charset=%s",
            "utf-8");
    public final Response.Listener<T> p;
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
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.p = listener;
        this.q = requestBody;
    }

    @Override
    public void deliverResponse(T response) {
        p.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body gives null bytes, meaning nothing is posted. Java always supports UTF-8,
            // so the catch branch is not expected to run.
            return q == null ? null : q.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Volley", String.format("Unsupported Encoding while trying to get the bytes of %s using %s",
                    q, "utf-8"));
            return null;
        }
    }

    @Override
    public byte[] getPostBody() {
        // Returns the same bytes as getBody(), so both accessors stay in step.
        return getBody();
    }

    @Override
    public String getBodyContentType() {
        return r;
    }
}
