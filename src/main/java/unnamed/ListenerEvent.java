package unnamed;

// An event that is delivered by applying it to a listener or metrics object.
public interface ListenerEvent {
    void applyTo(Object listener);
}
