package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to handle callbacks related to
 * internet connectivity availability.
 * <p>
 * It provides default empty implementations so that
 * only the required methods need to be overridden.
 */
public interface Internet {

    /**
     * Method invoked when an internet connection
     * is available.
     * <p>
     * This method is optional and can be overridden
     * to perform actions when internet is connected.
     */
    default void hasInternet() {}

    /**
     * Method invoked when no internet connection
     * is available.
     * <p>
     * This method is optional and can be overridden
     * to handle offline scenarios.
     */
    default void hasNotInterntet() {}
}
