/*
 * Gson adapter for java.sql.Timestamp that delegates all formatting to whatever adapter the same
 * Gson instance uses for java.util.Date. The value then has that date representation, and reading
 * wraps the result in a Timestamp. It keeps no mutable state of its own, so unlike the other two
 * adapters it is not synchronized.
 */
package gson.sql;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.sql.Timestamp;
import java.util.Date;

public class SqlTimestampTypeAdapter extends TypeAdapter<Timestamp> {

    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked") // we use a runtime check to make sure
                                       // the 'T's equal
        public <T> TypeAdapter<T> create(final Gson gson, TypeToken<T> typeToken) {
            // The Date adapter is fetched from the Gson passed in, so Timestamp output follows any
            // date format configured on that Gson.
            return typeToken.getRawType() == Timestamp.class ? (TypeAdapter<T>) new SqlTimestampTypeAdapter(
                    gson.getAdapter(Date.class))
                    : null;
        }
    };

    public final TypeAdapter<Date> dateAdapter;

    public SqlTimestampTypeAdapter(TypeAdapter<Date> dateAdapter) {
        this.dateAdapter = dateAdapter;
    }

    @Override
    public Timestamp read(JsonReader reader) throws IOException {
        Date date = dateAdapter.read(reader);
        // Only getTime milliseconds are copied, so any nanosecond precision of the original
        // Timestamp beyond milliseconds is not restored.
        return date != null ? new Timestamp(date.getTime()) : null;
    }

    @Override
    public void write(JsonWriter writer, Timestamp value) throws IOException {
        // A Timestamp is passed as a java.util.Date, so the delegate decides how null and
        // precision are written.
        dateAdapter.write(writer, value);
    }

}
