/*
 * The app's start. It creates the method-channel handler that the host hands Dart's calls to,
 * keeps the text shared into the app until it is taken, and holds the pending authentication.
 */
package local.messenger.android;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.hardware.biometrics.BiometricManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;

import unnamed.CallResult;
import unnamed.ChannelDispatcher;

public class MainActivity extends Activity {

    // The app's method-channel handler; the host hands Dart's calls to it.
    public ChannelDispatcher channelHandler;

    // Text from an ACTION_SEND intent, until takeSharedText hands it over.
    public String sharedText;

    public CallResult pendingAuthResult;

    public CancellationSignal authCancellation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        channelHandler = new ChannelDispatcher(2, this);
        SharedPreferences preferences = getSharedPreferences("local_messenger_ui", MODE_PRIVATE);
        if (preferences.contains("window_bg")) {
            getWindow().setBackgroundDrawable(new ColorDrawable(preferences.getInt("window_bg", 0)));
        }
        keepSharedText(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        keepSharedText(intent);
    }

    private void keepSharedText(Intent intent) {
        if (intent != null && Intent.ACTION_SEND.equals(intent.getAction()) && "text/plain".equals(intent.getType())) {
            sharedText = intent.getStringExtra(Intent.EXTRA_TEXT);
        }
    }

    public boolean isBiometricAvailable() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && getSystemService(BiometricManager.class).canAuthenticate() == BiometricManager.BIOMETRIC_SUCCESS;
    }

    // Answers the pending authentication once, and clears it.
    public void finishAuthentication(boolean authenticated) {
        CallResult result = pendingAuthResult;
        pendingAuthResult = null;
        authCancellation = null;
        if (result != null) {
            result.success(authenticated);
        }
    }
}
