package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to notify the caller about the
 * completion of an insert operation.
 */
public interface Insert {

    /**
     * Method invoked when the insert operation
     * is successfully completed.
     */
    void onInsertComplete();

    /**
     * Method invoked when the insert operation fails.
     * This method is optional and can be overridden to handle failure cases.
     */
    default void onInsertFailed() {};
}
