package fr.gind.emac.event.event_producer_simulator;

/**
 * Stand-in for the event producer simulator manager's fault, which can't be had.
 */
public class FaultMessage extends Exception {

    public FaultMessage(String message) {
        super(message);
    }
}
