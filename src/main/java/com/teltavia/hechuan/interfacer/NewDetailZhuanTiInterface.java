package com.teltavia.hechuan.interfacer;

/**
 * Marks a detail screen host; what it answers comes from the other host interfaces.
 */
public interface NewDetailZhuanTiInterface {
}
