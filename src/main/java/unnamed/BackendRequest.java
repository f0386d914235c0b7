package unnamed;

import java.net.URL;

public class BackendRequest {
    public final URL url;
    // May be null: the request then carries no key header.
    public final String apiKey;
    public final LogBatch payload;

    public BackendRequest(URL url, String apiKey, LogBatch payload) {
        this.url = url;
        this.apiKey = apiKey;
        this.payload = payload;
    }
}
