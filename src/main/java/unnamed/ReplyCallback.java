package unnamed;

// Receives a reply from the Dart side of a platform channel.
public interface ReplyCallback {
    void handleReply(Object message);
}
