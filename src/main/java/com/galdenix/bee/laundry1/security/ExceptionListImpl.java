/*
 * Keeps one shared, growable list of exceptions that callers add to and remove from. Reset swaps
 * in a new list, and getExceptionList returns the live list, so a reference taken before a reset
 * still points to the old list.
 */
package com.galdenix.bee.laundry1.security;

import com.galdenix.bee.laundry1.exception.ExceptionList;

import java.util.ArrayList;
import java.util.List;

public class ExceptionListImpl implements ExceptionList {
    private static ExceptionListImpl singleton;
    private ArrayList<Exception> exList = new ArrayList<Exception>();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ExceptionListImpl getInstance() {
        if (singleton == null) {
            singleton = new ExceptionListImpl();
        }
        return singleton;
    }

    @Override
    public void addException(Exception ex) {
        exList.add(ex);
    }

    @Override
    public void removeException(Exception ex) {
        exList.remove(ex);
    }

    @Override
    public void resetExceptionList() {
        exList = new ArrayList();
    }

    @Override
    public List getExceptionList() {
        return exList;
    }
}
