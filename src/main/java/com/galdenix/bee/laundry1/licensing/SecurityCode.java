/*
 * Contract for a source of a code string that can be given an exception list.
 */
package com.galdenix.bee.laundry1.licensing;

import com.galdenix.bee.laundry1.exception.ExceptionList;

public interface SecurityCode {

    public void setExceptionList(ExceptionList exlst);

    public String getCode();
}
