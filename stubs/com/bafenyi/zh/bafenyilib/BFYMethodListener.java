// Stand-in for the vendor SDK's callbacks (com.bafenyi.zh.bafenyilib.BFYMethodListener).
package com.bafenyi.zh.bafenyilib;

import com.bafenyi.zh.bafenyilib.util.Enum.ShowActiveWindowType;
import com.bafenyi.zh.bafenyilib.util.Enum.ShowUpdateType;

public interface BFYMethodListener {

    interface GetActiveWindowResult {
        void onResult(ShowActiveWindowType type);
    }

    interface GetUpdateResult {
        void onResult(ShowUpdateType type);
    }

    interface GetAdInfoResult {
        void onResult(String adInfo);
    }

    interface ReportStatisticalResult {
        void onResult(boolean isContinueInitial, String errorInfo, String extra);
    }
}
