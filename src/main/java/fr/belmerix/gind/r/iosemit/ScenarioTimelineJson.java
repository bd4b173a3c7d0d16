/*
 * Sets up Jackson so that scenario timeline objects can be read from and written to JSON trees.
 * Attachments (`DataHandler`) are written as binary values and read back as in-memory, read-only
 * data sources. Timeline dates are read and written as local date-times through mix-ins, which
 * attach the custom reader and writer to the date getters of the game-master and sensor types.
 * `configure` can be applied to any mapper, and the shared mapper used by `readRequest` and
 * `writeResponse` is built with it once, when the class initialises.
 */
package fr.belmerix.gind.r.iosemit;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.fasterxml.jackson.databind.module.SimpleModule;

import fr.belmerix.gind.game_master.data.GJaxbPlannedForecastPoint;
import fr.belmerix.gind.game_master.data.GJaxbScenarioFork;
import fr.belmerix.gind.game_master.data.GJaxbScenarioInstant;
import fr.belmerix.gind.game_master.data.GJaxbScenarioStop;
import fr.belmerix.gind.game_master.data.GJaxbScenarioTimeAxis;
import fr.belmerix.gind.json_connector.GJaxbSensorEvent;

import io.dropwizard.jackson.Jackson;

import jakarta.activation.DataHandler;
import jakarta.activation.DataSource;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;
import javax.xml.datatype.XMLGregorianCalendar;

/**
 * Jackson configuration for reading and writing scenario timeline JSON.
 *
 * <p>
 * Attachments are written as binary values and timeline dates as local date-times without a timezone.
 * </p>
 */
public final class ScenarioTimelineJson {

    /**
     * Built once from Dropwizard's default mapper plus `configure`, so requests and responses go
     * through the same attachment and date handling.
     */
    private static final ObjectMapper REQUEST_MAPPER = createRequestMapper();

    private ScenarioTimelineJson() {
    }

    private static ObjectMapper createRequestMapper() {
        ObjectMapper mapper = Jackson.newObjectMapper();
        configure(mapper);
        return mapper;
    }

    /**
     * The tree is bound through the configured mapper, so timeline date strings without a timezone
     * are checked by `LocalCalendarReader` during binding.
     */
    public static <T> T readRequest(JsonNode json, Class<T> type) throws IOException {
        return REQUEST_MAPPER.treeToValue(json, type);
    }

    public static JsonNode writeResponse(Object response) {
        return REQUEST_MAPPER.valueToTree(response);
    }

    /**
     * Mix-ins add annotations to the generated types without changing them. `GJaxbSensorEvent`
     * gets only the writer, so reading its date falls back to the mapper's default handling.
     */
    public static void configure(ObjectMapper mapper) {
        SimpleModule attachments = new SimpleModule("ScenarioAttachments");
        attachments.addSerializer(DataHandler.class, new AttachmentWriter());
        attachments.addDeserializer(DataHandler.class, new AttachmentReader());
        mapper.registerModule(attachments);
        mapper.addMixIn(GJaxbScenarioTimeAxis.class, AxisMixin.class);
        mapper.addMixIn(GJaxbScenarioInstant.class, InstantMixin.class);
        // These types reuse `InstantMixin` because each one's date is exposed through `getDate`.
        mapper.addMixIn(GJaxbPlannedForecastPoint.class, InstantMixin.class);
        mapper.addMixIn(GJaxbScenarioFork.class, InstantMixin.class);
        mapper.addMixIn(GJaxbScenarioStop.class, InstantMixin.class);
        mapper.addMixIn(GJaxbSensorEvent.class, SensorEventMixin.class);
    }

    /**
     * Writes the whole attachment as a single binary value, which Jackson emits as a base64 string
     * in JSON.
     */
    public static class AttachmentWriter extends JsonSerializer<DataHandler> {
        @Override
        public void serialize(DataHandler value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            // The full stream is read into memory before writing, and try-with-resources closes it
            // even if writing fails.
            try (InputStream input = value.getInputStream()) {
                generator.writeBinary(input.readAllBytes());
            }
        }
    }

