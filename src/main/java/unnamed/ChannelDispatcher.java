/*
 * Routes many unrelated callbacks through one class: a constructor stores an integer selector and
 * one payload object, and each interface method switches on that selector to cast the payload and
 * act on it. handleReply turns platform-channel replies into success or PigeonError results, and
 * onMessage builds replies in the same list format. applyTo updates playback metrics or notifies
 * player listeners. uploadRequest posts a gzip JSON batch over HTTP and maps the outcome to a
 * status and wait time. onMethodCall serves the app's method channel for biometrics, shared text,
 * window settings, gallery saves and version info. Both fields are final, so each instance is
 * bound to one behaviour, and calling a method whose branch expects another payload type fails
 * with a ClassCastException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.os.CancellationSignal;
import android.util.Log;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import kotlin.Result;
import kotlin.Unit;

import local.messenger.android.MainActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Several interfaces share one implementation, and only the branch picked by caseId runs. One
 * instance is therefore meaningful only for the interface method its caseId was chosen for. A
 * value not listed in a switch falls to that switch's default branch.
 */
public final class ChannelDispatcher implements ReplyCallback, ListenerEvent, DelayScheduler, BackendUploader, SampleTimeConverter, MethodCallListener, IncomingMessageHandler {

    // Selects which of the behaviours below this instance performs.
    public final int caseId;

    /**
     * Payload whose runtime type depends on caseId, for example a result callback, a
     * PendingUpdate, a TransportBackend or the MainActivity. Each branch casts it without
     * checking, so caseId and payload type must be paired correctly at construction.
     */
    public final Object state;

    /**
     * Fixes caseId to 7, so applyTo copies the load error type into PlaybackMetrics. Only loadData
     * is kept; the event time, load info, error and canceled flag are not stored.
     */
    public ChannelDispatcher(PlaybackEventTime eventTime, LoadInfo loadInfo, LoadData loadData, IOException error, boolean canceled) {
        this.caseId = 7;
        this.state = loadData;
    }

