package fr.gind.emac.event.event_producer_simulator.data;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Stand-in for the event producer simulator manager's generated request, which can't be had: an
 * event for the producer whose sensor node id is the data source id.
 */
public class GJaxbSendEventToProvider {

    protected String dataSourceId;
    protected Payload payload;
    protected String status;
    protected List<String> label = new ArrayList<>();

    public String getDataSourceId() {
        return dataSourceId;
    }

    public void setDataSourceId(String dataSourceId) {
        this.dataSourceId = dataSourceId;
    }

    public Payload getPayload() {
        return payload;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<String> getLabel() {
        return label;
    }

    public static class Payload {

        protected Element any;

        public void setAny(Element any) {
            this.any = any;
        }
    }
}
