// Stand-in for the Tencent XG push SDK (not the vendor's code): the notification click result,
// holding the notification's custom content.
package com.tencent.android.tpush;

public class XGPushClickedResult {

    private final String customContent;

    public XGPushClickedResult(String customContent) {
        this.customContent = customContent;
    }

    public String getCustomContent() {
        return customContent;
    }
}
