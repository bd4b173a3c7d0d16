/*
 * Exposes REST endpoints that turn user requests into calls on a remote event producer simulator
 * manager and return its responses as JSON. Creating a producer reads a sensor node's properties.
 * It downloads and parses the node's dataset, dataset configuration and WSN topic files from the
 * user's collaboration folder, and picks one protocol block. Starting a producer and launching a
 * dataset subscribe the notification consumer to the producer's address and record each
 * subscription id in a map keyed by address. Stopping the producer cancels and removes those ids
 * before the stop request is sent. Public static helpers build the simulator requests and take the
 * client or file resource as parameters.
 */
package fr.belmerix.gind.rio.dw.resources;

import fr.belmerix.gind.commons.utils.crypt.AES;
import fr.belmerix.gind.commons.utils.jaxb.JSONJAXBContext;
import fr.belmerix.gind.commons.utils.jaxb.SOAException;
import fr.belmerix.gind.commons.utils.lang.reflect.ReflectionHelper;
import fr.belmerix.gind.commons.utils.regexp.RegExpHelper;
import fr.belmerix.gind.commons.utils.xml.DOMUtil;
import fr.belmerix.gind.dataset.GJaxbDataset;
import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration;
import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration.Emissions;
import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration.Emissions.Frequency;
import fr.belmerix.gind.event.consumer.AbstractNotifierClient;
import fr.belmerix.gind.event.consumer.NotificationConsumerWebService;
import fr.belmerix.gind.event.producer.simulator.EventProducerSimulatorManagerClient;
import fr.belmerix.gind.generic.application.GindWebApplicationException;
import fr.belmerix.gind.generic.application.RestWebApplicationException;
import fr.belmerix.gind.generic.application.resources.FileResource;
import fr.belmerix.gind.generic.application.users.DWUser;
import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.marshaller.XMLJAXBContext;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;
import fr.belmerix.gind.models.generic.modeler.GenericModelHelper;
import fr.belmerix.gind.rio.dw.resources.to.SendEventToProviderTO;
import fr.gind.emac.event.event_producer_simulator.FaultMessage;
import fr.gind.emac.event.event_producer_simulator.ObjectFactory;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer.DataSourceModel;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer.Protocol;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer.Protocol.JsonConnector;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer.Protocol.Maple;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer.Protocol.Twitter;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducer.Protocol.Wsn;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbCreateEventProducerResponse;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbDatasetHandler;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformations;
import fr.gind.emac.event.event_producer_simulator.data.GJaxbGetInformationsResponse;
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

import io.dropwizard.auth.Auth;
import io.swagger.annotations.Api;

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
import javax.ws.rs.core.Response.Status;
import javax.xml.namespace.QName;

import org.json.JSONArray;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.w3c.dom.Document;

@Path("/{app}/eventProducerSimulator")
@Api(value = "eventProducerSimulator")
@Produces("application/json")
public class EventProducerSimulatorResource {
	private static Logger LOG = LoggerFactory.getLogger(EventProducerSimulatorResource.class);

	static {
		// Adds the simulator's object factory to the shared JSON JAXB context when the class
		// loads. A failure is rethrown unchecked, which makes class initialisation fail, so the
		// resource cannot be used at all.
		try {
			JSONJAXBContext.getInstance().addOtherObjectFactory(ObjectFactory.class);
		} catch (SOAException e) {
			throw new RuntimeException(e);
		}
	}
	/**
	 * Client for the simulator manager. It is created once in the constructor, and every endpoint
	 * forwards its request through it.
	 */
	private EventProducerSimulatorManagerClient epsClient = null;
	/**
	 * Downloads the dataset, configuration and topic files on behalf of the calling user.
	 */
	private FileResource fileResource = null;

	/**
	 * Consumer whose implementation, looked up by the notifier's class, makes and cancels
	 * subscriptions on producer addresses.
	 */
	private NotificationConsumerWebService consumer = null;

	/**
	 * The subscription ids of each producer address. This map is shared by all requests to this
	 * resource instance, so it and its lists are safe for concurrent use.
	 */
	private Map<String, List<String>> subscriptionIds = new ConcurrentHashMap<String, List<String>>();

