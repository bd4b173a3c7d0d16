package fr.belmerix.gind.event.consumer;

import java.util.List;

/**
 * Stand-in for the maker's notification consumer service, which can't be had: holds the
 * notifiers that it is given.
 */
public class NotificationConsumerWebService {

    private final List<AbstractNotifierClient> implementations;

    public NotificationConsumerWebService(AbstractNotifierClient... implementations) {
        this.implementations = List.of(implementations);
    }

    /**
     * The notifier held of that class, or null when there is none.
     */
    public <T> T getImplementation(Class<T> type) {
        return implementations.stream().filter(type::isInstance).map(type::cast).findFirst().orElse(null);
    }
}
