/*
 * Supplies a code string and accepts an ExceptionList from whoever registers it.
 */
package com.galdenix.bee.laundry1.security;

import com.galdenix.bee.laundry1.exception.ExceptionList;

public interface SecurityCode {

    public String getCode();

    public void setExceptionList(ExceptionList exceptionList);
}
