package fr.belmerix.gind.commons.utils.regexp;

/**
 * Stand-in for the maker's regular expression helper, which can't be had.
 */
public final class RegExpHelper {

    private RegExpHelper() {
    }

    /**
     * The name with every character that is not a letter, digit or underscore turned to "_".
     */
    public static String toRegexFriendlyName(String name) {
        return name.replaceAll("\\W", "_");
    }
}