	/**
	 * Only its class is used, as the key that picks the consumer implementation.
	 */
	private AbstractNotifierClient notifier = null;

	/**
	 * The manager address is read from the "event-producer-simulator-manager-server" configuration
	 * property. The single client built here is shared by every request to this instance.
	 */
	public EventProducerSimulatorResource(Configuration conf, FileResource fileResource, NotificationConsumerWebService consumer, AbstractNotifierClient notifier) throws Exception {
		this.epsClient = new EventProducerSimulatorManagerClient(
				conf.getProperties().get("event-producer-simulator-manager-server"));
		this.fileResource = fileResource;
		this.consumer = consumer;
		this.notifier = notifier;
	}

	/**
	 * Wraps createEventProvider with this instance's client and file resource. Any failure,
	 * including an unknown protocol or a user with no Twitter account, becomes an internal server
	 * error that names this method.
	 */
	@POST
	@Path("/createEventProducer")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbCreateEventProducerResponse createEventProducer(@Auth DWUser user, GJaxbNode sensor) throws Exception {
		GJaxbCreateEventProducerResponse response = null;
		try {
			response = createEventProvider(epsClient, fileResource, user, sensor);
		} catch (Exception e) {
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}

		return response;
	}

	/**
	 * Builds the creation request from the sensor node. The node itself goes in as the data source
	 * model, and its "protocol" property selects exactly one protocol block. A single Data entry
	 * carries the optional dataset and its configuration. Every "resourcesFolder/" in a path is
	 * moved into the user's collaboration folder, e.g. "resourcesFolder/temp.xml" becomes
	 * "resourcesFolder/" + friendly collaboration name + "/temp.xml". The response gets the sensor
	 * name under "input_request".
	 */
	public static GJaxbCreateEventProducerResponse createEventProvider(EventProducerSimulatorManagerClient epsClient, FileResource fileResource, DWUser user, GJaxbNode sensor) throws Exception {
		GJaxbCreateEventProducer request = new GJaxbCreateEventProducer();

		request.setDataSourceModel(new DataSourceModel());
		request.getDataSourceModel().setNode(sensor);

		request.setProtocol(new Protocol());
		// Matching is exact and case-sensitive against "WSN", "Twitter", "Maple" or "JSON
		// Connector". Any other value, e.g. "wsn", ends in the exception at the bottom of this
		// chain.
		String protocol = GenericModelHelper.findProperty("protocol", sensor.getProperty()).getValue();
		if ("WSN".equals(protocol)) {
			String topicsetURL = GenericModelHelper.findProperty("topicSet url", sensor.getProperty()).getValue();
			topicsetURL = topicsetURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
			// Both topic files are fetched before the Wsn block is attached. A blank URL yields an
			// empty TopicSet or TopicNamespace rather than null.
			Wsn.TopicSet topicSet = getTopicSet(fileResource, user, topicsetURL);

			String topicnamespaceURL = GenericModelHelper.findProperty("topicNamespace url", sensor.getProperty()).getValue();
			topicnamespaceURL = topicnamespaceURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
			Wsn.TopicNamespace topicNamespace = getTopicNamespace(fileResource, user, topicnamespaceURL);

			request.getProtocol().setWsn(new Wsn());
			request.getProtocol().getWsn().setTopicSet(topicSet);
			request.getProtocol().getWsn().setTopicNamespace(topicNamespace);
		} else if ("Twitter".equals(protocol)) {
			request.getProtocol().setTwitter(new Twitter());
			// The credentials come from the calling user's own "Twitter API" property, not from
			// the sensor.
			GJaxbProperty twitterAPI = GenericModelHelper.findProperty("Twitter API", user.getUser().getProperty());

			// "[]" is an empty JSON array, meaning no account is set. Without this check,
			// getJSONArray(0) below would fail with a less clear JSON error.
			if (twitterAPI.getValue().contentEquals("[]")) {
				throw new RuntimeException("No Twitter account defined.");
			}
			// Only the first account is used. The outer array holds inner arrays, and the first
			// inner array is turned into the properties looked up below.
			JSONArray array = new JSONArray(twitterAPI.getValue()).getJSONArray(0);
			List<GJaxbProperty> props = GenericModelHelper.convertJSONArrayToPropertyList(array);
			String twitterConsumerKey = GenericModelHelper.findProperty("consumer key", props).getValue();

			String twitterConsumerSecret = GenericModelHelper.findProperty("consumer secret", props).getValue();
			String twitterToken = GenericModelHelper.findProperty("token", props).getValue();
			String twitterTokenSecret = GenericModelHelper.findProperty("token secret", props).getValue();

			// The four values are joined with "@@@" into one string, e.g. "k", "s", "t" and "u"
			// give "k@@@s@@@t@@@u". That string is encrypted before it is put on the request.
			request.getProtocol().getTwitter().setTwitterKey(
					new AES().encrypt(twitterConsumerKey + "@@@" + twitterConsumerSecret + "@@@" + twitterToken + "@@@" + twitterTokenSecret));
		} else if ("Maple".equals(protocol)) {
			// The Maple and JSON Connector blocks carry no settings here; only their presence
			// marks the chosen protocol.
			request.getProtocol().setMaple(new Maple());
		} else if ("JSON Connector".equals(protocol)) {
			request.getProtocol().setJsonConnector(new JsonConnector());
		} else {
			throw new Exception("Protocol not take into account");
		}

		String datasetURL = GenericModelHelper.findProperty("dataset url", sensor.getProperty()).getValue();
		GJaxbCreateEventProducer.Data data = new GJaxbCreateEventProducer.Data();

		if (datasetURL != null) {
			// A "dataset url" with no value leaves the dataset out. An empty value is passed on,
			// and getDataset then skips it and returns null.
			datasetURL = datasetURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
			GJaxbDataset dataset = getDataset(fileResource, user, datasetURL);
			data.setDataset(dataset);
		}

		String datasetConfigurationURL = GenericModelHelper.findProperty("dataset configuration url", sensor.getProperty()).getValue();

		if (datasetConfigurationURL != null) {
			// As with the dataset URL, no value or a blank value leaves the configuration null
			// rather than failing.
			datasetConfigurationURL = datasetConfigurationURL.replace("resourcesFolder/", "resourcesFolder/" + RegExpHelper.toRegexFriendlyName(user.getCurrentCollaborationName()) + "/");
			GJaxbDatasetConfiguration datasetConfiguration = getDatasetConfiguration(fileResource, user, datasetConfigurationURL);
			data.setDatasetConfiguration(datasetConfiguration);
		}
		// The Data entry is added even when both its dataset and its configuration stayed null.
		request.getData().add(data);

		GJaxbCreateEventProducerResponse response = epsClient.createEventProducer(request);
		response.setUserData("input_request", GenericModelHelper.getName(sensor));
		return response;
	}

