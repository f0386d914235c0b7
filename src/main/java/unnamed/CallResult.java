package unnamed;

// The answer to one method-channel call.
public interface CallResult {
    void success(Object result);

    void notImplemented();
}
