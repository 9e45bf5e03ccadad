package c.a.b.v;

import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

public abstract class JsonRequest<T> extends Request<T> {
    /**
     * Content type for every subclass; its charset matches the UTF-8 that getBody() uses to encode
     * the body.
     */
    public static final String PROTOCOL_CONTENT_TYPE = String.format("application/json; charset=%s",
            "utf-8");
    public final Response.Listener<T> listener;
    public final String requestBody;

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
    public JsonRequest(int method, String url, String requestBody,
            Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    public void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public byte[] getBody() {
        try {
            // A null body gives null bytes, meaning nothing is posted. Java always supports UTF-8,
            // so the catch branch is not expected to run.
            return requestBody == null ? null : requestBody.getBytes("utf-8");
        } catch (UnsupportedEncodingException uee) {
            Log.wtf("Volley", String.format("Unsupported Encoding while trying to get the bytes of %s using %s",
                    requestBody, "utf-8"));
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
        return PROTOCOL_CONTENT_TYPE;
    }
}
