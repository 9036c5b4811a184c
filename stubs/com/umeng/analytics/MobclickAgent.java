// Plain stand-in for the Umeng analytics SDK (not served by any registry): records nothing.
package com.umeng.analytics;

public class MobclickAgent {
    public enum PageMode {
        AUTO
    }

    /**
     * Mode ignored, unlike Umeng.
     */
    public static void setPageCollectionMode(PageMode mode) {
    }
}
