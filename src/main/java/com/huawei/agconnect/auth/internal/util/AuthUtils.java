package com.huawei.agconnect.auth.internal.util;

import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.huawei.agconnect.api.AGConnectApi;
import com.huawei.agconnect.auth.api.AuthApi;

import java.util.Locale;

/**
 * Lookups go through the AGConnectApi component registry, and results are not cached.
 */
public class AuthUtils {

    /**
     * find authApi instance
     *
     * @param providerId platformid
     * @return AuthApi
     */
    public static AuthApi findAuthApi(int providerId) {
        // Returns the first registered AuthApi with the given providerId, in registry order, and
        // null when none matches.
        for (String name : AGConnectApi.getInstance().getComponents(AuthApi.class)) {
            AuthApi authApi = AGConnectApi.getInstance().getObject(AuthApi.class, name);
            if (authApi != null && authApi.providerId() == providerId) {
                return authApi;
            }
        }
        return null;
    }

    /**
     * joinCountryCodeAndPhone
     *
     * @param countryCode countryCode
     * @param phoneNumber phoneNumber
     * @return joinCountryCodeAndPhone
     */
    public static String joinCountryCodeAndPhone(String countryCode, String phoneNumber) {
        if (countryCode != null && !countryCode.startsWith("+")) {
            countryCode = "+" + countryCode;
        }
        return countryCode + "-" + phoneNumber;
    }

    /**
     * Gets country, convert Locale to lang_COUNTRY
     *
     * @param locale current locale
     * @return lang_COUNTRY
     */
    public static String getLocaleString(Locale locale) {
        // A null locale, or one with no country, falls back to the system default. For example,
        // en/US gives "en_US".
        if (locale == null || TextUtils.isEmpty(locale.getCountry())) {
            // API 24 and above read the first entry of the default LocaleList.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                locale = LocaleList.getDefault().get(0);
            } else {
                locale = Locale.getDefault();
            }
        }
        return locale.getLanguage() + "_" + locale.getCountry();
    }
}
