package com.teltavia.hechuan.dataclass;

/**
 * appCloseWeb argument: type "0" closes with a callback for the opener, "1" closes plainly.
 */
public class AppCloseWeb {
    public String type;
    public String callBackFun;
    public String par;
}
