package c.a.b.v;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Response;

import common.shared.util.misc.StaticHelpers;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class JsonObjectRequest extends JsonRequest<JSONObject> {

    public JsonObjectRequest(
            int method,
            String url,
            JSONObject jsonRequest,
            Response.Listener<JSONObject> listener,
            Response.ErrorListener errorListener) {
        // A null JSON body is passed up as a null string, not the text "null", so the inherited
        // body bytes are null too.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
        try {
            // UTF-8 is passed as the fallback charset for decoding the bytes.
            String jsonString =
                    new String(response.data,
                            StaticHelpers.charsetOf(response.headers, "utf-8"));
            return Response.success(new JSONObject(jsonString),
                    StaticHelpers.cacheEntryOf(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding and parsing failures are both wrapped and returned, so parseNetworkResponse
            // does not throw for them.
            return Response.error(new ParseError(e));
        } catch (JSONException je) {
            return Response.error(new ParseError(je));
        }
    }
}
