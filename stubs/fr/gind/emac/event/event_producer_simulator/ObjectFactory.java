package fr.gind.emac.event.event_producer_simulator;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * Stand-in for the event producer simulator manager's generated JAXB object factory, which can't
 * be had; its data classes are created directly.
 */
@XmlRegistry
public class ObjectFactory {
}