	/**
	 * Starts the producer at the request URL, then reads the "protocol" and "type" properties from
	 * the node the simulator returns. Only a "JSON Connector" producer whose type is "real", in
	 * any letter case, gets a subscription on the fixed SensorEvent_Topic. If subscribing fails,
	 * the producer has already been started but an error is returned. The debug line is logged
	 * only on success.
	 */
	@POST
	@Path("/startEventProducer")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbStartEventProducerResponse startEventProducer(@Auth DWUser user, GJaxbStartEventProducer req) throws Exception {
		GJaxbStartEventProducerResponse response = null;
		try {
			String address = req.getUrl();
			response = startEventProducer(epsClient, address);

			String protocol = GenericModelHelper
					.findProperty("protocol", response.getDataSourceModel().getNode().getProperty()).getValue();
			String type = GenericModelHelper
					.findProperty("type", response.getDataSourceModel().getNode().getProperty()).getValue();
			if ("JSON Connector".equals(protocol) && "real".equals(type.toLowerCase())) {
				// The subscription is made on the producer's own address, and its id is what
				// stopEventProducer later passes back to cancel it.
				String subscriptionId = consumer.getImplementation(notifier.getClass()).subscribeOn(address,
						new QName("http://www.mines-albi.fr/rio/SensorEvent_Topic", "SensorEvent_Topic"));
				// The id is kept under this producer's address, for stopEventProducer to cancel.
				subscriptionIds.computeIfAbsent(address, key -> new CopyOnWriteArrayList<String>()).add(subscriptionId);
			}
		} catch (Exception e) {
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}
		LOG.debug("Start event producer at url: " + req.getUrl());
		return response;
	}

