/*
 * Exposes a JSON REST front end to a remote event producer simulator manager. Each endpoint builds
 * a manager request from the caller's input, sends it through the shared client and returns the
 * manager's response, and any failure becomes an internal server error. Creating a producer reads
 * a sensor node's properties, downloads the XML resources it points to from the caller's
 * collaboration folder, and fills a WSN, Twitter or Maple protocol block. Playing a dataset first
 * subscribes the notification consumer to the requested topics and records the subscription ids
 * per producer address, and stopping that producer cancels them before the stop request is sent.
 * The static helpers take the client as an argument, so they can be called without a resource
 * instance.
 */
package fr.belmerix.gind.r.iosemit.resources;

import fr.belmerix.gind.commons.utils.crypt.AES;
import fr.belmerix.gind.commons.utils.jaxb.JSONJAXBContext;
import fr.belmerix.gind.commons.utils.jaxb.SOAException;
import fr.belmerix.gind.commons.utils.lang.reflect.ReflectionHelper;
import fr.belmerix.gind.commons.utils.regexp.RegExpHelper;
import fr.belmerix.gind.commons.utils.xml.DOMUtil;
import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.consumer.NotificationConsumerWebService;
import fr.belmerix.gind.event.producer.simulator.EventProducerSimulatorManagerClient;
import fr.belmerix.gind.generic.application.GindWebApplicationException;
import fr.belmerix.gind.generic.application.resources.FileResource;
import fr.belmerix.gind.generic.application.users.DWUser;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;
import fr.gind.emac.event.event_producer_simulator.FaultMessage;
import fr.gind.emac.event.event_producer_simulator.ObjectFactory;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbConfig;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbEmissions;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformations;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformationsResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPauseDataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPauseDataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPlayDataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbPlayDataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStartEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStartEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopDataSetOnTopicOfEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopDataSetOnTopicOfEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbStopEventProducerResponse;

import io.dropwizard.auth.Auth;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.ws.rs.Consumes;
import javax.ws.rs.GET;
import javax.ws.rs.POST;
import javax.ws.rs.Path;
import javax.ws.rs.Produces;
import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.Response;
import javax.xml.namespace.QName;

import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

/**
 * Every endpoint sits under /{app}/eventProducerSimulator and answers JSON; app is bound by the
 * path, but no method here reads it.
 */
@Path("/{app}/eventProducerSimulator")
@Produces(MediaType.APPLICATION_JSON)
public class EventProducerSimulatorResource {

    private static Logger LOG = LoggerFactory.getLogger(EventProducerSimulatorResource.class);
    /**
     * Client for the simulator manager. It is built once in the constructor and shared by every
     * request this instance serves.
     */
    private EventProducerSimulatorManagerClient epsClient = null;
    /**
     * Downloads sensor resource files with the calling user's rights; it is passed to the static
     * helpers as an argument.
     */
    private FileResource fileResource = null;

    /**
     * Notification consumer whose implementation, selected by the notifier's class, subscribes to
     * and unsubscribes from producer topics.
     */
    private NotificationConsumerWebService consumer = null;
    /**
     * The subscription ids of each producer address. Concurrent because subscriptions are added by
     * launchDataSetOnTopic and iterated by stopEventProducer on different request threads; a stop
     * cancels and forgets only the ids of the producer it stops.
     */
    private Map<String, List<String>> subscriptionIds = new ConcurrentHashMap<>();

    /**
     * Only its runtime class is used here, as the key that picks the consumer implementation for
     * subscribe and unsubscribe calls.
     */
    private AbstractNotifierClient notifier = null;

