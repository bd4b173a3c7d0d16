package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated response, which can't be had:
 * the producer that took the event.
 */
public class GJaxbSendEventToProviderResponse {

    protected GJaxbGetInformationsResponse.EventProducer eventProducer;

    public GJaxbGetInformationsResponse.EventProducer getEventProducer() {
        return eventProducer;
    }

    public void setEventProducer(GJaxbGetInformationsResponse.EventProducer eventProducer) {
        this.eventProducer = eventProducer;
    }
}
