/*
 * Gson adapter between Calendar and ISO-8601 strings; JSON null maps to a null Calendar and back.
 */
package dk.dorviren.data.remote;

import com.google.gson.TypeAdapter;
import com.google.gson.internal.bind.util.ISO8601Utils;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.text.ParseException;
import java.text.ParsePosition;
import java.util.Calendar;

/**
 * Reads and writes a Calendar as an ISO-8601 date-time string.
 */
public class CalendarTypeAdapter extends TypeAdapter<Calendar> {
    @Override
    public void write(JsonWriter out, Calendar value) throws IOException {
        // Written without milliseconds and with the calendar's own time-zone offset.
        out.value(value == null ? null : ISO8601Utils.format(value.getTime(), false, value.getTimeZone()));
    }

    @Override
    public Calendar read(JsonReader in) throws IOException {
        if (in.peek() == JsonToken.NULL) {
            in.nextNull();
            return null;
        }
        try {
            Calendar calendar = Calendar.getInstance();
            // The parsed instant is kept in a Calendar of the default time zone.
            calendar.setTime(ISO8601Utils.parse(in.nextString(), new ParsePosition(0)));
            return calendar;
        } catch (ParseException e) {
            // Parse failures surface as IOException, the only checked type `read` may throw.
            throw new IOException(e);
        }
    }
}
