package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated request, which can't be had: it
 * asks for every producer and carries nothing.
 */
public class GJaxbGetInformations {
}
