package fr.gind.emac.event.event_producer_simulator.data;

import fr.belmerix.gind.dataset.GJaxbDataset;
import fr.belmerix.gind.dataset.GJaxbDatasetConfiguration;
import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Stand-in for the event producer simulator manager's generated request class, which can't be
 * had: the sensor node, its protocol and its data.
 */
public class GJaxbCreateEventProducer {

    protected DataSourceModel dataSourceModel;
    protected Protocol protocol;
    protected List<Data> data = new ArrayList<>();

    public DataSourceModel getDataSourceModel() {
        return dataSourceModel;
    }

    public void setDataSourceModel(DataSourceModel dataSourceModel) {
        this.dataSourceModel = dataSourceModel;
    }

    public Protocol getProtocol() {
        return protocol;
    }

    public void setProtocol(Protocol protocol) {
        this.protocol = protocol;
    }

    public List<Data> getData() {
        return data;
    }

    public static class DataSourceModel {

        protected GJaxbNode node;

        public GJaxbNode getNode() {
            return node;
        }

        public void setNode(GJaxbNode node) {
            this.node = node;
        }
    }

    public static class Protocol {

        protected Wsn wsn;
        protected Twitter twitter;
        protected Maple maple;
        protected JsonConnector jsonConnector;

        public Wsn getWsn() {
            return wsn;
        }

        public void setWsn(Wsn wsn) {
            this.wsn = wsn;
        }

        public Twitter getTwitter() {
            return twitter;
        }

        public void setTwitter(Twitter twitter) {
            this.twitter = twitter;
        }

        public void setMaple(Maple maple) {
            this.maple = maple;
        }

        public void setJsonConnector(JsonConnector jsonConnector) {
            this.jsonConnector = jsonConnector;
        }

        public static class Wsn {

            protected TopicSet topicSet;
            protected TopicNamespace topicNamespace;

            public void setTopicSet(TopicSet topicSet) {
                this.topicSet = topicSet;
            }

            public void setTopicNamespace(TopicNamespace topicNamespace) {
                this.topicNamespace = topicNamespace;
            }

            public static class TopicSet {

                protected Element any;

                public void setAny(Element any) {
                    this.any = any;
                }
            }

            public static class TopicNamespace {

                protected Element any;

                public void setAny(Element any) {
                    this.any = any;
                }
            }
        }

        public static class Twitter {

            protected String twitterKey;

            public void setTwitterKey(String twitterKey) {
                this.twitterKey = twitterKey;
            }
        }

        public static class Maple {
        }

        public static class JsonConnector {
        }
    }

    public static class Data {

        protected GJaxbDataset dataset;
        protected GJaxbDatasetConfiguration datasetConfiguration;

        public void setDataset(GJaxbDataset dataset) {
            this.dataset = dataset;
        }

        public GJaxbDatasetConfiguration getDatasetConfiguration() {
            return datasetConfiguration;
        }

        public void setDatasetConfiguration(GJaxbDatasetConfiguration datasetConfiguration) {
            this.datasetConfiguration = datasetConfiguration;
        }
    }
}
