// Stand-in for the maker's package and signature check (com.raldator.security): it is licence-like
// and its verdict comes from the maker, so the stand-in always refuses.
package com.raldator.security;

public class SecurityVerify {
    public static boolean securityPackageName(String packageName, String signature) {
        return false;
    }
}
