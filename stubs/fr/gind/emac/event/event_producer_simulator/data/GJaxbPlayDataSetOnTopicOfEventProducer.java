package fr.gind.emac.event.event_producer_simulator.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the event producer simulator manager's generated play request, which can't be
 * had: also the topics to subscribe to, each as "{namespace}localPart".
 */
public class GJaxbPlayDataSetOnTopicOfEventProducer extends DataSetOnTopicOfEventProducer {

    protected List<String> topicsToSubscribe = new ArrayList<>();

    public List<String> getTopicsToSubscribe() {
        return topicsToSubscribe;
    }
}
