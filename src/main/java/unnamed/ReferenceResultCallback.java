package unnamed;

// Gets the boxed kotlin.Result of a removeStrongReference call.
public interface ReferenceResultCallback {
    void onResult(Object result);
}