	/**
	 * Sends only the URL; the caller decides what to do with the returned data source model.
	 */
	public static GJaxbStartEventProducerResponse startEventProducer(EventProducerSimulatorManagerClient epsClient, String address) throws Exception {

		GJaxbStartEventProducer request = new GJaxbStartEventProducer();
		request.setUrl(address);
		GJaxbStartEventProducerResponse response = epsClient.startEventProducer(request);

		return response;
	}

	/**
	 * Cancels this producer's recorded subscriptions before asking the simulator to stop it. An
	 * address with no entry falls back to an empty list, so nothing is cancelled. If an
	 * unsubscribe throws, the remaining ids stay recorded and the stop request is not sent. The
	 * map entry itself is kept, left holding an empty list.
	 */
	@POST
	@Path("/stopEventProducer")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbStopEventProducerResponse stopEventProducer(@Auth DWUser user, GJaxbStopEventProducer req) throws Exception {
		GJaxbStopEventProducerResponse response = null;
		try {
			String address = req.getUrl();
			// removing this producer's subscriptions, each forgotten once cancelled
			List<String> ids = subscriptionIds.getOrDefault(address, Collections.emptyList());
			// The recorded lists are CopyOnWriteArrayList, whose iterator walks a snapshot.
			// Removing each id inside the loop therefore neither disturbs the iteration nor throws
			// ConcurrentModificationException.
			for (String subscriptionId : ids) {
				consumer.getImplementation(notifier.getClass()).unsubscribeOn(address, subscriptionId);
				ids.remove(subscriptionId);
			}

			GJaxbStopEventProducer request = new GJaxbStopEventProducer();
			request.setUrl(address);
			response = epsClient.stopEventProducer(request);
		} catch (Exception e) {
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}

		return response;
	}

	/**
	 * Only this endpoint is synchronized, so two launches on this instance run one at a time while
	 * other endpoints can run alongside. Each listed topic is subscribed on the producer address,
	 * and its id is recorded before the play request is sent. If play fails, those subscriptions
	 * stay recorded until stopEventProducer. Only the period, the frequency times and the dataset
	 * name of the incoming configuration are forwarded.
	 */
	@POST
	@Path("/launchDataSetOnTopic")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public synchronized GJaxbPlayDataSetOnTopicOfEventProducerResponse launchDataSetOnTopic(@Auth DWUser user, GJaxbPlayDataSetOnTopicOfEventProducer req) throws Exception {
		LOG.debug("play dataset on topic: " + req.getDatasetHandler().getName());
		GJaxbPlayDataSetOnTopicOfEventProducerResponse response = null;
		try {
			String address = req.getUrl();
			Integer period = null;
			// period and time stay null when absent, which tells the static builder to leave them
			// out.
			if (req.getDatasetHandler().getDatasetConfiguration().getEmissions().getPeriod() != null) {
				period = req.getDatasetHandler().getDatasetConfiguration().getEmissions().getPeriod();
			}
			List<Long> time = null;
			if (req.getDatasetHandler().getDatasetConfiguration().getEmissions().getFrequency() != null) {
				time = req.getDatasetHandler().getDatasetConfiguration().getEmissions().getFrequency().getTime();
			}

			String datasetName = req.getDatasetHandler().getDatasetConfiguration().getDatasetName();

			List<String> topicsToSubscribeArray = req.getTopicsToSubscribe();
			List<QName> topicsToSubscribe = new ArrayList<QName>();
			// QName.valueOf accepts "{namespace}local" or a bare local name, e.g. "{urn:a}Temp"
			// gives namespace "urn:a" and local part "Temp".
			for (String qn : topicsToSubscribeArray) {
				topicsToSubscribe.add(QName.valueOf(qn));
			}

			for (QName topic : topicsToSubscribe) {
				String subscriptionId = consumer.getImplementation(notifier.getClass()).subscribeOn(address, topic);
				// Ids are appended per address, so two launches on the same topic record two ids,
				// and stopEventProducer cancels each of them.
				subscriptionIds.computeIfAbsent(address, key -> new CopyOnWriteArrayList<String>()).add(subscriptionId);
			}
			response = launchDataSetOnTopic(epsClient, address, datasetName, period, time);
		} catch (Exception e) {
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}

		return response;
	}

