package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in base of the event producer simulator manager's generated play, pause and stop dataset
 * requests, which can't be had: the producer's url and the dataset handler.
 */
public abstract class DataSetOnTopicOfEventProducer {

    protected String url;
    protected GJaxbDatasetHandler datasetHandler;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public GJaxbDatasetHandler getDatasetHandler() {
        return datasetHandler;
    }

    public void setDatasetHandler(GJaxbDatasetHandler datasetHandler) {
        this.datasetHandler = datasetHandler;
    }
}
