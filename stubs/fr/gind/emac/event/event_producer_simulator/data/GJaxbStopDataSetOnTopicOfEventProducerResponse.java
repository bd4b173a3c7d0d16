package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated stop dataset response, which
 * can't be had.
 */
public class GJaxbStopDataSetOnTopicOfEventProducerResponse extends DataSetOnTopicOfEventProducerResponse {
}
