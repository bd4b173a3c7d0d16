/*
 * Runs the whole R-IOSEMIT application from test.yml and drives the eventProducerSimulator REST
 * resource over HTTP with Basic credentials. Results are checked against getInformations and
 * against the subscriptions held by the running application's notifier. The sensor helper builds a
 * createEventProducer model from a name, protocol, type and four resource file urls. The dataset
 * helper builds a dataset request that subscribes to {urn:alerts}Alert. All tests share one
 * running application, so each uses its own producer name and looks up only its own url.
 */
package fr.belmerix.gind.rio.dw.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.fasterxml.jackson.databind.JsonNode;

import fr.belmerix.gind.launcher.Configuration;
import fr.belmerix.gind.r.ioga.RIOGAApplicationContext;
import fr.belmerix.gind.r.iosemit.RIOSEMITApplication;

import io.dropwizard.testing.ResourceHelpers;
import io.dropwizard.testing.junit5.DropwizardAppExtension;
import io.dropwizard.testing.junit5.DropwizardExtensionsSupport;

import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.ws.rs.client.Entity;
import javax.ws.rs.client.Invocation;
import javax.ws.rs.core.HttpHeaders;
import javax.ws.rs.core.Response;
import javax.xml.namespace.QName;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;

@ExtendWith(DropwizardExtensionsSupport.class)
class EventProducerSimulatorResourceTest {
	/**
	 * Static, so one application serves every test in the class and producers made by earlier
	 * tests stay listed.
	 */
	private static final DropwizardAppExtension<Configuration> APP = new DropwizardAppExtension<>(RIOSEMITApplication.class,
			ResourceHelpers.resourceFilePath("test.yml"));
	/**
	 * user:password pair for Basic sign-in, used by ok and create; any call expecting 200 depends
	 * on it being accepted.
	 */
	private static final String ALICE = "alice:alice-password";

	@Test
	void createEventProducerForEachProtocolIsListedByGetInformations() {
		// Each protocol must create a producer whose dataset "fires" gets its emission period of 5
		// from the dataset files.
		for (String protocol : List.of("WSN", "Twitter", "Maple", "JSON Connector")) {
			JsonNode created = ok("createEventProducer", sensor("create " + protocol, protocol, "simulated"));
			assertEquals("create " + protocol, created.get("userData").get("input_request").asText());
			// The url comes from the configured manager address, not from the port the test server
			// listens on (APP.getLocalPort).
			assertTrue(created.get("url").asText().startsWith("http://localhost:8380/EventProducerSimulatorManager/"));

			JsonNode producer = producer(created.get("url").asText());
			assertEquals("create " + protocol, producer.get("name").asText());
			assertEquals("created", producer.get("state").asText());
			// The dataset and this period come only from the dataset file urls; the next test
			// drops their values and no datasets are listed.
			assertEquals(5, producer.at("/datasets/fires/datasetConfiguration/emissions/period").asInt());
		}
	}

	@Test
	void createEventProducerLeavesOutDatasetUrlsWithNoValue() {
		// Removes just the value parts of the two dataset properties, leaving their names; the
		// strings must match sensor's output exactly or nothing is replaced.
		String sensor = sensor("no dataset", "Maple", "simulated").replace(",\"value\":\"resourcesFolder/dataset.xml\"", "")
				.replace(",\"value\":\"resourcesFolder/datasetConfiguration.xml\"", "");
		JsonNode producer = producer(ok("createEventProducer", sensor).get("url").asText());
		assertEquals(0, producer.get("datasets").size());
	}

	@Test
	void startEventProducerSubscribesToRealJsonConnector() {
		String url = create("start", "JSON Connector", "Real");
		JsonNode started = ok("startEventProducer", "{\"url\":\"" + url + "\"}");
		assertEquals("start", started.at("/dataSourceModel/node/id").asText());
		assertEquals("started", producer(url).get("state").asText());
		// A real JSON Connector producer subscribes to the sensor event topic on start, without
		// any dataset request.
		assertEquals(List.of(new QName("http://www.mines-albi.fr/rio/SensorEvent_Topic", "SensorEvent_Topic")), topics(url));
	}

