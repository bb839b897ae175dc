/*
 * Holds the one SecurityCode that RegCode asks for challenge codes. Registering a non-null code
 * also hands it the shared ExceptionListImpl, while passing null simply clears the holder.
 */
package com.galdenix.bee.laundry1.security;

public class SecurityCodeService {

    private static SecurityCode securityCode;

    public static SecurityCode getSecurityCode() {
        return securityCode;
    }

    public static void setSecurityCode(SecurityCode securityCode) {
        SecurityCodeService.securityCode = securityCode;
        if (SecurityCodeService.securityCode != null) {
            SecurityCodeService.securityCode.setExceptionList(ExceptionListImpl.getInstance());
        }
    }
}
