/*
 * A single, lazily created list of exceptions shared by the whole app. Only getInstance is
 * synchronized; the list operations are not. getExceptionList hands out the live list, so a caller
 * keeping that reference still sees the old contents after resetExceptionList swaps in a new one.
 */
package com.galdenix.bee.laundry1.licensing;

import com.galdenix.bee.laundry1.exception.ExceptionList;

import java.util.ArrayList;
import java.util.List;

public class ExceptionListImpl implements ExceptionList{
    private static ExceptionListImpl singleton;
    private ArrayList<Exception> exList = new ArrayList<Exception>();

    public synchronized static ExceptionListImpl getInstance()
    {
        if (singleton == null)
        {
            singleton = new ExceptionListImpl();
        }
        return singleton;
    }

    @Override
    public void addException(Exception e){
        exList.add(e);
    }

    @Override
    public void removeException(Exception e){
        // Removes the first element equal to e; Exception keeps Object's equals, so this matches
        // by identity.
        exList.remove(e);
    }

    @Override
    public void resetExceptionList( ){
        exList = new ArrayList<Exception>();
    }

    @Override
    public List getExceptionList(){
        return exList;
    }
}
