/*
 * Gson adapter that writes java.sql.Date as text in the pattern "MMM d, yyyy" and parses the same
 * pattern back. Its factory supplies it only when the requested raw type is exactly java.sql.Date.
 * Both methods are synchronized because they share one SimpleDateFormat per adapter.
 */
package gson.sql;

import com.google.gson.JsonSyntaxException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Date;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;

public final class SqlDateTypeAdapter extends TypeAdapter<Date> {

    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Compares raw types with ==, so subclasses of java.sql.Date get null and Gson falls
            // back to other factories.
            return typeToken.getRawType() == Date.class ? (TypeAdapter<T>) new SqlDateTypeAdapter() : null;
        }
    };

    /**
     * Built with the default locale and time zone, so month names and the parsed instant depend on
     * the device settings.
     */
    public final DateFormat format = new SimpleDateFormat("MMM d, yyyy");

    public SqlDateTypeAdapter() {
    }

    @Override
    public synchronized Date read(JsonReader reader) throws IOException {
        // A JSON null is consumed and mapped to a null Date, keeping the reader positioned on the
        // next token.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            // The pattern has no time fields, so the parsed value is midnight of that day in the
            // default time zone.
            Date utilDate = new Date(format.parse(reader.nextString()).getTime());
            return new Date(utilDate.getTime());
        } catch (ParseException e) {
            // A string not matching the pattern surfaces as Gson's JsonSyntaxException.
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter writer, Date value) throws IOException {
        writer.value(value == null ? null : format.format(value));
    }
}
