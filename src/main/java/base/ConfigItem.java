/*
 * Reads through Gson's streaming JsonReader, building no intermediate tree.
 */
package base;

import com.google.gson.stream.JsonReader;

import java.io.IOException;

/** A config object that reads itself from JSON. */
public interface ConfigItem {
    void readFromJson(JsonReader reader) throws IOException;
}
