// Stand-in for the vendor SDK's request callbacks (com.bafenyi.zh.bafenyilib.request.BFYRequestListener).
package com.bafenyi.zh.bafenyilib.request;

import java.util.ArrayList;

public interface BFYRequestListener {

    interface getMoreAppPicResult {
        void onResult(boolean success, ArrayList<String> picArr);
    }
}
