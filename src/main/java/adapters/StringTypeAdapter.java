/*
 * Gson type adapter for String values. Reading peeks at the next token, handles nulls and booleans
 * itself and leaves every other token to nextString. Writing emits a JSON null for a null String
 * and the plain value otherwise.
 */
package adapters;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * String fields of server replies: a JSON null is read as "" so that beans never hold a null
 * String; numbers and booleans are read as their text, as Gson's own String adapter does.
 */
public class StringTypeAdapter extends TypeAdapter<String> {

    @Override
    public void write(JsonWriter out, String value) throws IOException {
        if (value == null) {
            out.nullValue();
            return;
        }
        out.value(value);
    }

    @Override
    public String read(JsonReader in) throws IOException {
        JsonToken peek = in.peek();
        if (peek == JsonToken.NULL) {
            // The null token must still be consumed, or the reader would stay on it and the next
            // read would fail.
            in.nextNull();
            return "";
        }
        if (peek == JsonToken.BOOLEAN) {
            return Boolean.toString(in.nextBoolean());
        }
        return in.nextString();
    }
}
