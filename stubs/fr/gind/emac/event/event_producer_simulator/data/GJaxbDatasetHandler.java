package fr.gind.emac.event.event_producer_simulator.data;

import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration;

/**
 * Stand-in for the event producer simulator manager's generated dataset handler, which can't be
 * had: a dataset's name and configuration.
 */
public class GJaxbDatasetHandler {

    protected String name;
    protected GJaxbDatasetConfiguration datasetConfiguration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public GJaxbDatasetConfiguration getDatasetConfiguration() {
        return datasetConfiguration;
    }

    public void setDatasetConfiguration(GJaxbDatasetConfiguration datasetConfiguration) {
        this.datasetConfiguration = datasetConfiguration;
    }
}
