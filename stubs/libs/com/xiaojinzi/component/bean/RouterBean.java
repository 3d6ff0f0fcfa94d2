package com.xiaojinzi.component.bean;

import java.util.List;

/**
 * Stand-in for the xiaojinzi Component router: one route of a generated table, the activity to
 * open and the page interceptors that run before it.
 */
public class RouterBean {

    private Class<?> targetClass;
    private List<PageInterceptorBean> pageInterceptors;

    /** The description only documents the route; it is not kept. */
    public void setDesc(String desc) {
    }

    public Class<?> getTargetClass() {
        return targetClass;
    }

    public void setTargetClass(Class<?> targetClass) {
        this.targetClass = targetClass;
    }

    public List<PageInterceptorBean> getPageInterceptors() {
        return pageInterceptors;
    }

    public void setPageInterceptors(List<PageInterceptorBean> pageInterceptors) {
        this.pageInterceptors = pageInterceptors;
    }
}
