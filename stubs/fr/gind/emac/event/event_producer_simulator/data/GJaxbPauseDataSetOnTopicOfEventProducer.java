package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated pause dataset request, which
 * can't be had.
 */
public class GJaxbPauseDataSetOnTopicOfEventProducer extends DataSetOnTopicOfEventProducer {
}
