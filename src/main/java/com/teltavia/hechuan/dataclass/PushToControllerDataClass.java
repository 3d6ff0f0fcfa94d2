package com.teltavia.hechuan.dataclass;

/**
 * showNativeView argument: {"Android": action, "par": {"id": ...}}.
 */
public class PushToControllerDataClass extends DataClass {
    public String Android;
    public Par par;

    public static class Par extends DataClass {
        public String id;
    }
}
