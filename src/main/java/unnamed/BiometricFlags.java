package unnamed;

import android.hardware.biometrics.BiometricPrompt;

public final class BiometricFlags {
    // The prompt ends at the biometric match, with no confirmation step.
    public static void configure(BiometricPrompt.Builder builder) {
        builder.setConfirmationRequired(false);
    }
}