	@Test
	void launchDataSetOnTopicSubscribesThenPlays() {
		String url = create("launch", "WSN", "simulated");
		// Period 7 and frequency times [10,20] replace the configuration of dataset fires that was
		// loaded at creation.
		ok("launchDataSetOnTopic", dataset(url, "{\"period\":7,\"frequency\":{\"time\":[10,20]}}"));
		// The request's "{urn:alerts}Alert" is read in QName.toString form: the namespace in
		// braces, then the local part.
		assertEquals(List.of(new QName("urn:alerts", "Alert")), topics(url));
		JsonNode fires = producer(url).at("/datasets/fires");
		assertEquals("playing", fires.get("state").asText());
		assertEquals(7, fires.at("/datasetConfiguration/emissions/period").asInt());
		assertEquals("[10,20]", fires.at("/datasetConfiguration/emissions/frequency/time").toString());
	}

	@Test
	void pauseDataSetOnTopic() {
		String url = create("pause", "WSN", "simulated");
		// An empty emissions object is enough to move the dataset to paused.
		ok("pauseDataSetOnTopic", dataset(url, "{}"));
		assertEquals("paused", producer(url).at("/datasets/fires/state").asText());
	}

	@Test
	void stopDataSetOnTopic() {
		String url = create("stop dataset", "WSN", "simulated");
		ok("stopDataSetOnTopic", dataset(url, "{\"period\":3}"));
		assertEquals("stopped", producer(url).at("/datasets/fires/state").asText());
		// The stop request's period 3 replaces the stored period of 5.
		assertEquals(3, producer(url).at("/datasets/fires/datasetConfiguration/emissions/period").asInt());
	}

	@Test
	void stopEventProducerRemovesItsSubscriptions() {
		String url = create("stop", "JSON Connector", "real");
		String other = create("stop other", "WSN", "simulated");
		ok("startEventProducer", "{\"url\":\"" + url + "\"}");
		ok("launchDataSetOnTopic", dataset(url, "{}"));
		ok("launchDataSetOnTopic", dataset(other, "{}"));
		// Two subscriptions for url: the sensor topic from start and Alert from launch.
		assertEquals(2, topics(url).size());

		ok("stopEventProducer", "{\"url\":\"" + url + "\"}");
		// Stopping removes only this producer's subscriptions; the other producer keeps its one.
		assertEquals(List.of(), topics(url));
		assertEquals(1, topics(other).size());
		assertEquals("stopped", producer(url).get("state").asText());

		// Stopping an already stopped producer must still answer 200, as must stopping the other
		// one.
		ok("stopEventProducer", "{\"url\":\"" + url + "\"}");
		ok("stopEventProducer", "{\"url\":\"" + other + "\"}");
		assertEquals(List.of(), topics(other));
	}

	@Test
	void sendEventToProviderKeepsTheEvent() {
		String url = create("send", "Maple", "simulated");
		// dataSourceId "send" matches the node id that sensor set from the id given to create.
		ok("sendEventToProvider", "{\"dataSourceId\":\"send\",\"payload\":\"<alert><level>3</level></alert>\",\"status\":\"new\",\"label\":[\"fire\"]}");
		assertEquals(1, producer(url).get("eventCount").asInt());
	}

	@Test
	void createEventProducerFailures() {
		// An unknown protocol gives 500 with a JSON body whose method field names the call that
		// failed.
		Response unknown = call(ALICE, "createEventProducer", sensor("unknown", "Carrier pigeon", "simulated"));
		assertEquals(500, unknown.getStatus());
		assertEquals("createEventProducer", unknown.readEntity(JsonNode.class).get("method").asText());

		// bob signs in, since the status is 500 and not 401, but creating a Twitter producer fails
		// for him.
		assertEquals(500, call("bob:bob-password", "createEventProducer", sensor("no twitter", "Twitter", "simulated")).getStatus());

		// Pointing the topic set url at a file that is absent makes creation fail with this
		// message in the body.
		String missingFile = sensor("missing", "WSN", "simulated").replace("topicSet.xml", "none.xml");
		Response missing = call(ALICE, "createEventProducer", missingFile);
		assertEquals(500, missing.getStatus());
		assertTrue(missing.readEntity(String.class).contains("EMPTY PATH to TopicSet File"));
	}

