package com.teltavia.basecomponet.http;

import java.util.List;

/**
 * One page of a list.
 */
public class CustomListResponse<T> {

    public List<T> dataList;

    public List<T> getDataList() {
        return dataList;
    }
}
