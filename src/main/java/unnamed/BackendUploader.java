package unnamed;

import java.io.IOException;

// Sends a log batch to the backend and reports the outcome.
public interface BackendUploader {
    BackendResponse uploadRequest(BackendRequest request) throws IOException;
}
