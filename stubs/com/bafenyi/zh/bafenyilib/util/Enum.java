// Stand-in for the vendor SDK's enums (com.bafenyi.zh.bafenyilib.util.Enum).
package com.bafenyi.zh.bafenyilib.util;

public class Enum {

    public enum ShowActiveWindowType {
        ShowActiveWindowTypeNone, ShowActiveWindowTypeScore, ShowActiveWindowTypeShare
    }

    public enum ShowUpdateType {
        ShowUpdateTypeNone, ShowUpdateTypeUpdate, ShowUpdateTypeForceUpdate
    }

    public enum UrlType {
        UrlTypeFeedBack, UrlTypeUserAgreement, UrlTypePrivacy, UrlTypeMoreApp
    }
}
