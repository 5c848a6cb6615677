// Stand-in for the maker's base library (com.raldator.zh.bafenyilib): the enums its methods take.
package com.raldator.zh.bafenyilib.util;

public class Enum {
    public enum UrlType {
        UrlTypePrivacy, UrlTypeUserAgreement
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeNormal
    }
}
