package fr.belmerix.gind.modeler.genericmodel;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the maker's generated generic model node, which can't be had: an id and its
 * properties.
 */
public class GJaxbNode {

    protected String id;
    protected List<GJaxbProperty> property;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<GJaxbProperty> getProperty() {
        if (property == null) {
            property = new ArrayList<>();
        }
        return property;
    }
}