    static {
        // Registers the simulator's JAXB object factory with the shared JSON context when the
        // class loads, so the endpoints' request and response types can be converted. A failure is
        // rethrown unchecked, which stops the class from initializing.
        try {
            JSONJAXBContext.getInstance().addOtherObjectFactory(ObjectFactory.class);
        } catch (SOAException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * The manager's address is read from the configuration property
     * event-producer-simulator-manager-server; the other collaborators are kept as given.
     */
    public EventProducerSimulatorResource(Configuration conf, FileResource fileResource, NotificationConsumerWebService consumer, AbstractNotifierClient notifier) throws Exception {
        this.epsClient = new EventProducerSimulatorManagerClient(conf.getProperties().get("event-producer-simulator-manager-server"));
        this.fileResource = fileResource;
        this.consumer = consumer;
        this.notifier = notifier;
    }

    @POST
    @Path("/createEventProducer")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbCreateEventProducerResponse createEventProducer(@Auth DWUser user, GJaxbNode sensor) throws Exception {
        GJaxbCreateEventProducerResponse response = null;
        try {
            // Delegates with this instance's client and file resource. Any exception, including an
            // unsupported protocol, is wrapped as a 500 error naming this method.
            response = createEventProvider(epsClient, fileResource, user, sensor);
        } catch (Exception e) {
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }
        return response;
    }

    /**
     * Builds a create request from a sensor node in this order: id and name, then the protocol
     * block, then the optional dataset and dataset configuration, and only then sends it. Every
     * resource is downloaded and parsed before the manager is called, so a download or parse
     * failure means no producer is created.
     */
    public static GJaxbCreateEventProducerResponse createEventProvider(EventProducerSimulatorManagerClient epsClient, FileResource fileResource, DWUser user, GJaxbNode sensor) throws Exception {
        GJaxbCreateEventProducer request = new GJaxbCreateEventProducer();

        request.setId(sensor.getId());
        // The name joins the hash codes of the current collaboration and knowledge space names
        // with the sensor name, with spaces turned into underscores. For example, collaboration ab
        // (97*31+98 = 3105), knowledge space a (97) and sensor Temp Sensor give
        // 3105/97/Temp_Sensor.
        request.setName(user.getCurrentCollaborationName().hashCode() + "/" + user.getCurrentKnowledgeSpaceName().hashCode() + "/" + // 
                GenericModelHelper.findProperty("name", sensor.getProperty()).getValue().replace(" ", "_"));

        // Get generic information of sensor
        request.setProtocol(new GJaxbCreateEventProducer.Protocol());
        String protocol = GenericModelHelper.findProperty("protocol", sensor.getProperty()).getValue();
        // type is held as an Object and compared with equals. Only the exact string SIMULATED sets
        // simulated to true for Twitter or Maple; any other value, null included, sets it to
        // false.
        Object type = GenericModelHelper.findProperty("type", sensor.getProperty()).getValue();
        // Protocol names are matched case-sensitively. Anything other than WSN, Twitter or Maple
        // aborts the creation before any dataset is read or the manager is called.
        if ("WSN".equals(protocol)) {

            String topicsetURL = GenericModelHelper.findProperty("topicSet url", sensor.getProperty()).getValue();
            // Every resourcesFolder/ occurrence gains the caller's collaboration folder, the name
            // passed through toRegexFriendlyName: resourcesFolder/topics.xml becomes
            // resourcesFolder/<collaboration>/topics.xml. The same rewrite is applied to each
            // resource URL below.
            topicsetURL = topicsetURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
            // The topic set and then the topic namespace are downloaded and parsed here; the WSN
            // block is attached to the request only after both have succeeded.
            GJaxbCreateEventProducer.Protocol.Wsn.TopicSet topicSet = getTopicSet(fileResource, user, topicsetURL);

            String topicnamespaceURL = GenericModelHelper.findProperty("topicNamespace url", sensor.getProperty()).getValue();
            topicnamespaceURL = topicnamespaceURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
            GJaxbCreateEventProducer.Protocol.Wsn.TopicNamespace topicNamespace = getTopicNamespace(fileResource, user, topicnamespaceURL);

            request.getProtocol().setWsn(new GJaxbCreateEventProducer.Protocol.Wsn());
            request.getProtocol().getWsn().setTopicSet(topicSet);
            request.getProtocol().getWsn().setTopicNamespace(topicNamespace);

        } else if ("Twitter".equals(protocol)) {
            request.getProtocol().setTwitter(new GJaxbCreateEventProducer.Protocol.Twitter());
            if ("SIMULATED".equals(type)) {
                request.getProtocol().getTwitter().setSimulated(true);
            } else {
                request.getProtocol().getTwitter().setSimulated(false);
            }

            // Filter setup from sensor
            String filter = GenericModelHelper.findProperty("filter", sensor.getProperty()).getValue();
            // The sensor's filter value is passed on unchanged as the Twitter producer's keywords.
            request.getProtocol().getTwitter().setKeywords(filter);

            // Encrypted credentials built from the user's Twitter API properties
            GJaxbProperty twitterAPI = GenericModelHelper.findProperty("Twitter API", user.getUser().getProperty());
            // The user's Twitter API property holds a JSON array whose first element is itself an
            // array of properties. Only that first entry is converted and searched for the four
            // credential fields.
            JSONArray array = new JSONArray(twitterAPI.getValue()).getJSONArray(0);
            List<GJaxbProperty> props = GenericModelHelper.convertJSONArrayToPropertyList(array);
            String twitterConsumerKey = GenericModelHelper.findProperty("consumer key", props).getValue();
            String twitterConsumerSecret = GenericModelHelper.findProperty("consumer secret", props).getValue();
            String twitterToken = GenericModelHelper.findProperty("token", props).getValue();
            String twitterTokenSecret = GenericModelHelper.findProperty("token secret", props).getValue();
            // The four credentials are joined with @@@ in the order consumer key, consumer secret,
            // token, token secret, then encrypted as one string. The order and the separator are
            // therefore part of the value sent.
            request.getProtocol().getTwitter().setTwitterKey(new AES().encrypt(twitterConsumerKey + "@@@" + twitterConsumerSecret + "@@@" + twitterToken + "@@@" + twitterTokenSecret));

        } else if ("Maple".equals(protocol)) {
            // Maple carries only the simulated flag; no resources are downloaded for it.
            request.getProtocol().setMaple(new GJaxbCreateEventProducer.Protocol.Maple());
            if ("SIMULATED".equals(type)) {
                request.getProtocol().getMaple().setSimulated(true);
            } else {
                request.getProtocol().getMaple().setSimulated(false);
            }
        } else {
            throw new Exception("Protocol not take into account");
        }

        // Dataset part (details)
        String datasetURL = GenericModelHelper.findProperty("dataset url", sensor.getProperty()).getValue();
        // A "dataset url" with no value adds no DataSet; the folder rewrite runs only on a value.
        if (datasetURL != null) {
            // The rewritten URL goes to getDataset, which returns an empty DataSet for a blank
            // URL. That empty DataSet is still added to the request.
            datasetURL = datasetURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
            GJaxbCreateEventProducer.DataSet dataset = getDataset(fileResource, user, datasetURL);
            request.getDataSet().add(dataset);
        }

        // Dataset part (configuration of emitters during playing)
        String datasetConfigurationURL = GenericModelHelper.findProperty("dataset configuration url", sensor.getProperty()).getValue();
        // Same rule as the dataset: null skips it, while a blank value adds an empty
        // DataSetConfiguration.
        if (datasetConfigurationURL != null) {
            datasetConfigurationURL = datasetConfigurationURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
            GJaxbCreateEventProducer.DataSetConfiguration datasetConfiguration = getDatasetConfiguration(fileResource, user, datasetConfigurationURL);
            request.getDataSetConfiguration().add(datasetConfiguration);
        }

        // Call the createEventProducerService
        GJaxbCreateEventProducerResponse response = epsClient.createEventProducer(request);
        // The generated producer name is attached to the manager's response as user data under
        // input_request.
        response.setUserData("input_request", request.getName());
        return response;
    }

    @POST
    @Path("/startEventProducer")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbStartEventProducerResponse startEventProducer(@Auth DWUser user, GJaxbStartEventProducer req) throws Exception {
        GJaxbStartEventProducerResponse response = null;
        try {
            String address = req.getUrl();
            // Starts the producer at the request's url. The debug line below is written only after
            // the manager call succeeds, because a failure has already thrown.
            response = startEventProducer(epsClient, address);
        } catch (Exception e) {
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }
        LOG.debug("Start event producer at url: " + req.getUrl());
        return response;
    }

    /**
     * Builds a start request that holds only the producer address and returns the manager's answer
     * as is.
     */
    public static GJaxbStartEventProducerResponse startEventProducer(EventProducerSimulatorManagerClient epsClient, String address) throws Exception {
        GJaxbStartEventProducer request = new GJaxbStartEventProducer();
        request.setUrl(address);
        GJaxbStartEventProducerResponse response = epsClient.startEventProducer(request);
        return response;
    }

    @POST
    @Path("/stopEventProducer")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbStopEventProducerResponse stopEventProducer(@Auth DWUser user, GJaxbStopEventProducer req) throws Exception {
        GJaxbStopEventProducerResponse response = null;
        try {
            String address = req.getUrl();
            // Each subscription made on this producer is cancelled, and forgotten, before the
            // producer itself is stopped, so notifications stop before the producer goes away.
            List<String> ids = subscriptionIds.getOrDefault(address, Collections.emptyList());
            for (String subscriptionId : ids) {
                consumer.getImplementation(notifier.getClass()).unsubscribeOn(address, subscriptionId);
                // Removing while iterating works because every stored list is a
                // CopyOnWriteArrayList, whose iterator walks a snapshot. If an unsubscribe throws,
                // the remaining ids stay recorded and the producer is not stopped.
                ids.remove(subscriptionId);
            }

            GJaxbStopEventProducer request = new GJaxbStopEventProducer();
            request.setUrl(address);
            response = epsClient.stopEventProducer(request);
        } catch (Exception e) {
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }
        return response;
    }

    @POST
    @Path("/launchDataSetOnTopic")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public synchronized GJaxbPlayDataSetOnTopicOfEventProducerResponse launchDataSetOnTopic(@Auth DWUser user, GJaxbPlayDataSetOnTopicOfEventProducer req) throws Exception {

        LOG.debug("play dataset on topic: " + req.getConfig().getDatasetName());
        GJaxbPlayDataSetOnTopicOfEventProducerResponse response = null;
        try {
            String address = req.getUrl();
            Integer period = null;
            // Period and time are copied only when set in the incoming emissions. Null tells the
            // static helper to leave them unset.
            if (req.getConfig().getEmissions().isSetPeriod()) {
                period = req.getConfig().getEmissions().getPeriod();
            }
            List<Long> time = null;
            if (req.getConfig().getEmissions().isSetTime()) {
                time = req.getConfig().getEmissions().getTime();
            }
            String datasetName = req.getConfig().getDatasetName();

            // Subscribe to the requested topics before playing the dataset
            List<String> topicsToSubscribeArray = req.getTopicsToSubscribe();
            List<QName> topicsToSubscribe = new ArrayList<QName>();
            for (String qn : topicsToSubscribeArray) {
                // QName.valueOf reads {namespace}local strings, and a string without braces
                // becomes a local name with no namespace. Every topic is converted before the
                // first subscription, so a malformed string fails with nothing subscribed.
                topicsToSubscribe.add(QName.valueOf(qn));
            }
            // Subscriptions are made before the dataset is played so that the first emitted events
            // are received. If a subscription fails partway, the ids already added stay kept
            // under this address and the dataset is not played.
            for (QName topic : topicsToSubscribe) {
                String subscriptionId = consumer.getImplementation(notifier.getClass()).subscribeOn(address, topic);
                // Ids are grouped by producer address. The copy-on-write list is created once per
                // address, so stopEventProducer can iterate over it and remove from it safely from
                // another thread.
                subscriptionIds.computeIfAbsent(address, key -> new CopyOnWriteArrayList<>()).add(subscriptionId);
            }

            // With no topics requested, the dataset is played without any subscription.
            response = launchDataSetOnTopic(epsClient, address, datasetName, period, time);

        } catch (Exception e) {
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }

        return response;
    }

    @POST
    @Path("/pauseDataSetOnTopic")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbPauseDataSetOnTopicOfEventProducerResponse pauseDataSetOnTopic(@Auth DWUser user, GJaxbPauseDataSetOnTopicOfEventProducer req) throws Exception {
        GJaxbPauseDataSetOnTopicOfEventProducerResponse response = null;
        try {
            // Takes the same values as launchDataSetOnTopic but makes no subscriptions.
            // Subscriptions recorded for the address are not touched by a pause.
            String address = req.getUrl();
            Integer period = null;
            if (req.getConfig().getEmissions().isSetPeriod()) {
                period = req.getConfig().getEmissions().getPeriod();
            }
            List<Long> time = null;
            if (req.getConfig().getEmissions().isSetTime()) {
                time = req.getConfig().getEmissions().getTime();
            }
            String datasetName = req.getConfig().getDatasetName();
            response = pauseDataSetOnTopic(epsClient, address, datasetName, period, time);
        } catch (Exception e) {
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }
        return response;
    }

    @POST
    @Path("/stopDataSetOnTopic")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbStopDataSetOnTopicOfEventProducerResponse stopDataSetOnTopic(@Auth DWUser user, GJaxbStopDataSetOnTopicOfEventProducer req) throws Exception {
        GJaxbStopDataSetOnTopicOfEventProducerResponse response = null;
        try {
            // Stopping a dataset also leaves the recorded subscriptions in place; only
            // stopEventProducer cancels them.
            String address = req.getUrl();
            Integer period = null;
            if (req.getConfig().getEmissions().isSetPeriod()) {
                period = req.getConfig().getEmissions().getPeriod();
            }
            List<Long> time = null;
            if (req.getConfig().getEmissions().isSetTime()) {
                time = req.getConfig().getEmissions().getTime();
            }
            String datasetName = req.getConfig().getDatasetName();
            response = stopDataSetOnTopic(epsClient, address, datasetName, period, time);
        } catch (Exception e) {
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }
        return response;
    }

    /**
     * Builds a fresh config from the separate values: the emissions block is always present,
     * period is set only when non-null, and time values are appended in their order. A manager
     * fault surfaces as FaultMessage.
     */
    public static GJaxbPlayDataSetOnTopicOfEventProducerResponse launchDataSetOnTopic(EventProducerSimulatorManagerClient epsClient, String address, String datasetName, Integer period, List<Long> time) throws FaultMessage {
        GJaxbConfig config = new GJaxbConfig();
        config.setEmissions(new GJaxbEmissions());
        if (period != null) {
            config.getEmissions().setPeriod(period);
        }
        if (time != null) {
            config.getEmissions().getTime().addAll(time);
        }
        config.setDatasetName(datasetName);

        GJaxbPlayDataSetOnTopicOfEventProducer request = new GJaxbPlayDataSetOnTopicOfEventProducer();
        request.setUrl(address);
        request.setConfig(config);

        GJaxbPlayDataSetOnTopicOfEventProducerResponse response = epsClient.playDataSetOnTopicOfEventProducer(request);

        return response;
    }

    /**
     * Same config building as launchDataSetOnTopic; only the request type and the manager
     * operation differ, here a pause.
     */
    public static GJaxbPauseDataSetOnTopicOfEventProducerResponse pauseDataSetOnTopic(EventProducerSimulatorManagerClient epsClient, String address, String datasetName, Integer period, List<Long> time) throws FaultMessage {
        GJaxbConfig config = new GJaxbConfig();
        config.setEmissions(new GJaxbEmissions());
        if (period != null) {
            config.getEmissions().setPeriod(period);
        }
        if (time != null) {
            config.getEmissions().getTime().addAll(time);
        }
        config.setDatasetName(datasetName);

        GJaxbPauseDataSetOnTopicOfEventProducer request = new GJaxbPauseDataSetOnTopicOfEventProducer();
        request.setUrl(address);
        request.setConfig(config);
        GJaxbPauseDataSetOnTopicOfEventProducerResponse response = epsClient.pauseDataSetOnTopicOfEventProducer(request);

        return response;
    }

    /**
     * Same config building as launchDataSetOnTopic, sent as a stop of the dataset rather than of
     * the producer.
     */
    public static GJaxbStopDataSetOnTopicOfEventProducerResponse stopDataSetOnTopic(EventProducerSimulatorManagerClient epsClient, String address, String datasetName, Integer period, List<Long> time) throws FaultMessage {
        GJaxbConfig config = new GJaxbConfig();
        config.setEmissions(new GJaxbEmissions());
        if (period != null) {
            config.getEmissions().setPeriod(period);
        }
        if (time != null) {
            config.getEmissions().getTime().addAll(time);
        }
        config.setDatasetName(datasetName);

        GJaxbStopDataSetOnTopicOfEventProducer request = new GJaxbStopDataSetOnTopicOfEventProducer();
        request.setUrl(address);
        request.setConfig(config);

        GJaxbStopDataSetOnTopicOfEventProducerResponse response = epsClient.stopDataSetOnTopicOfEventProducer(request);

        return response;
    }

    @GET
    @Path("/getInformations")
    @Consumes(MediaType.APPLICATION_JSON)
    @Produces(MediaType.APPLICATION_JSON)
    public GJaxbGetInformationsResponse getInformations(@Auth DWUser user) throws Exception {
        GJaxbGetInformationsResponse response = null;
        try {
            // Sends an empty request to the manager. On failure the stack trace is printed to
            // standard error before it is wrapped as a 500.
            GJaxbGetInformations request = new GJaxbGetInformations();
            response = epsClient.getInformations(request);
        } catch (Exception e) {
            e.printStackTrace();
            throw new GindWebApplicationException(e, Response.Status.INTERNAL_SERVER_ERROR, ReflectionHelper.getCurrentMethod(this));
        }
        return response;
    }

    /**
     * A null or blank URL yields an empty DataSet and no download. Otherwise the file is
     * downloaded as text with the caller's rights and parsed to a DOM, and its root element
     * becomes the DataSet content.
     */
    public static GJaxbCreateEventProducer.DataSet getDataset(FileResource fileResource, DWUser user, String datasetURL) throws Exception {
        GJaxbCreateEventProducer.DataSet dataset = new GJaxbCreateEventProducer.DataSet();
        if (datasetURL != null && !datasetURL.isBlank()) {
            String buffer = fileResource.download(user, datasetURL);
            Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
            dataset.setAny(doc.getDocumentElement());
        }
        return dataset;
    }

    /**
     * Same steps as getDataset for the emitter configuration file; a null or blank URL returns an
     * empty holder.
     */
    public static GJaxbCreateEventProducer.DataSetConfiguration getDatasetConfiguration(FileResource fileResource, DWUser user, String datasetConfigurationURL) throws Exception {
        GJaxbCreateEventProducer.DataSetConfiguration datasetConfiguration = new GJaxbCreateEventProducer.DataSetConfiguration();
        if (datasetConfigurationURL != null && !datasetConfigurationURL.isBlank()) {
            String buffer = fileResource.download(user, datasetConfigurationURL);
            Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
            datasetConfiguration.setAny(doc.getDocumentElement());
        }
        return datasetConfiguration;
    }

    /**
     * Same steps as getDataset for the WSN topic namespace file, whose root element becomes the
     * holder's content.
     */
    public static GJaxbCreateEventProducer.Protocol.Wsn.TopicNamespace getTopicNamespace(FileResource fileResource, DWUser user, String topicnamespaceURL) throws Exception {
        GJaxbCreateEventProducer.Protocol.Wsn.TopicNamespace topicNamespace = new GJaxbCreateEventProducer.Protocol.Wsn.TopicNamespace();
        if (topicnamespaceURL != null && !topicnamespaceURL.isBlank()) {
            String buffer = fileResource.download(user, topicnamespaceURL);
            Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
            topicNamespace.setAny(doc.getDocumentElement());
        }
        return topicNamespace;
    }

    /**
     * Same steps as getDataset for the WSN topic set file; a blank URL leaves the returned
     * TopicSet without content.
     */
    public static GJaxbCreateEventProducer.Protocol.Wsn.TopicSet getTopicSet(FileResource fileResource, DWUser user, String topicsetURL) throws Exception {
        GJaxbCreateEventProducer.Protocol.Wsn.TopicSet topicSet = new GJaxbCreateEventProducer.Protocol.Wsn.TopicSet();
        if (topicsetURL != null && !topicsetURL.isBlank()) {
            String buffer = fileResource.download(user, topicsetURL);
            Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
            topicSet.setAny(doc.getDocumentElement());
        }
        return topicSet;
    }

}
