package unnamed;

// Resumes a task once a delay is over.
public interface DelayScheduler {
    void schedule(long time, ResumableTask task);
}
