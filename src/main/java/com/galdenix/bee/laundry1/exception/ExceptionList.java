/*
 * Contract for a collection of exceptions that can be added to, removed from, reset and read back
 * as a raw List.
 */
package com.galdenix.bee.laundry1.exception;

import java.util.List;

public interface ExceptionList {
    public void addException(Exception e);

    public void removeException(Exception e);

    public void resetExceptionList();

    public List getExceptionList();
}
