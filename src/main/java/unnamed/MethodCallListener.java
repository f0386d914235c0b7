package unnamed;

// Serves the calls of a method channel.
public interface MethodCallListener {
    void onMethodCall(MethodInvocation call, CallResult result);
}
