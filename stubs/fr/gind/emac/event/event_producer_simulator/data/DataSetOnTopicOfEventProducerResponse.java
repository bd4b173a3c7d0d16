package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in base of the event producer simulator manager's generated play, pause and stop dataset
 * responses, which can't be had: the producer's url and that dataset as the producer now holds it.
 */
public abstract class DataSetOnTopicOfEventProducerResponse {

    protected String url;
    protected GJaxbGetInformationsResponse.Dataset dataset;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GJaxbGetInformationsResponse.Dataset getDataset() {
        return dataset;
    }

    public void setDataset(GJaxbGetInformationsResponse.Dataset dataset) {
        this.dataset = dataset;
    }
}
