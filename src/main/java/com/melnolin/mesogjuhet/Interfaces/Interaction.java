package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to define a general
 * user interaction callback.
 * <p>
 * It provides two separate methods for
 * handling positive and negative actions.
 */
public interface Interaction {

    /**
     * Method invoked when the user performs
     * a positive action (e.g. accept, confirm).
     */
    void positive();

    /**
     * Method invoked when the user performs
     * a negative action (e.g. cancel, dismiss).
     * This method is optional and can be overridden
     * only if needed.
     */
    default void negative() {}
}
