package com.teltavia.basecomponet.base;

/**
 * An EventBus message: what happened ({@code key}) and to what ({@code data}).
 */
public class EventBusEntity {

    private final String key;
    private final Object data;

    public EventBusEntity(String key, Object data) {
        this.key = key;
        this.data = data;
    }

    public String getKey() {
        return key;
    }

    public Object getData() {
        return data;
    }
}
