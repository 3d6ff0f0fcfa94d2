package com.teltavia.basecomponet.entity;

import java.io.Serializable;

/**
 * A row of a multi-type list: {@link #getRcItemType()} picks the provider that draws it.
 */
public class XHLMultiRcItemEntity implements Serializable {

    private int rcItemType;

    public XHLMultiRcItemEntity() {
    }

    public XHLMultiRcItemEntity(int rcItemType) {
        this.rcItemType = rcItemType;
    }

    public int getRcItemType() {
        return rcItemType;
    }

    public void setRcItemType(int rcItemType) {
        this.rcItemType = rcItemType;
    }
}
