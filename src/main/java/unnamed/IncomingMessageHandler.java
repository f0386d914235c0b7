package unnamed;

// Handles a message sent from the Dart side and answers it through reply.
public interface IncomingMessageHandler {
    void onMessage(Object message, MessageReply reply);
}
