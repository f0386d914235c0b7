/*
 * Reads the whole response body and keeps only its nextRequestWaitMillis, which is 0 when the
 * field is missing.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

// The backend's JSON answer to a log upload.
public final class ResponseParser {
    public final long nextRequestWaitMillis;

    private ResponseParser(long nextRequestWaitMillis) {
        this.nextRequestWaitMillis = nextRequestWaitMillis;
    }

    public static ResponseParser parse(BufferedReader reader) throws IOException {
        StringBuilder body = new StringBuilder();
        // Lines are joined without their breaks; JSON needs no whitespace between tokens.
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            body.append(line);
        }
        try {
            // optLong also accepts a number given as a string, such as "1500". A body that is not
            // a JSON object throws JSONException.
            return new ResponseParser(new JSONObject(body.toString()).optLong("nextRequestWaitMillis", 0L));
        } catch (JSONException e) {
            // Rethrown as IOException, so callers handle it like a failed read, with the body
            // quoted in the message.
            throw new IOException("Malformed response: " + body, e);
        }
    }
}
