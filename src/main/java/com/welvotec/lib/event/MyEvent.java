package com.welvotec.lib.event;

/**
 * A bus message: type is one of EventType's names, obj what goes with it.
 */
public class MyEvent {
    private String type;
    private Object obj;

    public MyEvent(String type, Object obj) {
        this.type = type;
        this.obj = obj;
    }

    public String getType() {
        return type;
    }

    public Object getObj() {
        return obj;
    }
}
