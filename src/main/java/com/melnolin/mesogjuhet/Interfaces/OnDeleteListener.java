package com.melnolin.mesogjuhet.Interfaces;

/**
 * Interface used to notify the caller about the result
 * of a delete operation.
 */
public interface OnDeleteListener {

    /**
     * Method invoked when the delete operation
     * is completed.
     *
     * @param tableDeleted indicates whether the table
     * was successfully deleted or not.
     */
    void onDelete(boolean tableDeleted);
}
