/*
 * Builds ChannelDispatcher in each constructor shape its callers use, and checks one role per
 * test. The roles are Pigeon channel replies, a key-event reply, removeStrongReference messages,
 * playback metrics and listener events, the log upload over HTTP, time-to-sample conversion and
 * delayed resumption. The caseId together with the payload's type picks the behaviour, so the same
 * id, such as 0, does different things with different payloads. The upload test runs a local HTTP
 * server that records each request's gunzipped body and key header and answers according to the
 * path. Robolectric supplies the Android classes and the main looper that the scheduling test
 * advances.
 */
package unnamed;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;
import kotlin.Unit;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

// ChannelDispatcher's callbacks, each built with a caseId and payload as its callers build it.
@RunWith(RobolectricTestRunner.class)
public class ChannelDispatcherTest {

    /**
     * Unwraps the exception of a failed kotlin.Result boxed as Object; a successful result makes
     * the casts throw ClassCastException.
     */
    private static PigeonError failure(Object boxedResult) {
        return (PigeonError) ((Result.Failure) ((Result) boxedResult).value).exception;
    }

    @Test
    public void pigeonRepliesBecomeResults() {
        // Each case id maps to the channel name its error message must mention. Id 0 takes a
        // ReferenceResultCallback; the others take an InstanceResultCallback.
        Map<Integer, String> channels = Map.of(0, "PigeonInternalInstanceManager.removeStrongReference",
                21, "AndroidMessage.pigeon_newInstance", 22, "Certificate.pigeon_newInstance",
                23, "ClientCertRequest.pigeon_newInstance", 24, "ConsoleMessage.pigeon_newInstance",
                25, "CookieManager.pigeon_newInstance", 26, "CustomViewCallback.pigeon_newInstance",
                28, "FileChooserParams.pigeon_newInstance", 99, "FlutterAssetManager.pigeon_newInstance");
        channels.forEach((caseId, channel) -> {
            Object[] results = new Object[1];
            ChannelDispatcher reply = new ChannelDispatcher(caseId, caseId == 0
                    ? (ReferenceResultCallback) result -> results[0] = result
                    : (InstanceResultCallback) result -> results[0] = result);
            // A list holding one null is a successful reply and becomes a Result of Unit.
            // Arrays.asList is used because List.of rejects null.
            reply.handleReply(Arrays.asList((Object) null));
            assertSame(Unit.INSTANCE, ((Result) results[0]).value);
            // A three-element reply is an error. Its code, message and details become the
            // PigeonError's fields in that order.
            reply.handleReply(List.of("bad-arg", "missing id", "id 7"));
            PigeonError error = failure(results[0]);
            assertEquals(List.of("bad-arg", "missing id", "id 7"), List.of(error.code, error.getMessage(), error.details));
            // A null reply means the channel could not be reached. It becomes a channel-error
            // whose message ends with a dot, the channel name and a closing quote and dot, for
            // example ".AndroidMessage.pigeon_newInstance'.".
            reply.handleReply(null);
            assertEquals("channel-error", failure(results[0]).code);
            assertTrue(failure(results[0]).errorMessage.endsWith("." + channel + "'."));
        });
    }

    @Test
    public void keyEventReplyTellsWhetherTheEventWasHandled() throws Exception {
        List<Boolean> told = new ArrayList<>();
        // Case 18 wraps case 0 around the KeyEventResult. A reply with "handled" true tells true;
        // an empty object or a null reply tells false.
        ChannelDispatcher reply = new ChannelDispatcher(18, new ChannelDispatcher(0, (KeyEventResult) told::add));
        reply.handleReply(new JSONObject().put("handled", true));
        reply.handleReply(new JSONObject());
        reply.handleReply(null);
        assertEquals(List.of(true, false, false), told);
    }

    /**
     * Sends the identifier 42 as a removeStrongReference message and returns the single list that
     * was replied.
     */
    private static List<?> answer(IdentifierHandler handler) {
        List<Object> replies = new ArrayList<>();
        new ChannelDispatcher(0, new ReferenceApi(new ReferenceApi.Host(handler))).onMessage(List.of(42L), replies::add);
        return (List<?>) replies.get(0);
    }

    @Test
    public void removeStrongReferenceMessagesAreAnswered() {
        long[] processed = {0};
        // A handler that returns normally is answered with a list holding only null, after it has
        // received 42.
        assertEquals(Arrays.asList((Object) null), answer((identifier, callback) -> processed[0] = identifier));
        assertEquals(42L, processed[0]);
        // A PigeonError thrown by the handler is answered with its code, message and details, in
        // that order.
        assertEquals(List.of("gone", "no such id", "id 42"), answer((identifier, callback) -> {
            throw new PigeonError("gone", "no such id", "id 42");
        }));
        List<?> error = answer((identifier, callback) -> {
            throw new IllegalStateException("boom", new IOException("disk"));
        });
        // Any other exception is answered with its simple class name, its toString, and a detail
        // naming the cause and then starting the stack trace.
        assertEquals(List.of("IllegalStateException", "java.lang.IllegalStateException: boom"), error.subList(0, 2));
        assertTrue(((String) error.get(2)).startsWith("Cause: java.io.IOException: disk, Stacktrace: java.lang.IllegalStateException: boom"));
    }

