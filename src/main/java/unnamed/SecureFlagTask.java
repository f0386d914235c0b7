/*
 * Setting FLAG_SECURE keeps the window's content out of screenshots and off non-secure displays,
 * and clearing it undoes that. As a Runnable, this can be handed to runOnUiThread.
 */
package unnamed;

import android.view.WindowManager;

import local.messenger.android.MainActivity;

// Sets or clears the window's FLAG_SECURE, on the UI thread.
public class SecureFlagTask implements Runnable {
    private final boolean secure;
    private final MainActivity activity;

    public SecureFlagTask(boolean secure, MainActivity activity) {
        this.secure = secure;
        this.activity = activity;
    }

    @Override
    public void run() {
        if (secure) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
