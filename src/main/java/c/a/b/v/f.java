package c.a.b.v;

import c.a.b.j;
import c.a.b.l;
import c.a.b.p;

import common.shared.util.misc.StaticHelpers;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for retrieving a {@link JSONObject} response body at a given URL, allowing for an
 * optional {@link JSONObject} to be passed in as part of the request body.
 */
public class f extends g<JSONObject> {

    public f(
            int method,
            String url,
            JSONObject jsonRequest,
            p.b_2<JSONObject> listener,
            p.a_2 errorListener) {
        // A null JSON body is passed up as a null string, not the text "null", so the inherited
        // body bytes are null too.
        super(method, url, (jsonRequest == null) ? null : jsonRequest.toString(), listener,
                errorListener);
    }

    @Override
    public p<JSONObject> a(j response) {
        try {
            // UTF-8 is passed as the fallback charset for decoding the bytes.
            String jsonString =
                    new String(response.c,
                            StaticHelpers.charsetOf(response.d, "utf-8"));
            return new p<>(new JSONObject(jsonString),
                    StaticHelpers.cacheEntryOf(response));
        } catch (UnsupportedEncodingException e) {
            // Decoding and parsing failures are both wrapped and returned, so a() does not throw
            // for them.
            return new p<>(new l(e));
        } catch (JSONException je) {
            return new p<>(new l(je));
        }
    }
}
