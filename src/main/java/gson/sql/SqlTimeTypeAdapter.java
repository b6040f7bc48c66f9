/*
 * Gson adapter that writes java.sql.Time as 12-hour text with an AM/PM marker and parses it back
 * with the same pattern. Its factory supplies it only for the exact raw type Time. Reading and
 * writing are synchronized because they share one SimpleDateFormat.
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
import java.sql.Time;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class SqlTimeTypeAdapter extends TypeAdapter<Time> {

    public static final TypeAdapterFactory factory = new TypeAdapterFactory() {
        @Override
        @SuppressWarnings("unchecked") // we use a runtime check to make sure the 'T's equal
        public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> typeToken) {
            // Exact raw type match, so subclasses of Time are not handled by this adapter.
            return typeToken.getRawType() == Time.class ? (TypeAdapter<T>) new SqlTimeTypeAdapter() : null;
        }
    };

    /**
     * hh is 1 to 12 and needs the a marker to tell morning from afternoon; the marker text follows
     * the default locale.
     */
    public final DateFormat format = new SimpleDateFormat("hh:mm:ss a");

    public SqlTimeTypeAdapter() {
    }

    @Override
    public synchronized Time read(JsonReader reader) throws IOException {
        // A JSON null is consumed and returned as a null Time.
        if (reader.peek() == JsonToken.NULL) {
            reader.nextNull();
            return null;
        }
        try {
            // The pattern has no date fields, so the parsed value falls on the epoch day in the
            // default time zone.
            Date utilDate = format.parse(reader.nextString());
            return new Time(utilDate.getTime());
        } catch (ParseException e) {
            throw new JsonSyntaxException(e);
        }
    }

    @Override
    public synchronized void write(JsonWriter writer, Time time) throws IOException {
        writer.value(time == null ? null : format.format(time));
    }
}
