package fr.gind.emac.event.event_producer_simulator.data;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the event producer simulator manager's generated response class, which can't be
 * had: the new producer's url, and the user data that the caller adds.
 */
public class GJaxbCreateEventProducerResponse {

    protected String url;
    protected final Map<String, Object> userData = new LinkedHashMap<>();

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Map<String, Object> getUserData() {
        return userData;
    }

    public void setUserData(String key, Object value) {
        userData.put(key, value);
    }
}
