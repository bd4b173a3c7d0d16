package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated request class, which can't be
 * had: the producer's url.
 */
public class GJaxbStartEventProducer {

    protected String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
