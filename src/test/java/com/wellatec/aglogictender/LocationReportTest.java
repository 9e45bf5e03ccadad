/*
 * Tests location reporting. The foreground service listens to GPS and, while a session is held,
 * queues one authorised JSON POST of the location each minute; it stops when the task is removed.
 * It also covers JsonObjectRequest parsing, queueing nothing without a session or location,
 * stopping the service when AppActivity closes, and the log line format. The queue is stopped so
 * that requests wait to be read by queued().
 */
package com.wellatec.aglogictender;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.location.Location;
import android.location.LocationManager;

import app.ui.TenderLog;
import app.ui.WebAppBridge;
import app.webservice.WebServiceManager;

import c.a.b.v.JsonObjectRequest;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.wellatec.aglogictender.locationreporter.BackgroundAppService;

import java.io.File;
import java.util.ArrayList;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

public class LocationReportTest extends AppTest {

    /**
     * A fixed GPS fix whose coordinates reappear in the expected request body.
     */
    public Location farm() {
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(41.5);
        location.setLongitude(-90.25);
        return location;
    }

    @Test
    public void foregroundServicePostsTheGpsLocationOfALiveSessionEveryMinute() throws Exception {
        grant(ACCESS_FINE_LOCATION);
        // With the queue stopped, requests stay waiting instead of being dispatched, so queued()
        // can see them.
        AgLogicTenderApplication.requestQueue.stop();
        ServiceController<BackgroundAppService> controller = Robolectric.buildService(BackgroundAppService.class).create();
        BackgroundAppService service = controller.get();
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertEquals("Reporting your location", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(R.drawable.ic_launcher, notification.getSmallIcon().getResId());
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(AppActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        LocationManager manager = app.getSystemService(LocationManager.class);
        // Creating the service alone must register it as the only GPS listener.
        assertEquals(List.of(service), shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER));

        new WebAppBridge(app).getSession(SESSION);
        shadowOf(manager).simulateLocation(farm());
        // After 59 seconds nothing is queued; one more second completes the minute and queues
        // exactly one report.
        ShadowLooper.idleMainLooper(59, SECONDS);
        assertTrue(queued().isEmpty());
        ShadowLooper.idleMainLooper(1, SECONDS);
        List<Request<?>> requests = queued();
        assertEquals(1, requests.size());
        Request<?> report = requests.get(0);
        assertEquals(Request.Method.POST, report.getMethod());
        // The timestamp comes from the clock, so only its shape is matched: a date, T, a time,
        // then three digits of milliseconds.
        assertTrue(report.getUrl(), report.getUrl().matches("https://service\\.example/nulog/v2/workerPosition\\?"
                + "mobileDeviceId=device-7&timestamp=\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d\\.\\d{3}"));
        // The body carries the simulated coordinates, and the Authorization header carries the
        // session's encoded credentials unchanged.
        assertEquals("{\"lat\":41.5,\"lon\":-90.25}", new String(report.getBody(), "UTF-8"));
        assertEquals("application/json; charset=utf-8", report.getBodyContentType());
        assertEquals("Basic dXNlcjpwdw==", report.getHeaders().get("Authorization"));
        // A further minute adds a second report, and the first is still waiting because the queue
        // never runs.
        ShadowLooper.idleMainLooper(60, SECONDS);
        assertEquals(2, queued().size());

        // Removing the task must stop the service and its foreground state, and destroy then
        // removes the GPS listener.
        service.onTaskRemoved(null);
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertTrue(shadowOf(service).isForegroundStopped());
        controller.destroy();
        assertTrue(shadowOf(manager).getLocationUpdateListeners(LocationManager.GPS_PROVIDER).isEmpty());
    }

    @Test
    public void jsonRequestDeliversParsedBodiesAndWrapsBadOnes() throws Exception {
        List<JSONObject> delivered = new ArrayList<>();
        // A null JSON body gives null body bytes, and the listener collects whatever
        // deliverResponse hands it.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST, "https://service.example/", null, delivered::add, error -> { });
        assertNull(request.getBody());
        Response<JSONObject> ok = request.parseNetworkResponse(new NetworkResponse("{\"saved\":true}".getBytes("UTF-8")));
        request.deliverResponse(ok.result);
        assertTrue(delivered.get(0).getBoolean("saved"));
        // Markup that is not JSON comes back as a ParseError result instead of an exception.
        assertTrue(request.parseNetworkResponse(new NetworkResponse("<html>".getBytes("UTF-8"))).error instanceof ParseError);
    }

    @Test
    public void noSessionOrNoLocationQueuesNothing() {
        AgLogicTenderApplication.requestQueue.stop();
        // The first call has no session and the later one has a session but a null location;
        // neither may queue a request.
        new WebServiceManager().reportLocation(app, farm());
        new WebAppBridge(app).getSession(SESSION);
        new WebServiceManager().reportLocation(app, null);
        assertTrue(queued().isEmpty());
    }

    @Test
    public void closingAppActivityStopsReporting() {
        // Taking the activity through pause, stop and destroy must stop the background service.
        launchApp().pause().stop().destroy();
        assertEquals(BackgroundAppService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void logLinesAreTimestampedAndAppended() throws Exception {
        TenderLog.writeLog(app, "first");
        TenderLog.writeLog(app, "second");
        // The log lives under the app's external files directory, and the second write appends
        // rather than replacing.
        File log = new File(app.getExternalFilesDir(null), "Files/AglogicTender/TenderLog.txt");
        List<String> lines = Files.readAllLines(log.toPath());
        assertEquals(2, lines.size());
        // Each line is a timestamp to the second, then a spaced dash, then the message.
        assertTrue(lines.get(0), lines.get(0).matches("\\d{4}-\\d\\d-\\d\\dT\\d\\d:\\d\\d:\\d\\d - first"));
        assertTrue(lines.get(1), lines.get(1).endsWith(" - second"));
    }
}
