package com.teltavia.hechuan.interfacer;

/**
 * What the share dialog reports back: the new collect and praise state and a day/night change.
 */
public interface IsCollectedInterface {
    void callBackIsCollected(Boolean isCollect);

    void callBackIsPraised(Boolean isPraised);

    void settinglldaynighmode();
}
