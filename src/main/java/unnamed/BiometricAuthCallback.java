/*
 * Turns the system prompt's outcome into the answer for the pending authenticate call through
 * MainActivity.finishAuthentication, which answers at most once and clears the pending state.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;

import local.messenger.android.MainActivity;

// Ends the pending authentication: true on success, false on an error.
public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    private final MainActivity activity;

    public BiometricAuthCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        activity.finishAuthentication(true);
    }

    /**
     * Any error, a lockout included, answers false. onAuthenticationFailed is not overridden, so a
     * rejected match that can be retried leaves the prompt and the call pending.
     */
    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        activity.finishAuthentication(false);
    }
}
