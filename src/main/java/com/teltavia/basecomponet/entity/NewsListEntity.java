package com.teltavia.basecomponet.entity;

import java.util.List;

/**
 * A row that carries a whole list, such as a banner's items.
 */
public class NewsListEntity<T> extends XHLMultiRcItemEntity {

    private List<T> object;

    public List<T> getObject() {
        return object;
    }

    public void setObject(List<T> object) {
        this.object = object;
    }
}