	/**
	 * Extracts the same fields as the launch endpoint but makes and cancels no subscriptions.
	 * Those already recorded stay until the producer is stopped.
	 */
	@POST
	@Path("/pauseDataSetOnTopic")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbPauseDataSetOnTopicOfEventProducerResponse pauseDataSetOnTopic(@Auth DWUser user, GJaxbPauseDataSetOnTopicOfEventProducer req) throws Exception {
		GJaxbPauseDataSetOnTopicOfEventProducerResponse response = null;
		try {
			String address = req.getUrl();
			Integer period = null;
			if (req.getDatasetHandler().getDatasetConfiguration().getEmissions().getPeriod() != null) {
				period = req.getDatasetHandler().getDatasetConfiguration().getEmissions().getPeriod();
			}
			List<Long> time = null;
			if (req.getDatasetHandler().getDatasetConfiguration().getEmissions().getFrequency() != null) {
				time = req.getDatasetHandler().getDatasetConfiguration().getEmissions().getFrequency().getTime();
			}

			String datasetName = req.getDatasetHandler().getDatasetConfiguration().getDatasetName();

			response = pauseDataSetOnTopic(epsClient, address, datasetName, period, time);
		} catch (Exception e) {
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}
		return response;
	}

	/**
	 * Stops the dataset on the producer but leaves the address's subscriptions in place; only
	 * stopEventProducer cancels them.
	 */
	@POST
	@Path("/stopDataSetOnTopic")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbStopDataSetOnTopicOfEventProducerResponse stopDataSetOnTopic(@Auth DWUser user, GJaxbStopDataSetOnTopicOfEventProducer req) throws Exception {
		GJaxbStopDataSetOnTopicOfEventProducerResponse response = null;
		try {
			String address = req.getUrl();
			Integer period = null;
			if (req.getDatasetHandler().getDatasetConfiguration().getEmissions().getPeriod() != null) {
				period = req.getDatasetHandler().getDatasetConfiguration().getEmissions().getPeriod();
			}
			List<Long> time = null;
			if (req.getDatasetHandler().getDatasetConfiguration().getEmissions().getFrequency() != null) {
				time = req.getDatasetHandler().getDatasetConfiguration().getEmissions().getFrequency().getTime();
			}

			String datasetName = req.getDatasetHandler().getDatasetConfiguration().getDatasetName();

			response = stopDataSetOnTopic(epsClient, address, datasetName, period, time);
		} catch (Exception e) {
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}
		return response;
	}

	/**
	 * Builds a fresh dataset handler instead of forwarding the caller's. The dataset name serves
	 * as both the handler name and the configuration's dataset name. Emissions is always present,
	 * even when period and time are both null. A non-null but empty time list still creates a
	 * Frequency, with no times in it.
	 */
	public static GJaxbPlayDataSetOnTopicOfEventProducerResponse launchDataSetOnTopic(EventProducerSimulatorManagerClient epsClient, String address, String datasetName, Integer period, List<Long> time) throws FaultMessage {


		GJaxbDatasetHandler datasetHandler = new GJaxbDatasetHandler();
		datasetHandler.setDatasetConfiguration(new GJaxbDatasetConfiguration());

		datasetHandler.getDatasetConfiguration().setEmissions(new Emissions());

		if (period != null) {
			datasetHandler.getDatasetConfiguration().getEmissions().setPeriod(period);
		}

		if (time != null) {
			datasetHandler.getDatasetConfiguration().getEmissions().setFrequency(new Frequency());
			datasetHandler.getDatasetConfiguration().getEmissions().getFrequency().getTime().addAll(time);
		}

		datasetHandler.getDatasetConfiguration().setDatasetName(datasetName);
		datasetHandler.setName(datasetName);

		
		GJaxbPlayDataSetOnTopicOfEventProducer request = new GJaxbPlayDataSetOnTopicOfEventProducer();
		request.setUrl(address);
		request.setDatasetHandler(datasetHandler);

		GJaxbPlayDataSetOnTopicOfEventProducerResponse response = epsClient.playDataSetOnTopicOfEventProducer(request);

		return response;
	}

