package fr.belmerix.gind.r.ioga;

import fr.belmerix.gind.event.consumer.AbstractNotifierClient;

/**
 * The program's notifier: the subscriptions it makes on the event producers' topics.
 */
public class RIOGANotifierClient extends AbstractNotifierClient {
}
