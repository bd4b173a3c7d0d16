/*
 * Keeps each created producer in an insertion-ordered map keyed by url, numbered from the count of
 * producers so far, so the first is at managerAddress/eventProducer/1. Every public call runs
 * under the object's lock. Creation records each data entry that has a dataset configuration as
 * "loaded". The play, pause and stop dataset calls replace the entry under the configuration's
 * datasetName with the new state and configuration. Starting and stopping only set the producer
 * state. sendEventToProvider matches the data source id against each model node id and counts the
 * stored events. An unknown url or id raises FaultMessage.
 */
package fr.belmerix.gind.event.producer.simulator;

import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;
import fr.gind.emac.event.event_producer_simulator.FaultMessage;
import fr.gind.emac.event.event_producer_simulator.data.DataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.DataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformations;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformationsResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformationsResponse.Dataset;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformationsResponse.EventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPauseDataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPauseDataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPlayDataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPlayDataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbSendEventToProvider;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbSendEventToProviderResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStartEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStartEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopDataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopDataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopEventProducerResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the event producer simulator manager, client and server together, which can't be
 * had: it keeps the producers in memory, each under a url below the manager's address, and
 * records what each call does to them. It emits no events and calls no server.
 */
public class EventProducerSimulatorManagerClient {

    private final String managerAddress;
    private final Map<String, Producer> producers = new LinkedHashMap<>();

    public EventProducerSimulatorManagerClient(String managerAddress) {
        this.managerAddress = managerAddress;
    }

    public synchronized GJaxbCreateEventProducerResponse createEventProducer(GJaxbCreateEventProducer request) throws FaultMessage {
        Producer producer = new Producer(request);
        producer.information.setUrl(managerAddress + "/eventProducer/" + (producers.size() + 1));
        producer.information.setName(GenericModelHelper.getName(request.getDataSourceModel().getNode()));
        producer.information.setState("created");
        for (GJaxbCreateEventProducer.Data data : request.getData()) {
            if (data.getDatasetConfiguration() != null) {
                record(producer, data.getDatasetConfiguration(), "loaded");
            }
        }
        producers.put(producer.information.getUrl(), producer);
        GJaxbCreateEventProducerResponse response = new GJaxbCreateEventProducerResponse();
        response.setUrl(producer.information.getUrl());
        return response;
    }

    public synchronized GJaxbStartEventProducerResponse startEventProducer(GJaxbStartEventProducer request) throws FaultMessage {
        Producer producer = find(request.getUrl());
        producer.information.setState("started");
        GJaxbStartEventProducerResponse response = new GJaxbStartEventProducerResponse();
        response.setDataSourceModel(producer.request.getDataSourceModel());
        return response;
    }

    public synchronized GJaxbStopEventProducerResponse stopEventProducer(GJaxbStopEventProducer request) throws FaultMessage {
        Producer producer = find(request.getUrl());
        producer.information.setState("stopped");
        GJaxbStopEventProducerResponse response = new GJaxbStopEventProducerResponse();
        response.setEventProducer(producer.information);
        return response;
    }

    public synchronized GJaxbPlayDataSetOnTopicOfEventProducerResponse playDataSetOnTopicOfEventProducer(GJaxbPlayDataSetOnTopicOfEventProducer request) throws FaultMessage {
        return dataset(request, "playing", new GJaxbPlayDataSetOnTopicOfEventProducerResponse());
    }

    public synchronized GJaxbPauseDataSetOnTopicOfEventProducerResponse pauseDataSetOnTopicOfEventProducer(GJaxbPauseDataSetOnTopicOfEventProducer request) throws FaultMessage {
        return dataset(request, "paused", new GJaxbPauseDataSetOnTopicOfEventProducerResponse());
    }

    public synchronized GJaxbStopDataSetOnTopicOfEventProducerResponse stopDataSetOnTopicOfEventProducer(GJaxbStopDataSetOnTopicOfEventProducer request) throws FaultMessage {
        return dataset(request, "stopped", new GJaxbStopDataSetOnTopicOfEventProducerResponse());
    }

    public synchronized GJaxbGetInformationsResponse getInformations(GJaxbGetInformations request) throws FaultMessage {
        GJaxbGetInformationsResponse response = new GJaxbGetInformationsResponse();
        for (Producer producer : producers.values()) {
            response.getEventProducer().add(producer.information);
        }
        return response;
    }

    public synchronized GJaxbSendEventToProviderResponse sendEventToProvider(GJaxbSendEventToProvider request) throws FaultMessage {
        for (Producer producer : producers.values()) {
            if (request.getDataSourceId().equals(producer.request.getDataSourceModel().getNode().getId())) {
                producer.events.add(request);
                producer.information.setEventCount(producer.events.size());
                GJaxbSendEventToProviderResponse response = new GJaxbSendEventToProviderResponse();
                response.setEventProducer(producer.information);
                return response;
            }
        }
        throw new FaultMessage("No event producer for data source " + request.getDataSourceId());
    }

    private <R extends DataSetOnTopicOfEventProducerResponse> R dataset(DataSetOnTopicOfEventProducer request, String state, R response) throws FaultMessage {
        response.setUrl(request.getUrl());
        response.setDataset(record(find(request.getUrl()), request.getDatasetHandler().getDatasetConfiguration(), state));
        return response;
    }

    private static Dataset record(Producer producer, GJaxbDatasetConfiguration configuration, String state) {
        Dataset dataset = new Dataset();
        dataset.setState(state);
        dataset.setDatasetConfiguration(configuration);
        producer.information.getDatasets().put(configuration.getDatasetName(), dataset);
        return dataset;
    }

    private Producer find(String url) throws FaultMessage {
        Producer producer = producers.get(url);
        if (producer == null) {
            throw new FaultMessage("No event producer at " + url);
        }
        return producer;
    }

    private static final class Producer {

        private final GJaxbCreateEventProducer request;
        private final EventProducer information = new EventProducer();
        private final List<GJaxbSendEventToProvider> events = new ArrayList<>();

        private Producer(GJaxbCreateEventProducer request) {
            this.request = request;
        }
    }
}