	/**
	 * Builds the same handler as launchDataSetOnTopic; only the request type and the client call
	 * differ.
	 */
	public static GJaxbPauseDataSetOnTopicOfEventProducerResponse pauseDataSetOnTopic(EventProducerSimulatorManagerClient epsClient, String address, String datasetName, Integer period, List<Long> time)
			throws FaultMessage {
		GJaxbDatasetHandler datasetHandler = new GJaxbDatasetHandler();
		datasetHandler.setDatasetConfiguration(new GJaxbDatasetConfiguration());

		datasetHandler.getDatasetConfiguration().setEmissions(new Emissions());

		if (period != null) {
			datasetHandler.getDatasetConfiguration().getEmissions().setPeriod(period);
		}

		if (time != null) {
			datasetHandler.getDatasetConfiguration().getEmissions().setFrequency(new Frequency());
			datasetHandler.getDatasetConfiguration().getEmissions().getFrequency().getTime().addAll(time);
		}

		datasetHandler.getDatasetConfiguration().setDatasetName(datasetName);
		datasetHandler.setName(datasetName);

		
		GJaxbPauseDataSetOnTopicOfEventProducer request = new GJaxbPauseDataSetOnTopicOfEventProducer();
		request.setUrl(address);

		request.setDatasetHandler(datasetHandler);

		GJaxbPauseDataSetOnTopicOfEventProducerResponse response = epsClient.pauseDataSetOnTopicOfEventProducer(request);

		return response;
	}

	/**
	 * Builds the same handler as launchDataSetOnTopic and sends it as a stop request.
	 */
	public static GJaxbStopDataSetOnTopicOfEventProducerResponse stopDataSetOnTopic(EventProducerSimulatorManagerClient epsClient, String address, String datasetName, Integer period, List<Long> time)
			throws FaultMessage {

		GJaxbDatasetHandler datasetHandler = new GJaxbDatasetHandler();
		datasetHandler.setDatasetConfiguration(new GJaxbDatasetConfiguration());

		datasetHandler.getDatasetConfiguration().setEmissions(new Emissions());

		if (period != null) {
			datasetHandler.getDatasetConfiguration().getEmissions().setPeriod(period);
		}

		if (time != null) {
			datasetHandler.getDatasetConfiguration().getEmissions().setFrequency(new Frequency());
			datasetHandler.getDatasetConfiguration().getEmissions().getFrequency().getTime().addAll(time);
		}

		datasetHandler.getDatasetConfiguration().setDatasetName(datasetName);
		datasetHandler.setName(datasetName);

		GJaxbStopDataSetOnTopicOfEventProducer request = new GJaxbStopDataSetOnTopicOfEventProducer();
		request.setUrl(address);

		request.setDatasetHandler(datasetHandler);

		GJaxbStopDataSetOnTopicOfEventProducerResponse response = epsClient.stopDataSetOnTopicOfEventProducer(request);

		return response;
	}

	/**
	 * The payload string is parsed as an XML document, and only its root element is sent as the
	 * event body. A payload that is not well-formed XML therefore fails before any call to the
	 * simulator. Failures here are wrapped as RestWebApplicationException rather than the
	 * internal-server-error wrapper the other endpoints use.
	 */
	@POST
	@Path("/sendEventToProvider")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbSendEventToProviderResponse sendEventToProvider(@Auth DWUser user, SendEventToProviderTO parameters) {
		GJaxbSendEventToProviderResponse res = null;
		try {
			GJaxbSendEventToProvider request = new GJaxbSendEventToProvider();
			request.setDataSourceId(parameters.getDataSourceId());

			Document payload = DOMUtil.getInstance().parse(new ByteArrayInputStream(parameters.getPayload().getBytes()));

			request.setPayload(new GJaxbSendEventToProvider.Payload());
			request.getPayload().setAny(payload.getDocumentElement());

			request.setStatus(parameters.getStatus());
			// The labels are appended to the request's own list, which starts empty.
			request.getLabel().addAll(parameters.getLabel());

			res = epsClient.sendEventToProvider(request);
		} catch (Exception e) {
			throw new RestWebApplicationException(e);
		}
		return res;
	}

