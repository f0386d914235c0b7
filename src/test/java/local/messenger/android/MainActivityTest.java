/*
 * Runs MainActivity under Robolectric and sends each method through channelHandler with a
 * recording CallResult. Each call then idles the main looper, so UI-thread work has finished
 * before anything is asserted. The tests check both the value answered and how many times an
 * answer came. Authentication is finished by driving the shadow BiometricPrompt or pressing its
 * negative button. Gallery saves finish off the call's path and are awaited by polling. A method
 * the handler does not serve must end in notImplemented.
 */
package local.messenger.android;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;
import org.robolectric.shadows.ShadowBiometricPrompt;
import org.robolectric.util.ReflectionHelpers;

import unnamed.CallResult;
import unnamed.MethodInvocation;

// Drives MainActivity's method channel the way the host does: through the handler it created.
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    // Records the answer to one call.
    static final class Answer implements CallResult {
        /**
         * Counts success calls, so a test can check that a call was answered exactly once, or not
         * yet at all.
         */
        int answers;
        Object value;
        boolean notImplemented;

        @Override
        public void success(Object result) {
            answers++;
            value = result;
        }

        @Override
        public void notImplemented() {
            notImplemented = true;
        }
    }

    /**
     * A fully created and resumed activity for each test, since JUnit makes a new test instance
     * per method.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private static Answer call(MainActivity activity, String method, Object arguments) {
        Answer answer = new Answer();
        activity.channelHandler.onMethodCall(new MethodInvocation(method, arguments), answer);
        // Runs whatever the call posted to the main looper before the answer is inspected. Work on
        // another thread is not waited for here; that is what awaitAnswer is for.
        shadowOf(Looper.getMainLooper()).idle();
        return answer;
    }

    /**
     * Sets what the shadow BiometricManager's canAuthenticate reports, which
     * MainActivity.isBiometricAvailable compares with BIOMETRIC_SUCCESS.
     */
    private void setBiometrics(boolean available) {
        ((ShadowBiometricManager) Shadow.extract(activity.getSystemService(BiometricManager.class))).setCanAuthenticate(available);
    }

    @Test
    public void getAppVersionAnswersTheManifestVersion() {
        // The version name and build number come from the test manifest, and the build is answered
        // as a long.
        assertEquals(Map.of("version", "1.2.0", "build", 7L), call(activity, "getAppVersion", null).value);
    }

    @Test
    public void isBiometricAvailableFollowsTheBiometricManager() {
        // Availability is read at every call rather than kept, so flipping the shadow changes the
        // very next answer.
        setBiometrics(true);
        assertEquals(true, call(activity, "isBiometricAvailable", null).value);
        setBiometrics(false);
        assertEquals(false, call(activity, "isBiometricAvailable", null).value);
    }

    @Test
    public void authenticateAnswersTrueOnSuccess() {
        setBiometrics(true);
        Answer answer = call(activity, "authenticate", Map.of("title", "Unlock", "cancel", "Not now"));
        // The answer waits for the prompt's outcome, so nothing has been answered while the prompt
        // is showing.
        assertEquals(0, answer.answers);
        // Stands in for the user's successful match. BiometricAuthCallback then answers true
        // through finishAuthentication.
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, answer.answers);
        assertEquals(true, answer.value);
        // finishAuthentication cleared the pending result, which is what lets a later authenticate
        // call proceed.
        assertNull(activity.pendingAuthResult);
    }

    @Test
    public void authenticateAnswersFalseOnCancelErrorOrWhenItCannotStart() {
        setBiometrics(true);
        Answer cancelled = call(activity, "authenticate", Map.of("title", "Unlock", "cancel", "Not now"));
        // A second call while one is pending is answered at once.
        assertEquals(false, call(activity, "authenticate", Map.of()).value);
        // The first call's prompt, still open. Its negative button shows the cancel argument.
        BiometricPrompt prompt = ShadowBiometricPrompt.getCurrentPrompt();
        assertEquals("Not now", prompt.getNegativeButtonText());
        // Reads the negative button's listener out of the prompt's private fields and presses it
        // as the system would.
        Object negativeButton = ReflectionHelpers.getField(prompt, "mNegativeButtonInfo");
        ((DialogInterface.OnClickListener) ReflectionHelpers.getField(negativeButton, "listener")).onClick(null, DialogInterface.BUTTON_NEGATIVE);
        // Pressing cancel answers the first call false and clears the pending state.
        assertEquals(false, cancelled.value);
        assertNull(activity.pendingAuthResult);

        Answer failed = call(activity, "authenticate", Map.of("title", "Unlock"));
        // A lockout error ends this call with false, answered exactly once.
        ShadowBiometricPrompt.authenticateCurrentSessionWithError(BiometricPrompt.BIOMETRIC_ERROR_LOCKOUT, "locked");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, failed.answers);
        assertEquals(false, failed.value);

        // When the BiometricManager reports biometrics unavailable, authenticate is answered false
        // during the call itself.
        setBiometrics(false);
        assertEquals(false, call(activity, "authenticate", Map.of("title", "Unlock")).value);
    }

    @Test
    public void takeSharedTextAnswersASharedTextOnce() {
        // A plain-text ACTION_SEND intent, the only kind keepSharedText keeps.
        Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, "hello");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, share).setup();
        // The first take returns the text and the second returns null, so the text is handed over
        // only once.
        assertEquals("hello", call(controller.get(), "takeSharedText", null).value);
        assertNull(call(controller.get(), "takeSharedText", null).value);
        // onNewIntent on a running activity replaces the kept text, which can then be taken again.
        controller.newIntent(new Intent(share).putExtra(Intent.EXTRA_TEXT, "again"));
        assertEquals("again", call(controller.get(), "takeSharedText", null).value);
    }

    @Test
    public void setSecureScreenSetsAndClearsFlagSecure() {
        call(activity, "setSecureScreen", Map.of("secure", true));
        // The flag is read from the window's attributes after the looper has run the change.
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
        Answer answer = call(activity, "setSecureScreen", Map.of("secure", false));
        assertEquals(0, activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE);
        // Clearing is answered exactly once as well.
        assertEquals(1, answer.answers);
    }

    @Test
    public void setWindowBackgroundShowsAndKeepsTheColour() {
        // The colour is passed as a long because it does not fit a signed 32-bit int. The window
        // shows it during the call.
        assertEquals(1, call(activity, "setWindowBackground", Map.of("color", 0xFF336699L)).answers);
        assertEquals(0xFF336699, ((ColorDrawable) activity.getWindow().getDecorView().getBackground()).getColor());
        // A new activity reads the colour back from SharedPreferences in onCreate, so it outlives
        // the activity that set it.
        MainActivity restarted = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0xFF336699, ((ColorDrawable) restarted.getWindow().getDecorView().getBackground()).getColor());
        // No colour changes nothing, and is still answered.
        Answer answer = call(restarted, "setWindowBackground", Map.of());
        assertEquals(1, answer.answers);
        assertEquals(0xFF336699, ((ColorDrawable) restarted.getWindow().getDecorView().getBackground()).getColor());
    }

    private static Answer awaitAnswer(Answer answer) throws InterruptedException {
        // Polls up to 500 times, 10 ms apart, idling the looper each time so an answer posted with
        // runOnUiThread can arrive. After about 5 s it returns unanswered, and the caller's
        // assertion fails.
        for (int i = 0; i < 500 && answer.answers == 0; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return answer;
    }

    @Test
    public void saveToGalleryCopiesTheFileIntoTheMediaStore() throws Exception {
        // A real four-byte file for the save to copy.
        File photo = File.createTempFile("photo", ".jpg");
        byte[] bytes = {1, 2, 3, 4};
        Files.write(photo.toPath(), bytes);
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The shadow resolver hands out this stream for the row URI the insert is expected to
        // return, which ends in 1 for the first insert.
        shadowOf(activity.getContentResolver()).registerOutputStream(Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "1"), stored);
        assertEquals(true, awaitAnswer(call(activity, "saveToGallery", Map.of("path", photo.getPath()))).value);
        // The stored bytes must equal the file's bytes exactly.
        assertArrayEquals(bytes, stored.toByteArray());
        // The inserted row's display name is the file's name.
        assertEquals(photo.getName(), shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues().get(MediaStore.MediaColumns.DISPLAY_NAME));
    }

    @Test
    public void saveToGalleryAnswersFalseWithoutAFile() throws Exception {
        // With no path, the call is answered false during the call, with no background save to
        // wait for.
        assertEquals(false, call(activity, "saveToGallery", Map.of("isVideo", true)).value);
        // A missing file makes FileInputStream throw before any row is inserted, and
        // GallerySaveTask answers false.
        assertEquals(false, awaitAnswer(call(activity, "saveToGallery", Map.of("path", "/no/such/file.mp4", "isVideo", true))).value);
    }

    @Test
    public void anUnknownMethodIsNotImplemented() {
        // A method name the handler does not serve is answered with notImplemented, not success.
        assertTrue(call(activity, "shareFile", null).notImplemented);
    }
}
