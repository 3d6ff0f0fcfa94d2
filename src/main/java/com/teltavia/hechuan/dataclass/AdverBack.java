package com.teltavia.hechuan.dataclass;

/** Reply of the advert position endpoint: the advert there, or null when there is none. */
public class AdverBack {
    public AdverDataClass data;
}
