package unnamed;

// Handles an identifier sent from the Dart side.
public interface IdentifierHandler {
    void process(long identifier, IdentifierCallback callback);
}
