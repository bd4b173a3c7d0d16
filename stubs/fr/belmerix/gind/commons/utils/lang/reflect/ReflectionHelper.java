package fr.belmerix.gind.commons.utils.lang.reflect;

/**
 * Stand-in for the maker's reflection helper, which can't be had.
 */
public final class ReflectionHelper {

    private ReflectionHelper() {
    }

    /**
     * The name of the method that calls this one.
     */
    public static String getCurrentMethod(Object caller) {
        return StackWalker.getInstance().walk(frames -> frames.skip(1).findFirst()).get().getMethodName();
    }
}
