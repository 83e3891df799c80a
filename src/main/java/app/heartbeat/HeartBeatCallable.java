/*
 * Runs the two heart beat jobs that HeartBeatController submits to its executor. Kind 0 reads the
 * stored heart beats, passes an update to the data store, and returns the heart beats as one
 * compact string: JSON, gzipped, then Base64-encoded. Any other kind records the current date
 * against the current user agent and returns null. Both kinds take the controller's lock first and
 * then the sender's lock, so a read and a record never overlap.
 */
package app.heartbeat;

import android.util.Base64OutputStream;

import app.dashboard2.UserAgentSource;
import app.events.CallbackDispatcher;
import app.prefs.Prefs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartBeatCallable implements Callable {
    public final int kind;
    public final HeartBeatController controller;

    public HeartBeatCallable(HeartBeatController controller, int kind) {
        this.kind = kind;
        this.controller = controller;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        String encoded;
        switch (this.kind) {
            case 0:
                HeartBeatController controller = this.controller;
                synchronized (controller) {
                    // The controller's LazyValue supplies the sender, and the cast assumes that is
                    // the type it holds.
                    AnalyticsEventSender sender = (AnalyticsEventSender) controller.store.get();
                    ArrayList heartBeats = sender.getHeartBeats();
                    synchronized (sender) {
                        // The list has already been read at this point, and this update is issued
                        // while both locks are still held.
                        sender.dataStore.update(new CallbackDispatcher(sender, 8));
                    }
                    JSONArray heartBeatsArray = new JSONArray();
                    for (int i = 0; i < heartBeats.size(); i++) {
                        HeartBeatInfo heartBeatInfo = (HeartBeatInfo) heartBeats.get(i);
                        JSONObject heartBeatJson = new JSONObject();
                        heartBeatJson.put("agent", heartBeatInfo.getUserAgent());
                        heartBeatJson.put("dates", new JSONArray(heartBeatInfo.getUsedDates()));
                        heartBeatsArray.put(heartBeatJson);
                    }
                    // Example result:
                    // {"heartbeats":[{"agent":"ua","dates":["d1"]}],"version":"2"}. With no stored
                    // heart beats the array is empty, but the payload is still encoded.
                    JSONObject payload = new JSONObject();
                    payload.put("heartbeats", heartBeatsArray);
                    payload.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // 11 = NO_PADDING | NO_WRAP | URL_SAFE
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11)) {
                        // Bytes flow from the payload into gzip, then Base64, then the buffer. The
                        // inner try closes gzip first so its trailer is written, and the outer
                        // close then flushes the final Base64 characters.
                        try (OutputStream gzipOutputStream = new GZIPOutputStream(base64OutputStream)) {
                            gzipOutputStream.write(payload.toString().getBytes("UTF-8"));
                        }
                    }
                    // The buffer is read only after both streams are closed. Reading it inside
                    // either block would lose the gzip trailer or the last Base64 characters.
                    encoded = byteArrayOutputStream.toString("UTF-8");
                }
                return encoded;
            default:
                HeartBeatController heartBeatController = this.controller;
                synchronized (heartBeatController) {
                    AnalyticsEventSender eventSender = (AnalyticsEventSender) heartBeatController.store.get();
                    long currentTimeMillis = System.currentTimeMillis();
                    UserAgentSource userAgentSource = (UserAgentSource) heartBeatController.userAgentProvider.get();
                    String userAgent = userAgentSource.getUserAgent();
                    synchronized (eventSender) {
                        // The sender turns the current time into a date string, and this happens
                        // under the same sender lock that kind 0 uses for its update.
                        String formattedDate = eventSender.formatDate(currentTimeMillis);
                        // null check
                        userAgent.getClass();
                        Prefs.Key userAgentKey = new Prefs.Key(userAgent);
                        // The update receives the sender, the formatted date, the agent, and a
                        // preferences key named by the agent string.
                        eventSender.dataStore.update(new com.brimelio.android.surveys.b_2(eventSender, formattedDate, userAgent, userAgentKey));
                    }
                }
                return null;
        }
    }
}