    @Test
    public void playbackEventsChangeTheMetrics() {
        PlaybackMetrics metrics = new PlaybackMetrics();
        metrics.droppedFrames = 3;
        metrics.playedFrames = 100;
        // Case 5 stores the update it carries, so the later one replaces the earlier.
        new ChannelDispatcher(5, new PendingUpdate()).applyTo(metrics);
        PendingUpdate latest = new PendingUpdate();
        new ChannelDispatcher(5, latest).applyTo(metrics);
        // Case 6 adds to the counters: dropped 3 + 2 + 1 gives 6, and played 100 + 30 + 10 gives
        // 140.
        new ChannelDispatcher(6, new FrameCounters(2, 30)).applyTo(metrics);
        new ChannelDispatcher(6, new FrameCounters(1, 10)).applyTo(metrics);
        // The five-argument form copies the load's type, 4, into loadErrorType.
        new ChannelDispatcher(null, null, new LoadData(4), new IOException(), false).applyTo(metrics);
        assertSame(latest, metrics.pendingUpdate);
        assertEquals(List.of(6, 140, 4), List.of(metrics.droppedFrames, metrics.playedFrames, metrics.loadErrorType));
    }

    @Test
    public void playerEventsReachTheListener() {
        List<Object> calls = new ArrayList<>();
        PlayerListener listener = new PlayerListener() {
            public void onMediaInfoChanged(MediaInfo mediaInfo) {
                calls.addAll(List.of("mediaInfo", mediaInfo));
            }

            public void onAudioConfigChanged(AudioConfig audioConfig) {
                calls.addAll(List.of("audioConfig", audioConfig));
            }

            public void onCueBundle(CueBundle cueBundle) {
                calls.addAll(List.of("cueBundle", cueBundle));
            }

            public void onPlaybackParamsChanged(PlaybackParams playbackParams) {
                calls.addAll(List.of("playbackParams", playbackParams));
            }

            public void onCueList(List cues) {
                calls.addAll(List.of("cueList", cues));
            }
        };
        MediaInfo mediaInfo = new MediaInfo();
        MediaInfo playerMediaInfo = new MediaInfo();
        AudioConfig audioConfig = new AudioConfig();
        CueBundle cueBundle = new CueBundle();
        PlaybackParams playbackParams = new PlaybackParams();
        List<String> cues = List.of("cue");
        new ChannelDispatcher(8, mediaInfo).applyTo(listener);
        new ChannelDispatcher(9, audioConfig).applyTo(listener);
        new ChannelDispatcher(10, cueBundle).applyTo(listener);
        // Case 11 forwards the player's MediaInfo rather than the PlayerCore, so playerMediaInfo
        // is what the listener gets.
        new ChannelDispatcher(11, new PlayerCore(new PlayerCore.Player(playerMediaInfo))).applyTo(listener);
        // Playback parameters use a three-argument constructor with the case id last.
        new ChannelDispatcher(new PlaybackEventTime(), playbackParams, 12).applyTo(listener);
        new ChannelDispatcher(13, cues).applyTo(listener);
        // The list also checks order, so each event must reach the listener in the order it was
        // applied.
        assertEquals(List.of("mediaInfo", mediaInfo, "audioConfig", audioConfig, "cueBundle", cueBundle, "mediaInfo", playerMediaInfo,
                "playbackParams", playbackParams, "cueList", cues), calls);
    }

    /**
     * A log entry whose detail may be null, used to exercise ignoreNullValues.
     */
    record LogEvent(String name, String detail) {
    }

    private static void respond(HttpExchange exchange, List<String> bodies, List<String> keys) throws IOException {
        // The request body arrives gzip-compressed, so it is decompressed before being kept for
        // comparison.
        bodies.add(new String(new GZIPInputStream(exchange.getRequestBody()).readAllBytes(), UTF_8));
        // Null when the request carried no key header, which is how a null apiKey shows up.
        keys.add(exchange.getRequestHeaders().getFirst("X-Goog-Api-Key"));
        // The path picks the answer: a 302 with a Location header, a 503, or a gzip-compressed
        // JSON body with a wait of 1500.
        switch (exchange.getRequestURI().getPath()) {
            case "/moved":
                exchange.getResponseHeaders().add("Location", "http://127.0.0.1/elsewhere");
                exchange.sendResponseHeaders(302, -1);
                break;
            case "/busy":
                exchange.sendResponseHeaders(503, -1);
                break;
            default:
                exchange.getResponseHeaders().add("Content-Encoding", "gzip");
                // A length of 0 makes HttpServer use chunked encoding, since the compressed size
                // is not known in advance.
                exchange.sendResponseHeaders(200, 0);
                try (OutputStream body = new GZIPOutputStream(exchange.getResponseBody())) {
                    body.write("{\"nextRequestWaitMillis\": 1500}".getBytes(UTF_8));
                }
        }
        exchange.close();
    }

