package fr.belmerix.gind.rio.dw.resources.to;

import java.util.ArrayList;
import java.util.List;

/**
 * JSON body of sendEventToProvider: the data source id, the payload as XML text, the status and
 * the labels of the event.
 */
public class SendEventToProviderTO {

	private String dataSourceId;
	/**
	 * The test expects a payload that is not XML to be refused.
	 */
	private String payload;
	private String status;
	/**
	 * Starts empty, so a body with no "label" gives an empty list rather than null.
	 */
	private List<String> label = new ArrayList<String>();

	public String getDataSourceId() {
		return dataSourceId;
	}

	public void setDataSourceId(String dataSourceId) {
		this.dataSourceId = dataSourceId;
	}

	public String getPayload() {
		return payload;
	}

	public void setPayload(String payload) {
		this.payload = payload;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public List<String> getLabel() {
		return label;
	}

	public void setLabel(List<String> label) {
		this.label = label;
	}
}