    /**
     * Decodes a reply from the Dart side. A List of size two or more is an error triple of code,
     * message and details. A List of size one or less counts as success and yields Unit. Any
     * non-List reply, including null, means the channel could not be reached. For example,
     * ["bad-arg", "missing id", null] fails with code "bad-arg", [null] succeeds, and null fails
     * with "channel-error".
     */
    @Override
    public void handleReply(Object message) {
        boolean handled = false;
        switch (this.caseId) {
            case 0: {
                ReferenceResultCallback callback = (ReferenceResultCallback) this.state;
                // Stays null on the success path; only a non-null value makes the branch below
                // report failure.
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    // A non-List reply, typically null, means no handler answered on this channel,
                    // so the failure names the channel for diagnosis.
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.PigeonInternalInstanceManager.removeStrongReference'.", "");
                }
                if (pigeonError != null) {
                    // The PigeonError is wrapped as a Kotlin Result.Failure and boxed, because the
                    // callback receives the boxed Result rather than throwing.
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            // Key-event reply: the payload is another ChannelDispatcher whose own payload is the
            // KeyEventResult to notify. The listener is always told something, so a missing or
            // malformed reply counts as not handled rather than leaving the event pending.
            case 18: {
                ChannelDispatcher channelDispatcher = (ChannelDispatcher) this.state;
                if (message != null) {
                    try {
                        // A missing "handled" key or a non-boolean value throws JSONException.
                        // That is logged, and handled keeps its initial false.
                        handled = ((JSONObject) message).getBoolean("handled");
                    } catch (JSONException e) {
                        Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
                    }
                    ((KeyEventResult) channelDispatcher.state).onKeyEventHandled(handled);
                    return;
                }
                // A null reply is treated the same as an explicit "handled": false.
                ((KeyEventResult) channelDispatcher.state).onKeyEventHandled(handled);
                return;
            }
            // This case and the cases up to the default follow the same decoding as case 0. Only
            // the channel named in the connection-failure message differs, which tells which
            // instance-creation call was lost.
            case 21: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.AndroidMessage.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            case 22: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.Certificate.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            case 23: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ClientCertRequest.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            case 24: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.ConsoleMessage.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            case 25: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CookieManager.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            case 26: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.CustomViewCallback.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            case 28: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FileChooserParams.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
            // Every caseId not matched above ends here, so an instance built for another interface
            // that is called through handleReply would be decoded as an asset-manager reply.
            default: {
                InstanceResultCallback callback = (InstanceResultCallback) this.state;
                PigeonError pigeonError = null;
                if (message instanceof List) {
                    List list = (List) message;
                    if (list.size() > 1) {
                        pigeonError = new PigeonError((String) list.get(0), (String) list.get(1), (String) list.get(2));
                    }
                } else {
                    pigeonError = new PigeonError("channel-error", "Unable to establish connection on channel: 'dev.flutter.pigeon.webview_flutter_android.FlutterAssetManager.pigeon_newInstance'.", "");
                }
                if (pigeonError != null) {
                    callback.onResult(Result.box_impl(Result.constructor_impl(new Result.Failure(pigeonError))));
                    return;
                } else {
                    callback.onResult(Result.box_impl(Result.constructor_impl(Unit.INSTANCE)));
                    return;
                }
            }
        }
    }

    /**
     * Cases 5 to 7 treat the argument as PlaybackMetrics and change its fields. Case 8 and later,
     * including the default, treat it as a PlayerListener and forward the stored payload to it. A
     * mismatched listener type throws ClassCastException.
     */
    @Override
    public void applyTo(Object listener) {
        switch (this.caseId) {
            case 5: {
                PendingUpdate pendingUpdate = (PendingUpdate) this.state;
                PlaybackMetrics metrics = (PlaybackMetrics) listener;
                // Replaces any earlier pending update rather than merging with it.
                metrics.pendingUpdate = pendingUpdate;
                return;
            }
            case 6: {
                FrameCounters counters = (FrameCounters) this.state;
                PlaybackMetrics metrics = (PlaybackMetrics) listener;
                // Counts accumulate across calls instead of being replaced. For example,
                // droppedFrames 3 plus droppedCount 2 gives 5, and playedFrames 100 plus
                // renderedCount 30 gives 130.
                metrics.droppedFrames += counters.droppedCount;
                metrics.playedFrames += counters.renderedCount;
                return;
            }
            case 7: {
                LoadData loadData = (LoadData) this.state;
                PlaybackMetrics metrics = (PlaybackMetrics) listener;
                metrics.loadErrorType = loadData.type;
                return;
            }
            case 8: {
                MediaInfo mediaInfo = (MediaInfo) this.state;
                PlayerListener playerListener = (PlayerListener) listener;
                playerListener.onMediaInfoChanged(mediaInfo);
                return;
            }
            case 9: {
                AudioConfig audioConfig = (AudioConfig) this.state;
                PlayerListener playerListener = (PlayerListener) listener;
                playerListener.onAudioConfigChanged(audioConfig);
                return;
            }
            case 10: {
                CueBundle cueBundle = (CueBundle) this.state;
                PlayerListener playerListener = (PlayerListener) listener;
                playerListener.onCueBundle(cueBundle);
                return;
            }
            case 11: {
                PlayerListener playerListener = (PlayerListener) listener;
                playerListener.onMediaInfoChanged(((PlayerCore) this.state).player.mediaInfo);
                return;
            }
            case 12: {
                PlaybackParams playbackParams = (PlaybackParams) this.state;
                PlayerListener playerListener = (PlayerListener) listener;
                playerListener.onPlaybackParamsChanged(playbackParams);
                return;
            }
            default: {
                List list = (List) this.state;
                PlayerListener playerListener = (PlayerListener) listener;
                playerListener.onCueList(list);
                return;
            }
        }
    }

    /**
     * Sends one log batch as a gzip-compressed JSON POST. Failing to connect or resolve the host
     * gives status 500. Any other IOException or EncodingException while writing the body gives
     * 400. A 301, 302 or 307 returns the Location URL with no wait. Any other non-200 code is
     * returned as is with wait 0. A 200 body is parsed for the next-request wait. Errors from
     * reading the status or the response body are not caught and reach the caller.
     */
    public BackendResponse uploadRequest(BackendRequest request) throws IOException {
        TransportBackend backend = (TransportBackend) this.state;
        URL url = request.url;
        String requestTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url));
        }
        HttpURLConnection httpURLConnection = (HttpURLConnection) url.openConnection();
        // The connect timeout is fixed at 30000 ms, while the read timeout comes from the backend
        // instance.
        httpURLConnection.setConnectTimeout(30000);
        httpURLConnection.setReadTimeout(backend.readTimeout);
        // Becomes false only for the three redirect codes checked after the upload. It chooses
        // between parsing the body and returning the redirect target.
        boolean notRedirect = true;
        httpURLConnection.setDoOutput(true);
        // Redirects are not followed automatically, so the caller gets the new URL and decides
        // whether to send the request there.
        httpURLConnection.setInstanceFollowRedirects(false);
        httpURLConnection.setRequestMethod("POST");
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/");
        // This header promises a compressed body, so the body must always go through the
        // GZIPOutputStream below.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip");
        httpURLConnection.setRequestProperty("Content-Type", "application/json");
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip");
        String apiKey = request.apiKey;
        // The key header is sent only when the request carries one; a null key simply omits it.
        if (apiKey != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", apiKey);
        }
        // The nested try blocks close the gzip stream before the connection stream, as
        // try-with-resources would. If the write fails, any failure while closing is attached to
        // the first error as suppressed.
        try {
            OutputStream outputStream = httpURLConnection.getOutputStream();
            try {
                OutputStream gzipStream = new GZIPOutputStream(outputStream);
                try {
                    EncoderConfig encoderConfig = backend.encoderConfig;
                    LogBatch batch = request.payload;
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(gzipStream));
                    EncoderSettings settings = encoderConfig.settings;
                    // Serializes the batch straight into the compressed stream using the object
                    // and value encoders, the fallback encoder and the null-skipping setting taken
                    // from the backend's encoder configuration.
                    JsonStreamEncoder encoder = new JsonStreamEncoder(bufferedWriter, settings.objectEncoders, settings.valueEncoders, settings.fallbackEncoder, settings.ignoreNullValues);
                    encoder.add(batch);
                    encoder.finish();
                    // The BufferedWriter holds data until flushed, so without this flush part of
                    // the JSON could be missing from the compressed body.
                    encoder.writer.flush();
                } catch (Throwable error) {
                    try {
                        gzipStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                    throw error;
                }
                // Closing the gzip stream writes its trailer. It must happen before the response
                // code is read, or the server gets a truncated body.
                gzipStream.close();
            } catch (Throwable error) {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (outputStream != null) {
                outputStream.close();
            }
        } catch (ConnectException | UnknownHostException e) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e);
            return new BackendResponse(500, null, 0L);
        } catch (EncodingException | IOException e) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e);
            return new BackendResponse(400, null, 0L);
        }
        // This call sits outside the try blocks above, so a failure while reading the status
        // propagates as IOException instead of being mapped to a code.
        int responseCode = httpURLConnection.getResponseCode();
        String statusTag = TransportLog.tag("CctTransportBackend");
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode));
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"));
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"));
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            notRedirect = false;
        }
        if (notRedirect) {
            // Non-redirect, non-200 codes such as 400 or 503 come back with wait 0, and the body
            // is left unread.
            if (responseCode != 200) {
                return new BackendResponse(responseCode, null, 0L);
            }
            InputStream inputStream = httpURLConnection.getInputStream();
            long waitMillis;
            try {
                // The body is decompressed only when the server marks it as gzip; otherwise it is
                // read as plain text.
                InputStream responseStream = "gzip".equals(httpURLConnection.getHeaderField("Content-Encoding")) ? new GZIPInputStream(inputStream) : inputStream;
                try {
                    // Only the next-request wait time is taken from the parsed response. A parse
                    // failure closes both streams and is rethrown.
                    waitMillis = ResponseParser.parse(new BufferedReader(new InputStreamReader(responseStream))).nextRequestWaitMillis;
                } catch (Throwable error) {
                    if (responseStream != null) {
                        try {
                            responseStream.close();
                        } catch (Throwable closeError) {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }
                if (responseStream != null) {
                    responseStream.close();
                }
            } catch (Throwable error) {
                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (Throwable closeError) {
                        error.addSuppressed(closeError);
                    }
                }
                throw error;
            }
            if (inputStream != null) {
                inputStream.close();
            }
            return new BackendResponse(responseCode, null, waitMillis);
        } else {
            // Builds the redirect target from the Location header, with wait 0.
            return new BackendResponse(responseCode, new URL(httpURLConnection.getHeaderField("Location")), 0L);
        }
    }

    /**
     * General constructor. The caller must pair caseId with a payload of the type that caseId's
     * branch casts to.
     */
    public ChannelDispatcher(int caseId, Object state) {
        this.caseId = caseId;
        this.state = state;
    }

    /**
     * Same as the two-argument constructor; the event time is not kept.
     */
    public ChannelDispatcher(PlaybackEventTime eventTime, Object state, int caseId) {
        this.caseId = caseId;
        this.state = state;
    }

    @Override
    public void schedule(long time, ResumableTask task) {
        DelaySupport.scheduleResume(time, task, ((LoopDispatcher) this.state).delayTarget);
    }

    @Override
    public long timeToSample(long timeUs) {
        StreamInfo streamInfo = (StreamInfo) this.state;
        return Numbers.clamp(timeUs * streamInfo.sampleRate / 1000000L, 0L, streamInfo.totalSamples - 1L);
    }

    @Override
    public void onMessage(Object message, MessageReply reply) {
        ReferenceApi api = (ReferenceApi) this.state;
        // A non-Long first element throws ClassCastException here, before the try, so no reply is
        // sent for that message.
        long identifier = (Long) ((List) message).get(0);
        List wrapped;
        try {
            api.host.handler.process(identifier, new IdentifierCallback(api));
            // A single-null list means success, which handleReply reads as size one and so not an
            // error.
            wrapped = ListFactory.listOfSingle(null);
        } catch (Throwable e) {
            // A PigeonError keeps its own code, message and details, so the Dart side sees the
            // original error code.
            if (e instanceof PigeonError) {
                PigeonError pigeonError = (PigeonError) e;
                wrapped = CollectionUtil.listOf(new Object[]{pigeonError.code, pigeonError.errorMessage, pigeonError.details});
            } else {
                // Any other throwable is reported with its simple class name as the code, its
                // toString as the message, and its cause and stack trace as the details string.
                wrapped = CollectionUtil.listOf(new String[]{e.getClass().getSimpleName(), e.toString(),
                        TextConcat.concat("Cause: ", e.getCause(), ", Stacktrace: ", Log.getStackTraceString(e))});
            }
        }
        reply.reply(wrapped);
    }

    @Override
    public void onMethodCall(MethodInvocation call, CallResult result) {
        MainActivity mainActivity = (MainActivity) this.state;
        String method = call.method;
        if (method != null) {
            switch (method.hashCode()) {
                case -1413382213:
                    if (!method.equals("isBiometricAvailable")) {
                        break;
                    } else {
                        result.success(mainActivity.isBiometricAvailable());
                        return;
                    }
                case -1172898023:
                    // Consume-once handoff: the stored shared text is cleared before replying, so
                    // a second call returns null until new text arrives.
                    if (method.equals("takeSharedText")) {
                        String sharedText = mainActivity.sharedText;
                        mainActivity.sharedText = null;
                        result.success(sharedText);
                        return;
                    }
                    break;
                case -1168711611:
                    if (method.equals("setSecureScreen")) {
                        Boolean secure = (Boolean) call.argument("secure");
                        // The window flag is changed on the UI thread, while success is sent at
                        // once without waiting for it. A missing or null "secure" argument turns
                        // the flag off.
                        mainActivity.runOnUiThread(new SecureFlagTask(secure != null ? secure.booleanValue() : false, mainActivity));
                        result.success(null);
                        return;
                    }
                    break;
                case -304292416:
                    if (method.equals("setWindowBackground")) {
                        Number number = (Number) call.argument("color");
                        // Numbers from the channel may arrive as Integer or Long, so the value is
                        // read as a Number and narrowed to int.
                        Integer color = number != null ? Integer.valueOf(number.intValue()) : null;
                        if (color != null) {
                            mainActivity.getWindow().setBackgroundDrawable(new ColorDrawable(color.intValue()));
                            // The color is also saved under "window_bg" in the
                            // "local_messenger_ui" preferences. A missing color changes nothing
                            // but still reports success.
                            mainActivity.getSharedPreferences("local_messenger_ui", Context.MODE_PRIVATE).edit().putInt("window_bg", color.intValue()).apply();
                        }
                        result.success(null);
                        return;
                    }
                    break;
                case 439061338:
                    if (method.equals("saveToGallery")) {
                        String path = (String) call.argument("path");
                        Boolean isVideo = (Boolean) call.argument("isVideo");
                        boolean video = isVideo != null ? isVideo.booleanValue() : false;
                        // A missing path is answered right away with false, and nothing is
                        // started.
                        if (path == null) {
                            result.success(Boolean.FALSE);
                            return;
                        } else {
                            // Saving runs on a new thread so the UI thread is not blocked. The
                            // channel result goes to GallerySaveTask, so this branch does not
                            // reply itself.
                            new Thread(new GallerySaveTask(mainActivity, path, video, result)).start();
                            return;
                        }
                    }
                    break;
                case 1186364269:
                    if (method.equals("getAppVersion")) {
                        try {
                            PackageInfo packageInfo = mainActivity.getPackageManager().getPackageInfo(mainActivity.getPackageName(), 0);
                            // From API level 28 the long version code is used; older levels read
                            // the int versionCode field.
                            long buildNumber = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? packageInfo.getLongVersionCode() : packageInfo.versionCode;
                            NamedValue[] entries = new NamedValue[2];
                            String versionName = packageInfo.versionName;
                            if (versionName == null) {
                                // A null version name becomes an empty string, so the map always
                                // has both "version" and "build".
                                versionName = "";
                            }
                            entries[0] = new NamedValue("version", versionName);
                            entries[1] = new NamedValue("build", buildNumber);
                            result.success(MapUtil.mapOf(entries));
                            return;
                        } catch (Exception e) {
                            // Any lookup failure replies with null instead of an error, so the
                            // caller must handle a missing map.
                            result.success(null);
                            return;
                        }
                    }
                    break;
                case 1721116373:
                    if (method.equals("authenticate")) {
                        // Biometric prompting needs API level 29 or higher. Lower levels skip to
                        // the false reply below.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                            // Only one authentication can be pending at a time. A second call
                            // while a result is stored, or a device without biometrics, gets false
                            // at once.
                            if (mainActivity.pendingAuthResult != null || !mainActivity.isBiometricAvailable()) {
                                result.success(Boolean.FALSE);
                                return;
                            }
                            String title = (String) call.argument("title");
                            if (title == null) {
                                title = "";
                            }
                            String cancelLabel = (String) call.argument("cancel");
                            if (cancelLabel == null) {
                                cancelLabel = "Cancel";
                            }
                            Executor mainExecutor = mainActivity.getMainExecutor();
                            CancellationSignal cancellationSignal = new CancellationSignal();
                            // The result and cancellation signal are stored on the activity before
                            // the prompt starts, so the negative-button and authentication
                            // callbacks can find and complete them later.
                            mainActivity.pendingAuthResult = result;
                            mainActivity.authCancellation = cancellationSignal;
                            BiometricBuilders.prepare();
                            BiometricPrompt.Builder builder = BiometricBuilders.create(mainActivity).setTitle(title).setNegativeButton(cancelLabel, mainExecutor, new ActivityCallbacks(1, mainActivity));
                            // From API level 30 the builder gets extra authenticator configuration
                            // through BiometricApi30 and BiometricFlags before it is built.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                BiometricApi30.configureAuthenticators(builder);
                                BiometricFlags.configure(builder);
                            }
                            try {
                                builder.build().authenticate(cancellationSignal, mainExecutor, new BiometricAuthCallback(mainActivity));
                                return;
                            } catch (Exception e) {
                                // If building or starting the prompt throws, the failure goes
                                // through finishAuthentication(false) rather than straight to
                                // result, because result is already stored as the pending one.
                                mainActivity.finishAuthentication(false);
                                return;
                            }
                        }
                        result.success(Boolean.FALSE);
                        return;
                    }
                    break;
            }
        }
        result.notImplemented();
    }
}
