package fr.belmerix.gind.generic.application;

import fr.belmerix.gind.launcher.Configuration;

import io.dropwizard.Application;
import io.dropwizard.setup.Environment;

/**
 * Stand-in for the maker's Dropwizard application service, which can't be had: a plain
 * Application that, once running, hands its configuration and environment to the context class
 * it is given (a class with a constructor taking this service).
 */
public class DWApplicationService extends Application<Configuration> {

    private final Class<?> contextClass;
    private Configuration configuration;
    private Environment environment;
    private Object context;

    public DWApplicationService(Class<?> contextClass) {
        this.contextClass = contextClass;
    }

    @Override
    public void run(Configuration configuration, Environment environment) throws Exception {
        this.configuration = configuration;
        this.environment = environment;
        this.context = contextClass.getConstructor(DWApplicationService.class).newInstance(this);
    }

    public Configuration getConfiguration() {
        return configuration;
    }

    public Environment getEnvironment() {
        return environment;
    }

    public Object getContext() {
        return context;
    }
}
