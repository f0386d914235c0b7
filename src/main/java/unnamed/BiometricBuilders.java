package unnamed;

import android.content.Context;
import android.hardware.biometrics.BiometricPrompt;

public final class BiometricBuilders {
    // Nothing needs preparing before the builder on the API levels that prompt.
    public static void prepare() {
    }

    public static BiometricPrompt.Builder create(Context context) {
        return new BiometricPrompt.Builder(context);
    }
}
