package com.teltavia.hechuan.dataclass;

/**
 * appStorage argument: operate (set, get, delete), key and value.
 */
public class Html5SaveDataParam {
    private String operate;
    private String key;
    private String value;

    public String getOperate() {
        return operate;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
