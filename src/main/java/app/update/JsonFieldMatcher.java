/*
 * peek leaves the value unread, so the caller still consumes it, with a next call on a match or
 * skipValue otherwise.
 */
package app.update;

import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;

import java.io.IOException;

public final class JsonFieldMatcher {
    /** True when name is the expected one and its value is not null; a null is left to skip. */
    public static boolean matches(String expected, String name, JsonReader reader) throws IOException {
        return expected.equals(name) && reader.peek() != JsonToken.NULL;
    }
}
