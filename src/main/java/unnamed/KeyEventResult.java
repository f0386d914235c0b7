package unnamed;

// Told whether the Dart side handled a key event.
public interface KeyEventResult {
    void onKeyEventHandled(boolean handled);
}
