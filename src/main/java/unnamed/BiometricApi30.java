/*
 * Limits a biometric prompt builder to strong biometrics. setAllowedAuthenticators exists only
 * from API level 30.
 */
package unnamed;

import android.hardware.biometrics.BiometricManager;
import android.hardware.biometrics.BiometricPrompt;

public final class BiometricApi30 {
    public static void configureAuthenticators(BiometricPrompt.Builder builder) {
        builder.setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG);
    }
}
