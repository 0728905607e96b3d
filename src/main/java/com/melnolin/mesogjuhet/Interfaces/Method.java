package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to notify the caller about the result
 * of a method execution.
 */
public interface Method {

    /**
     * Method invoked when the target method
     * is successfully completed.
     */
    void onMethodComplete();

    /**
     * Method invoked when the target method fails.
     */
    void onMethodFailed();
}
