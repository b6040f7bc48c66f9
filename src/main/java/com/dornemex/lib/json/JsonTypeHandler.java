package com.dornemex.lib.json;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Gson factory for server fields whose JSON type differs from the declared one: a String field
 * given an object or array receives its JSON text, and an object or list field given a string
 * that Gson cannot read as a string receives it parsed as JSON (an empty string gives null).
 * Everything else reads and writes as Gson would without it.
 */
public class JsonTypeHandler<T> implements TypeAdapterFactory {

    @Override
    public <V> TypeAdapter<V> create(Gson gson, TypeToken<V> type) {
        final TypeAdapter<V> delegate = gson.getDelegateAdapter(this, type);
        final Class<? super V> rawType = type.getRawType();
        return new TypeAdapter<V>() {
            @Override
            public void write(JsonWriter out, V value) throws IOException {
                delegate.write(out, value);
            }

            @SuppressWarnings("unchecked")
            @Override
            public V read(JsonReader in) throws IOException {
                JsonToken token = in.peek();
                if (rawType == String.class && (token == JsonToken.BEGIN_OBJECT || token == JsonToken.BEGIN_ARRAY)) {
                    JsonElement element = JsonParser.parseReader(in);
                    return (V) element.toString();
                }
                if (token == JsonToken.STRING && rawType != String.class) {
                    JsonElement element = JsonParser.parseReader(in);
                    try {
                        return delegate.fromJsonTree(element);
                    } catch (JsonParseException | IllegalStateException e) {
                        // Not a value of this type as Gson reads it: take the text as embedded JSON.
                        String text = element.getAsString();
                        return text.trim().isEmpty() ? null : delegate.fromJson(text);
                    }
                }
                return delegate.read(in);
            }
        };
    }
}
