package com.ralnetia.services.olap.grid.exception;

/**
 * Thrown when a grid option code, or a coded value such as a drill level or a cell type, is not
 * one that the grid API knows.
 */
public class EssInvalidOptionException extends Exception
{
    /**
     * The message is the only detail kept. No option code is stored.
     */
    public EssInvalidOptionException(String message)
    {
        super(message);
    }
}
