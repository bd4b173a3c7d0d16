package fr.gind.emac.event.event_producer_simulator.data;

import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the event producer simulator manager's generated response, which can't be had:
 * every producer with its url, name, state, datasets and the number of events it holds.
 */
public class GJaxbGetInformationsResponse {

    protected List<EventProducer> eventProducer = new ArrayList<>();

    public List<EventProducer> getEventProducer() {
        return eventProducer;
    }

    public static class EventProducer {

        protected String url;
        protected String name;
        protected String state;
        protected Map<String, Dataset> datasets = new LinkedHashMap<>();
        protected int eventCount;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public Map<String, Dataset> getDatasets() {
            return datasets;
        }

        public int getEventCount() {
            return eventCount;
        }

        public void setEventCount(int eventCount) {
            this.eventCount = eventCount;
        }
    }

    public static class Dataset {

        protected String state;
        protected GJaxbDatasetConfiguration datasetConfiguration;

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public GJaxbDatasetConfiguration getDatasetConfiguration() {
            return datasetConfiguration;
        }

        public void setDatasetConfiguration(GJaxbDatasetConfiguration datasetConfiguration) {
            this.datasetConfiguration = datasetConfiguration;
        }
    }
}
