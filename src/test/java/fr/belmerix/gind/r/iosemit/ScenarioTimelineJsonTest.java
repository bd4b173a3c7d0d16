/*
 * Checks ScenarioTimelineJson's date handling. Request dates given without seconds are read with
 * zero seconds and no timezone. Response dates are written without a zone even when the source had
 * one. A DataHandler round-trips as Base64 text, and an ObjectMapper set up by configure writes
 * the same JSON as writeResponse. Zoned, unparseable and numeric request dates must fail with
 * IOException.
 */
package fr.belmerix.gind.r.iosemit;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import fr.belmerix.gind.game_master.data.GJaxbPlannedForecastPoint;
import fr.belmerix.gind.game_master.data.GJaxbScenarioFork;
import fr.belmerix.gind.game_master.data.GJaxbScenarioInstant;
import fr.belmerix.gind.game_master.data.GJaxbScenarioStop;
import fr.belmerix.gind.game_master.data.GJaxbScenarioTimeAxis;
import fr.belmerix.gind.json_connector.GJaxbSensorEvent;

import jakarta.activation.DataHandler;

import java.io.IOException;
import java.util.List;

import javax.xml.datatype.DatatypeConstants;
import javax.xml.datatype.DatatypeFactory;

import org.junit.jupiter.api.Test;

class ScenarioTimelineJsonTest {

    private static final ObjectMapper JSON = new ObjectMapper();

    @Test
    void readsAndWritesTimelineWithoutTimezone() throws Exception {
        GJaxbScenarioTimeAxis axis = ScenarioTimelineJson.readRequest(
                JSON.readTree("{\"startDateTime\":\"2024-01-02T03:04\",\"endDateTime\":\"2024-01-02T05:06:07\"}"), GJaxbScenarioTimeAxis.class);
        // "03:04" has no seconds, so reading fills in :00 and toXMLFormat gives
        // 2024-01-02T03:04:00.
        assertEquals("2024-01-02T03:04:00", axis.getStartDateTime().toXMLFormat());
        assertEquals(DatatypeConstants.FIELD_UNDEFINED, axis.getEndDateTime().getTimezone());
        JsonNode written = ScenarioTimelineJson.writeResponse(axis);
        assertEquals("{\"startDateTime\":\"2024-01-02T03:04:00\",\"endDateTime\":\"2024-01-02T05:06:07\"}", written.toString());

        // Each of these four types carries a date field, which must read and write like the axis
        // dates.
        for (Class<?> type : List.of(GJaxbScenarioInstant.class, GJaxbPlannedForecastPoint.class, GJaxbScenarioFork.class, GJaxbScenarioStop.class)) {
            Object instant = ScenarioTimelineJson.readRequest(JSON.readTree("{\"date\":\"2024-01-02T03:04\"}"), type);
            assertEquals("{\"date\":\"2024-01-02T03:04:00\"}", ScenarioTimelineJson.writeResponse(instant).toString());
        }

        GJaxbSensorEvent event = new GJaxbSensorEvent();
        // The source date carries the Z zone, yet the written form below drops it and keeps
        // 2024-01-02T03:04:05.
        event.setDate(DatatypeFactory.newInstance().newXMLGregorianCalendar("2024-01-02T03:04:05Z"));
        assertEquals("{\"date\":\"2024-01-02T03:04:05\"}", ScenarioTimelineJson.writeResponse(event).toString());

        // The attachment's bytes are read back and compared, then written again; the Base64 text
        // must come out unchanged.
        JsonNode attachment = JSON.readTree("\"AAEC/w==\"");
        DataHandler read = ScenarioTimelineJson.readRequest(attachment, DataHandler.class);
        assertArrayEquals(new byte[] { 0, 1, 2, (byte) 255 }, read.getInputStream().readAllBytes());
        assertEquals("AAEC/w==", ScenarioTimelineJson.writeResponse(read).asText());

        ObjectMapper other = new ObjectMapper();
        ScenarioTimelineJson.configure(other);
        // An ObjectMapper set up by configure must give exactly the tree writeResponse built for
        // the same axis.
        assertEquals(written, other.valueToTree(axis));
    }

    @Test
    void refusesZonedUnparseableAndNumericDates() {
        // A date with a Z zone, free text and a bare number are each refused for a request, and
        // the date itself is the failure message.
        for (String date : List.of("\"2024-01-02T03:04:00Z\"", "\"tomorrow\"", "1704164640000")) {
            assertThrows(IOException.class,
                    () -> ScenarioTimelineJson.readRequest(JSON.readTree("{\"date\":" + date + "}"), GJaxbScenarioInstant.class), date);
        }
    }
}