	@Test
	void unknownProducerOrEventIsRefused() {
		// No producer was ever created at eventProducer/none, so both start and stop fail.
		String unknownUrl = "{\"url\":\"http://localhost:8380/EventProducerSimulatorManager/eventProducer/none\"}";
		assertEquals(500, call(ALICE, "startEventProducer", unknownUrl).getStatus());
		assertEquals(500, call(ALICE, "stopEventProducer", unknownUrl).getStatus());

		create("refused", "Maple", "simulated");
		// "nobody" matches no producer. The next call matches "refused", but its payload is not
		// XML, so both calls fail.
		assertEquals(500, call(ALICE, "sendEventToProvider", "{\"dataSourceId\":\"nobody\",\"payload\":\"<a/>\",\"status\":\"new\"}").getStatus());
		assertEquals(500, call(ALICE, "sendEventToProvider", "{\"dataSourceId\":\"refused\",\"payload\":\"not xml\",\"status\":\"new\"}").getStatus());
	}

	@Test
	void callsNeedBasicSignIn() {
		// A request without an Authorization header gets 401 before reaching the resource.
		assertEquals(401, APP.client().target(base() + "getInformations").request().get().getStatus());
		assertEquals(401, call("alice:wrong", "getInformations", null).getStatus());
	}

	private static String base() {
		// Uses the port the test server actually bound.
		return "http://localhost:" + APP.getLocalPort() + "/riosemit/eventProducerSimulator/";
	}

	/**
	 * Sends a GET when body is null and a JSON POST otherwise, always with Basic credentials in
	 * the Authorization header.
	 */
	private static Response call(String credentials, String path, String body) {
		Invocation.Builder request = APP.client().target(base() + path).request()
				.header(HttpHeaders.AUTHORIZATION, "Basic " + Base64.getEncoder().encodeToString(credentials.getBytes()));
		return body == null ? request.get() : request.post(Entity.json(body));
	}

	private static JsonNode ok(String path, String body) {
		Response response = call(ALICE, path, body);
		// On any status other than 200, the response body becomes the failure message; it is read
		// only in that case.
		assertEquals(200, response.getStatus(), () -> response.readEntity(String.class));
		return response.readEntity(JsonNode.class);
	}

	private static String sensor(String id, String protocol, String type) {
		String[][] properties = { { "name", id }, { "protocol", protocol }, { "type", type },
				{ "topicSet url", "resourcesFolder/topicSet.xml" }, { "topicNamespace url", "resourcesFolder/topicNamespace.xml" },
				{ "dataset url", "resourcesFolder/dataset.xml" }, { "dataset configuration url", "resourcesFolder/datasetConfiguration.xml" } };
		// For example, sensor("a","WSN","simulated") gives
		// {"id":"a","property":[{"name":"name","value":"a"},…]}. Ids and values are not escaped,
		// so they must contain no quote or backslash.
		StringBuilder json = new StringBuilder("{\"id\":\"" + id + "\",\"property\":[");
		for (String[] property : properties) {
			json.append("{\"name\":\"").append(property[0]).append("\",\"value\":\"").append(property[1]).append("\"},");
		}
		// Drops the comma after the last property before closing the array.
		return json.deleteCharAt(json.length() - 1).append("]}").toString();
	}

	private static String create(String id, String protocol, String type) {
		return ok("createEventProducer", sensor(id, protocol, type)).get("url").asText();
	}

	private static String dataset(String url, String emissions) {
		// datasetName "fires" is the key that tests read back at /datasets/fires in producer(url).
		return "{\"url\":\"" + url + "\",\"topicsToSubscribe\":[\"{urn:alerts}Alert\"],\"datasetHandler\":{\"name\":\"fires\","
				+ "\"datasetConfiguration\":{\"datasetName\":\"fires\",\"emissions\":" + emissions + "}}}";
	}

	private static JsonNode producer(String url) {
		// Calls getInformations on each lookup, so the node is current, and fails the test when
		// url is not listed.
		for (JsonNode producer : ok("getInformations", null).get("eventProducer")) {
			if (url.equals(producer.get("url").asText())) {
				return producer;
			}
		}
		throw new AssertionError("not listed: " + url);
	}

	private static List<QName> topics(String url) {
		// Reads the live notifier of the running application, so only subscriptions made by the
		// server are seen.
		RIOGAApplicationContext context = (RIOGAApplicationContext) ((RIOSEMITApplication) APP.getApplication()).getContext();
		// Keeps the topics whose subscription address equals the producer url and ignores
		// subscription ids. The order follows map iteration, so tests compare only one-element
		// lists or sizes.
		return context.getNotifier().getSubscriptions().values().stream()
				.filter(subscription -> subscription.getKey().equals(url)).map(subscription -> subscription.getValue())
				.collect(Collectors.toList());
	}
}
