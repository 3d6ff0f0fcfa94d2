package com.teltavia.hechuan.control;

/**
 * Request parameters worked out from an item and its column.
 */
public class ParamControl {
    /** The columnsType of a detail request: the item's source type, whatever its column. */
    public static String getColumnsType(String columnsId, String sourceType) {
        return sourceType;
    }
}
