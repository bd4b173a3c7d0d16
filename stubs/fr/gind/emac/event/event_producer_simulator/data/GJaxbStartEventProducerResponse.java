package fr.gind.emac.event.event_producer_simulator.data;

/**
 * Stand-in for the event producer simulator manager's generated response class, which can't be
 * had: the started producer's data source model.
 */
public class GJaxbStartEventProducerResponse {

    protected GJaxbCreateEventProducer.DataSourceModel dataSourceModel;

    public GJaxbCreateEventProducer.DataSourceModel getDataSourceModel() {
        return dataSourceModel;
    }

    public void setDataSourceModel(GJaxbCreateEventProducer.DataSourceModel dataSourceModel) {
        this.dataSourceModel = dataSourceModel;
    }
}
