package fr.belmerix.gind.commons.utils.jaxb;

import java.util.LinkedHashSet;
import java.util.Set;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;

/**
 * Stand-in for the maker's shared JSON/JAXB context, which can't be had: keeps one JAXB context
 * over every object factory registered with it.
 */
public final class JSONJAXBContext {

    private static final JSONJAXBContext INSTANCE = new JSONJAXBContext();

    private final Set<Class<?>> factories = new LinkedHashSet<>();
    private JAXBContext context;

    private JSONJAXBContext() {
    }

    public static JSONJAXBContext getInstance() {
        return INSTANCE;
    }

    public synchronized void addOtherObjectFactory(Class<?> factory) throws SOAException {
        Set<Class<?>> all = new LinkedHashSet<>(factories);
        all.add(factory);
        try {
            context = JAXBContext.newInstance(all.toArray(new Class<?>[0]));
        } catch (JAXBException e) {
            throw new SOAException(e);
        }
        factories.add(factory);
    }
}
