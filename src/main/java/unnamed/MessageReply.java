package unnamed;

// Sends the answer to a channel message.
public interface MessageReply {
    void reply(Object reply);
}
