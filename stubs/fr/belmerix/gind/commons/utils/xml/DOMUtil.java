package fr.belmerix.gind.commons.utils.xml;

import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;

/**
 * Stand-in for the maker's DOM helper, which can't be had: a namespace-aware parser.
 */
public final class DOMUtil {

    private static final DOMUtil INSTANCE = new DOMUtil();

    private DOMUtil() {
    }

    public static DOMUtil getInstance() {
        return INSTANCE;
    }

    public Document parse(InputStream input) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(input);
    }
}
