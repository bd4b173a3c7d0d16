package fr.belmerix.gind.models.generic.modeler;

import fr.belmerix.gind.modeler.genericmodel.GJaxbNode;
import fr.belmerix.gind.modeler.genericmodel.GJaxbProperty;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Stand-in for the maker's generic model helper, which can't be had.
 */
public final class GenericModelHelper {

    private GenericModelHelper() {
    }

    /**
     * The first property of that name, or null when there is none.
     */
    public static GJaxbProperty findProperty(String name, List<GJaxbProperty> properties) {
        for (GJaxbProperty property : properties) {
            if (name.equals(property.getName())) {
                return property;
            }
        }
        return null;
    }

    /**
     * Turns an array of {"name": ..., "value": ...} objects into properties.
     */
    public static List<GJaxbProperty> convertJSONArrayToPropertyList(JSONArray array) {
        List<GJaxbProperty> properties = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            GJaxbProperty property = new GJaxbProperty();
            property.setName(object.getString("name"));
            property.setValue(object.optString("value", null));
            properties.add(property);
        }
        return properties;
    }

    /**
     * The value of the node's "name" property, or null when it has none.
     */
    public static String getName(GJaxbNode node) {
        GJaxbProperty name = findProperty("name", node.getProperty());
        return name == null ? null : name.getValue();
    }
}