    @Test
    public void uploadRequestPostsTheBatchAndMapsTheAnswer() throws Exception {
        Map<Class<?>, Function<Object, Map<String, Object>>> objectEncoders = new HashMap<>();
        // The batch is written as an object whose logRequest field is the array of its entries.
        objectEncoders.put(LogBatch.class, batch -> Map.of("logRequest", ((LogBatch) batch).entries));
        objectEncoders.put(LogEvent.class, event -> {
            Map<String, Object> fields = new HashMap<>();
            fields.put("event", ((LogEvent) event).name());
            fields.put("detail", ((LogEvent) event).detail());
            return fields;
        });
        // Duration is written as its ISO-8601 text, so 3 seconds becomes PT3S.
        Map<Class<?>, Function<Object, String>> valueEncoders = Map.of(Duration.class, Object::toString);
        // ignoreNullValues is true and there is no fallback, so null fields are dropped and an
        // unregistered class cannot be encoded.
        ChannelDispatcher uploader = new ChannelDispatcher(0, new TransportBackend(5000, new EncoderConfig(new EncoderSettings(objectEncoders, valueEncoders, null, true))));
        LogBatch batch = new LogBatch(List.of(new LogEvent("start", null), Duration.ofSeconds(3)));
        List<String> bodies = new ArrayList<>();
        List<String> keys = new ArrayList<>();
        // Port 0 lets the system pick a free loopback port, which is read back into base.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", exchange -> respond(exchange, bodies, keys));
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        try {
            BackendResponse ok = uploader.uploadRequest(new BackendRequest(new URL(base + "/ok"), "key-1", batch));
            assertEquals(List.of(200, 1500L), List.of(ok.status, ok.nextRequestWaitMillis));
            // The null detail is left out, and the Duration becomes a string.
            assertEquals("{\"logRequest\":[{\"event\":\"start\"},\"PT3S\"]}", bodies.get(0));
            BackendResponse moved = uploader.uploadRequest(new BackendRequest(new URL(base + "/moved"), null, batch));
            // The 302 is not followed: its Location comes back as the redirect, with a wait of 0.
            assertEquals(List.of(302, "http://127.0.0.1/elsewhere", 0L), List.of(moved.status, moved.redirect.toString(), moved.nextRequestWaitMillis));
            BackendResponse busy = uploader.uploadRequest(new BackendRequest(new URL(base + "/busy"), null, batch));
            // A 503 gives its status, no redirect and a wait of 0.
            assertEquals(List.of(503, 0L), List.of(busy.status, busy.nextRequestWaitMillis));
            assertNull(busy.redirect);
            // An entry that no encoder writes is not sent.
            LogBatch unencodable = new LogBatch(List.of(new Object()));
            // The EncodingException comes back as status 400 rather than being thrown.
            assertEquals(400, uploader.uploadRequest(new BackendRequest(new URL(base + "/ok"), "key-1", unencodable)).status);
            // Only three requests reached the server, so the unencodable batch was never sent. The
            // header appears only where apiKey was given.
            assertEquals(Arrays.asList("key-1", null, null), keys);
        } finally {
            // Once the server is stopped, the failed connection must be reported as status 500
            // rather than thrown.
            server.stop(0);
        }
        // No server on the port any more.
        assertEquals(500, uploader.uploadRequest(new BackendRequest(new URL(base + "/ok"), null, batch)).status);
    }

    @Test
    public void timeToSampleClampsToTheStream() {
        ChannelDispatcher converter = new ChannelDispatcher(0, new StreamInfo(44100, 441000));
        // At 44100 samples a second, 500000 µs is half a second, which gives sample 22050.
        assertEquals(22050, converter.timeToSample(500_000));
        // A negative time clamps to sample 0.
        assertEquals(0, converter.timeToSample(-1_000));
        // 20 s would be sample 882000, past the end, so it clamps to the last sample, totalSamples
        // - 1 = 440999.
        assertEquals(440999, converter.timeToSample(20_000_000));
    }

    @Test
    public void scheduledTaskResumesOnceItsDelayIsOver() {
        int[] resumed = {0};
        // Posts the resumption 1000 ms ahead on the main looper's Handler.
        new ChannelDispatcher(0, new LoopDispatcher(new Handler(Looper.getMainLooper()))).schedule(1000, () -> resumed[0]++);
        // At 999 ms the delay is not yet over, so the task has not run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertEquals(0, resumed[0]);
        // The final millisecond completes the delay, and the task runs exactly once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(1, resumed[0]);
    }
}