	/**
	 * Sends an empty request. The stack trace is printed before the failure is wrapped as an
	 * internal server error.
	 */
	@GET
	@Path("/getInformations")
	@Consumes(MediaType.APPLICATION_JSON)
	@Produces(MediaType.APPLICATION_JSON)
	public GJaxbGetInformationsResponse getInformations(@Auth DWUser user) throws Exception {
		GJaxbGetInformationsResponse response = null;
		try {
			GJaxbGetInformations request = new GJaxbGetInformations();
			response = epsClient.getInformations(request);
		} catch (Exception e) {
			e.printStackTrace();
			throw new GindWebApplicationException(e, Status.INTERNAL_SERVER_ERROR,
					ReflectionHelper.getCurrentMethod(this));
		}
		return response;
	}

	/**
	 * Returns null for a null or blank URL, without any download. Otherwise the file is downloaded
	 * for the user, parsed as XML and unmarshalled into a dataset. A null download is reported as
	 * an error, and parse or unmarshal errors propagate as thrown.
	 */
	public static GJaxbDataset getDataset(FileResource fileResource, DWUser user, String datasetURL) throws Exception {
		GJaxbDataset dataset = null;
		if (datasetURL != null && !datasetURL.isBlank()) {
			String buffer = fileResource.download(user, datasetURL);
			if (buffer == null) {
				throw new Exception("EMPTY PATH to Dataset file");
			}
			Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
			dataset = XMLJAXBContext.getInstance().unmarshallDocument(doc, GJaxbDataset.class);
		}

		return dataset;
	}

	/**
	 * Follows the same steps as getDataset, producing a dataset configuration, or null for a null
	 * or blank URL.
	 */
	public static GJaxbDatasetConfiguration getDatasetConfiguration(FileResource fileResource, DWUser user, String datasetConfigurationURL) throws Exception {
		GJaxbDatasetConfiguration datasetConfiguration = null;
		if (datasetConfigurationURL != null && !datasetConfigurationURL.isBlank()) {
			String buffer = fileResource.download(user, datasetConfigurationURL);
			if (buffer == null) {
				throw new Exception("EMPTY PATH to Dataset configuration file");
			}
			Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
			datasetConfiguration = XMLJAXBContext.getInstance().unmarshallDocument(doc,
					GJaxbDatasetConfiguration.class);
		}
		return datasetConfiguration;
	}

	/**
	 * Unlike getDataset, this returns an empty TopicNamespace rather than null when the URL is
	 * null or blank. When a file is found, its root element becomes the namespace content as is.
	 */
	public static Wsn.TopicNamespace getTopicNamespace(FileResource fileResource, DWUser user, String topicnamespaceURL) throws Exception {
		Wsn.TopicNamespace topicNamespace = new Wsn.TopicNamespace();
		if (topicnamespaceURL != null && !topicnamespaceURL.isBlank()) {
			String buffer = fileResource.download(user, topicnamespaceURL);
			if (buffer == null) {
				throw new Exception("EMPTY PATH to TopicNamespace File");
			}
			Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
			topicNamespace.setAny(doc.getDocumentElement());
		}

		return topicNamespace;
	}

	/**
	 * Follows the same steps as getTopicNamespace, producing a topic set that is empty for a null
	 * or blank URL.
	 */
	public static Wsn.TopicSet getTopicSet(FileResource fileResource, DWUser user, String topicsetURL) throws Exception {
		Wsn.TopicSet topicSet = new Wsn.TopicSet();
		if (topicsetURL != null && !topicsetURL.isBlank()) {
			String buffer = fileResource.download(user, topicsetURL);
			if (buffer == null) {
				throw new Exception("EMPTY PATH to TopicSet File");
			}
			Document doc = DOMUtil.getInstance().parse(new ByteArrayInputStream(buffer.getBytes()));
			topicSet.setAny(doc.getDocumentElement());
		}
		return topicSet;
	}
}
