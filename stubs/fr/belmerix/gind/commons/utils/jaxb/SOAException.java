package fr.belmerix.gind.commons.utils.jaxb;

/**
 * Stand-in for the maker's checked SOA exception, which can't be had.
 */
public class SOAException extends Exception {

    public SOAException(Throwable cause) {
        super(cause);
    }
}
