package unnamed;

// Run when its delay is over.
public interface ResumableTask {
    void resume();
}
