package unnamed;

// Gets the boxed kotlin.Result of a pigeon_newInstance call.
public interface InstanceResultCallback {
    void onResult(Object result);
}
