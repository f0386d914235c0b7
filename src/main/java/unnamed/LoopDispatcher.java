/*
 * Holds the Handler that scheduled tasks are posted to, as the scheduling test builds it.
 */
package unnamed;

import android.os.Handler;

public class LoopDispatcher {
    public final Handler delayTarget;

    public LoopDispatcher(Handler delayTarget) {
        this.delayTarget = delayTarget;
    }
}
