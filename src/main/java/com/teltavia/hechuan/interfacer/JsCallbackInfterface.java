package com.teltavia.hechuan.interfacer;

import com.teltavia.hechuan.dataclass.PushToControllerDataClass;

/**
 * Native views a page asks for through showNativeView.
 */
public interface JsCallbackInfterface {
    void callbackReplyComment(PushToControllerDataClass ptcdc);

    void showGradeDialog(String id);
}
