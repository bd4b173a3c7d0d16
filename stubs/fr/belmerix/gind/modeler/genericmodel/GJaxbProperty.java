package fr.belmerix.gind.modeler.genericmodel;

/**
 * Stand-in for the maker's generated generic model property, which can't be had: a name and a
 * value.
 */
public class GJaxbProperty {

    protected String name;
    protected String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
