package fr.belmerix.gind.marshaller;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

import org.w3c.dom.Document;

/**
 * Stand-in for the maker's XML marshaller, which can't be had: JAXB unmarshalling of a document
 * into the given class.
 */
public final class XMLJAXBContext {

    private static final XMLJAXBContext INSTANCE = new XMLJAXBContext();

    private XMLJAXBContext() {
    }

    public static XMLJAXBContext getInstance() {
        return INSTANCE;
    }

    public <T> T unmarshallDocument(Document document, Class<T> type) throws JAXBException {
        return JAXBContext.newInstance(type).createUnmarshaller().unmarshal(document, type).getValue();
    }
}
