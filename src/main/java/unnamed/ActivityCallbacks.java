package unnamed;

import android.content.DialogInterface;

import local.messenger.android.MainActivity;

// The biometric prompt's negative button: it ends the authentication with false.
public class ActivityCallbacks implements DialogInterface.OnClickListener {
    private final int caseId;
    private final MainActivity activity;

    public ActivityCallbacks(int caseId, MainActivity activity) {
        this.caseId = caseId;
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.finishAuthentication(false);
    }
}
