package unnamed;

import android.os.Handler;

public final class DelaySupport {
    // Resumes task on target once timeMillis have passed.
    public static void scheduleResume(long timeMillis, ResumableTask task, Handler target) {
        target.postDelayed(task::resume, timeMillis);
    }
}
