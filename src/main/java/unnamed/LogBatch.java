package unnamed;

import java.util.List;

public class LogBatch {
    // The log entries this batch carries.
    public final List<Object> entries;

    public LogBatch(List<Object> entries) {
        this.entries = entries;
    }
}