    public static class AttachmentReader extends JsonDeserializer<DataHandler> {
        @Override
        public DataHandler deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Decodes the binary (base64) value into bytes that are held for the life of the
            // returned handler.
            final byte[] bytes = parser.getBinaryValue();
            return new DataHandler(new DataSource() {
                @Override
                public InputStream getInputStream() {
                    // Each call returns a fresh stream over the same bytes, so the attachment can
                    // be read more than once.
                    return new ByteArrayInputStream(bytes);
                }

                @Override
                public OutputStream getOutputStream() throws IOException {
                    // The data source only supports reading, so any attempt to write to it fails.
                    throw new IOException("Read-only attachment");
                }

                @Override
                public String getContentType() {
                    return "application/octet-stream";
                }

                @Override
                public String getName() {
                    return "scenario-attachment";
                }
            });
        }
    }

    /**
     * Only controls how a sensor event's date is written; reading that date is left to the
     * mapper's defaults.
     */
    abstract static class SensorEventMixin {
        @JsonSerialize(using = LocalCalendarWriter.class)
        public abstract XMLGregorianCalendar getDate();
    }

    abstract static class AxisMixin {
        @JsonDeserialize(using = LocalCalendarReader.class)
        @JsonSerialize(using = LocalCalendarWriter.class)
        public abstract XMLGregorianCalendar getStartDateTime();

        @JsonDeserialize(using = LocalCalendarReader.class)
        @JsonSerialize(using = LocalCalendarWriter.class)
        public abstract XMLGregorianCalendar getEndDateTime();
    }

    abstract static class InstantMixin {
        @JsonDeserialize(using = LocalCalendarReader.class)
        @JsonSerialize(using = LocalCalendarWriter.class)
        public abstract XMLGregorianCalendar getDate();
    }

    /**
     * Accepts only a JSON string holding a local date-time and turns it into a calendar with an
     * undefined timezone.
     */
    public static class LocalCalendarReader extends JsonDeserializer<XMLGregorianCalendar> {
        @Override
        public XMLGregorianCalendar deserialize(JsonParser parser, DeserializationContext context) throws IOException {
            // Non-string tokens such as numbers or objects are passed to the context's problem
            // handling instead of being parsed.
            if (!parser.hasToken(JsonToken.VALUE_STRING)) {
                return (XMLGregorianCalendar) context.handleUnexpectedToken(XMLGregorianCalendar.class, parser);
            }

            String text = parser.getText();
            try {
                // Text carrying an offset or zone suffix fails here, because `LocalDateTime`
                // allows neither.
                LocalDateTime local = LocalDateTime.parse(text);
                // Re-formatting normalises the text to the XML lexical form; for example, a time
                // given as 10:15 becomes 10:15:00, since the XML form needs seconds.
                String lexical = DateTimeFormatter.ISO_LOCAL_DATE_TIME.format(local);
                XMLGregorianCalendar value = DatatypeFactory.newInstance().newXMLGregorianCalendar(lexical);
                // A calendar that ended up with a timezone is rejected through the catch below,
                // like any other parse failure.
                if (value.getTimezone() != DatatypeConstants.FIELD_UNDEFINED) {
                    throw new IllegalArgumentException();
                }
                return value;
            } catch (Exception invalid) {
                return (XMLGregorianCalendar) context.handleWeirdStringValue(
                        XMLGregorianCalendar.class,
                        text,
                        "A local date-time without timezone is required");
            }
        }
    }

    /**
     * Works on a clone, so the caller's calendar keeps its timezone while only the written copy
     * drops it.
     */
    public static class LocalCalendarWriter extends JsonSerializer<XMLGregorianCalendar> {
        @Override
        public void serialize(XMLGregorianCalendar value, JsonGenerator generator, SerializerProvider provider) throws IOException {
            // A timezone the calendar carries is left out, so the local date-time is written in
            // the form that the reader accepts.
            XMLGregorianCalendar local = (XMLGregorianCalendar) value.clone();
            local.setTimezone(DatatypeConstants.FIELD_UNDEFINED);
            // With the timezone undefined, the lexical form has no zone suffix, matching what
            // `LocalCalendarReader` accepts.
            generator.writeString(local.toXMLFormat());
        }
    }
}
