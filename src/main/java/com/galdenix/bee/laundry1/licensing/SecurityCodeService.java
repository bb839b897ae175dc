/*
 * Static registry for the current SecurityCode, which reads as null until set. Registering a
 * non-null one also hands it the shared ExceptionListImpl instance.
 */
package com.galdenix.bee.laundry1.licensing;

public class SecurityCodeService {
    private static SecurityCode securityCode;

    public static SecurityCode getSecurityCode() {
        return securityCode;
    }

    public static void setSecurityCode(
            SecurityCode s) {
        securityCode = s;
        if (securityCode!=null){
            securityCode.setExceptionList(ExceptionListImpl.getInstance());
        }
    }
}
