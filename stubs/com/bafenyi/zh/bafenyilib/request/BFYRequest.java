// Stand-in for the vendor SDK's requests (com.bafenyi.zh.bafenyilib.request.BFYRequest): answers from the pictures held here.
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public class BFYRequest {

    /** The more-app picture addresses the vendor's server would send; none unless set. */
    public static final ArrayList<String> moreAppPics = new ArrayList<>();

    public static void getMoreAppPic(BFYRequestListener.getMoreAppPicResult result) {
        result.onResult(!moreAppPics.isEmpty(), new ArrayList<>(moreAppPics));
    }
}
