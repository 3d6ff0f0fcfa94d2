package com.teltavia.hechuan.dataclass;

/**
 * One entry of the share dialog: a platform or a menu label.
 */
public class ShareItemDataClass {
    private final String shareName;

    public ShareItemDataClass(String shareName) {
        this.shareName = shareName;
    }

    public String getShareName() {
        return shareName;
    }
}
