/*
 * Reports the device position to a remote web service. reportLocation returns silently if a
 * WebAppBridge says no session is alive or if the location is null. Otherwise it builds a POST URL
 * with the bridge's device id and a Chicago-time timestamp, a JSON body of lat and lon, and an
 * Authorization header from the bridge's encoded credentials. It then adds the request to
 * AgLogicTenderApplication.requestQueue. Success and failure are only logged.
 */
package app.webservice;

import android.content.Context;
import android.location.Location;
import android.util.Log;

import app.ui.TenderLog;
import app.ui.WebAppBridge;

import c.a.b.v.JsonObjectRequest;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.wellatec.aglogictender.AgLogicTenderApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Manager to handle all webservice related activities
 * 
 */
public class WebServiceManager {

	public static WebServiceManager instance;

	/**
	 * Report location
	 * 
	 * @param context
	 * @param location
	 */
	public void reportLocation(final Context context, Location location) {
		Log.d(WebServiceManager.class.getSimpleName(), "Got a request to report location ");
		TenderLog.writeLog(context, WebServiceManager.class.getSimpleName()
				+ " - Got a request to report location ");

		WebAppBridge bridge = new WebAppBridge(context);
		// With no session it returns before logging the location or doing any network work.
		if (!bridge.isSessionAlive()) {
			// return if session is not alive or available
			return;
		}
		TenderLog.writeLog(context, WebServiceManager.class.getSimpleName()
				+ " - session is available ");
		// Checked after the session test, so with a dead session a null location never reaches
		// this check.
		if (location == null) {
			return;
		}
		TenderLog.writeLog(context, WebServiceManager.class.getSimpleName() + " - Location "
				+ location.getLatitude() + ", " + location.getLongitude());
		// Get timestamp
		SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
		Log.d("WebService manager", "Timezone Ids " + TimeZone.getAvailableIDs());
		// The pattern has no zone offset, so the timestamp is Chicago local time without saying
		// so; for example, 15:00 UTC gives 09 in the hour field under standard time and 10 under
		// daylight saving.
		timeFormat.setTimeZone(TimeZone.getTimeZone("America/Chicago"));
		String timestamp = timeFormat.format(new Date());
		// prepare request url
		StringBuffer urlString = new StringBuffer("https://service.example/nulog/v2/workerPosition?");
		// First parameter report parameter
		urlString.append("mobileDeviceId=" + bridge.getDeviceId());
		// Timestamp
		urlString.append("&timestamp=" + timestamp);
		// prepare authentication string
		final String authenticationString = bridge.getEncodedCreds();
		// Create request object
		final JSONObject jsonRequest = new JSONObject();

		// Set lat and lon
		try {
			jsonRequest.put("lat", location.getLatitude());
			jsonRequest.put("lon", location.getLongitude());
			Log.d(WebServiceManager.class.getSimpleName(), "JSON Request " + jsonRequest.toString());
		} catch (JSONException e) {
			// On a JSONException the stack trace is printed and the request still goes out with
			// whatever fields were added.
			e.printStackTrace();
		}

		TenderLog.writeLog(context, WebServiceManager.class.getSimpleName() + " - jsonRequest "
				+ jsonRequest.toString());

		TenderLog
				.writeLog(context, WebServiceManager.class.getSimpleName() + " - url " + urlString.toString());
		// Instanciate JsonObject request
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, urlString.toString(), jsonRequest, new Response.Listener<JSONObject>() {
			public void onResponse(JSONObject response) {
				Log.d("Tender App", "Service success " + response);
				TenderLog.writeLog(context, WebServiceManager.class.getSimpleName() + " - onResponse "
						+ response.toString());
			}
		}, new Response.ErrorListener() {
			public void onErrorResponse(VolleyError error) {
				Log.d("Tender App", "Service Failure " + error.getCause());

			}

		}) {
			// Logs the status code of the raw response, then leaves parsing to the superclass.
			public Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
				Log.d(WebServiceManager.class.getSimpleName(),
						"Response Code " + response.statusCode);
				return super.parseNetworkResponse(response);
			}

			// Sends the bridge's encoded credentials unchanged as the Authorization header; they
			// are captured as a final local so the anonymous class can read them.
			public Map<String, String> getHeaders() {
				Map<String, String> params = new HashMap<String, String>();
				params.put("Authorization", authenticationString);
				return params;
			}

			@Override
			public VolleyError parseNetworkError(VolleyError error)
			{
				
				// The superclass result is discarded and the error is returned as received.
				super.parseNetworkError(error);
				return error;
			}

		};
		// getHeaders declares AuthFailureError, so this logging block must catch it; a failure is
		// logged and the request is still queued.
		try {
			// only the header names are logged, the credentials stay out of the log
			Log.d(WebServiceManager.class.getSimpleName(), "Request Info " + new String(request.getBody())
					+ " " + request.getHeaders().keySet() + " " + request.getUrl());
		} catch (AuthFailureError authFailureError) {
			authFailureError.printStackTrace();
			TenderLog.writeLog(context, WebServiceManager.class.getSimpleName()
					+ " - authFailureError " + authFailureError.toString());
		}
		// The method returns once the request is queued; the listeners above run only when a
		// response or error comes back.
		AgLogicTenderApplication.requestQueue.add(request);
	}
}
