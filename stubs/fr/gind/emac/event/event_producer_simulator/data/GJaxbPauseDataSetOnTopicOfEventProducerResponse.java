package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated pause dataset response, which
 * can't be had.
 */
public class GJaxbPauseDataSetOnTopicOfEventProducerResponse extends DataSetOnTopicOfEventProducerResponse {
}
