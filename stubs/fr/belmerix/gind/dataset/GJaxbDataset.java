package fr.belmerix.gind.dataset;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAnyElement;

import org.w3c.dom.Element;

/**
 * Stand-in for the maker's generated dataset class, which can't be had: keeps the elements of a
 * dataset file as they are.
 */
@XmlAccessorType(XmlAccessType.FIELD)
public class GJaxbDataset {

    @XmlAnyElement
    protected List<Element> any = new ArrayList<>();

    public List<Element> getAny() {
        return any;
    }
}
