/*
 * Builds the application's shared parts from the service's configuration and registers them with
 * Jersey. It creates a file resource rooted at the configured folder and one notifier that the
 * notification consumer wraps. The event producer simulator resource receives the configuration,
 * the file resource, the consumer and the notifier, and is protected by Basic authentication
 * against the configured users. getNotifier returns that same notifier instance.
 */
package fr.belmerix.gind.r.ioga;

import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.consumer.NotificationConsumerWebService;
import fr.belmerix.gind.generic.application.DWApplicationService;
import fr.belmerix.gind.generic.application.resources.FileResource;
import fr.belmerix.gind.generic.application.users.DWBasicAuthenticator;
import fr.belmerix.gind.generic.application.users.DWUser;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.rio.dw.resources.EventProducerSimulatorResource;

import io.dropwizard.auth.AuthDynamicFeature;
import io.dropwizard.auth.AuthValueFactoryProvider;
import io.dropwizard.auth.basic.BasicCredentialAuthFilter;
import io.dropwizard.jersey.setup.JerseyEnvironment;

import java.nio.file.Paths;

/**
 * The setup of the application: the user files, the notifier and its consumer, the event producer
 * simulator resource and Basic sign-in over the configured users.
 */
public class RIOGAApplicationContext {

    protected final FileResource fileResource;
    protected final AbstractNotifierClient notifier;
    protected final NotificationConsumerWebService consumer;

    public RIOGAApplicationContext(DWApplicationService service) throws Exception {
        Configuration conf = service.getConfiguration();
        // Without a file-resource-folder property, files resolve against the working directory
        // ".".
        this.fileResource = new FileResource(Paths.get(conf.getProperties().getOrDefault("file-resource-folder", ".")));
        this.notifier = new RIOGANotifierClient();
        // The consumer holds this same notifier instance, so looking it up through the consumer
        // gives the object getNotifier returns.
        this.consumer = new NotificationConsumerWebService(notifier);

        JerseyEnvironment jersey = service.getEnvironment().jersey();
        jersey.register(new EventProducerSimulatorResource(conf, fileResource, consumer, notifier));
        jersey.register(new AuthDynamicFeature(new BasicCredentialAuthFilter.Builder<DWUser>()
                .setAuthenticator(new DWBasicAuthenticator(conf.getUsers()))
                .setRealm("R-IOSEMIT")
                .buildAuthFilter()));
        // Lets resource methods take the signed-in DWUser as a Dropwizard @Auth parameter; the
        // filter registered above turns away bad credentials first.
        jersey.register(new AuthValueFactoryProvider.Binder<>(DWUser.class));
    }

    public AbstractNotifierClient getNotifier() {
        return notifier;
    }
}
