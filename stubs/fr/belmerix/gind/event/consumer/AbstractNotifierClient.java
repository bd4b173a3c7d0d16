package fr.belmerix.gind.event.consumer;

import java.util.Collections;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.xml.namespace.QName;

/**
 * Stand-in for the maker's WS-Notification client, which can't be had: keeps the subscriptions
 * it makes in memory, each under a new id with its producer address and topic.
 */
public abstract class AbstractNotifierClient {

    private final Map<String, Map.Entry<String, QName>> subscriptions = new ConcurrentHashMap<>();

    public String subscribeOn(String address, QName topic) {
        String id = UUID.randomUUID().toString();
        subscriptions.put(id, Map.entry(address, topic));
        return id;
    }

    /**
     * Removes that subscription; one that this address does not hold is refused, as a producer
     * answers an unknown subscription with a fault.
     */
    public void unsubscribeOn(String address, String id) throws Exception {
        Map.Entry<String, QName> subscription = subscriptions.get(id);
        if (subscription == null || !subscription.getKey().equals(address) || !subscriptions.remove(id, subscription)) {
            throw new Exception("Unknown subscription " + id + " on " + address);
        }
    }

    public Map<String, Map.Entry<String, QName>> getSubscriptions() {
        return Collections.unmodifiableMap(subscriptions);
    }
}
