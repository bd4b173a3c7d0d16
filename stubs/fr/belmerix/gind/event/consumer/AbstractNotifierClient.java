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
     * Removes that subscription when it was made on that address.
     */
    public void unsubscribeOn(String address, String id) {
        subscriptions.computeIfPresent(id, (key, subscription) -> subscription.getKey().equals(address) ? null : subscription);
    }

    public Map<String, Map.Entry<String, QName>> getSubscriptions() {
        return Collections.unmodifiableMap(subscriptions);
    }
}
