package com.teltavia.hechuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * The column tree: tabs, their columns and sub-columns.
 */
public class GetColumnRequestDataClass {

    /**
     * One column. {@code id} is the backend's column id; the row key is a generated number of its
     * own.
     */
    @DatabaseTable(tableName = "columns")
    public static class ColumnsInfo implements Serializable {

        @DatabaseField(generatedId = true)
        public int rowId;
        @DatabaseField
        public String id;
        /** The codes of the ancestors and of this column, joined by dots. */
        @DatabaseField
        public String code;
        @DatabaseField
        public String parentCode;
        @DatabaseField
        public String name;
        @DatabaseField
        public String imageUrl;
        /** Picks the page that shows the column. */
        @DatabaseField
        public String templetCode;
        @DatabaseField
        public String columnsUrl;
        @DatabaseField
        public String columnsType;
        @DatabaseField
        public int viewCountType;
        /** 1 when the column is shown in its tab's strip, 0 when the user took it out. */
        @DatabaseField
        public int isSelected;
        /** Position in the strip, as the user ordered it. */
        @DatabaseField
        public int sortid;
        @DatabaseField
        public String sortNo;
        @DatabaseField
        public int index;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getParentCode() {
            return parentCode;
        }

        public void setParentCode(String parentCode) {
            this.parentCode = parentCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getTempletCode() {
            return templetCode;
        }

        public void setTempletCode(String templetCode) {
            this.templetCode = templetCode;
        }

        public String getColumnsUrl() {
            return columnsUrl;
        }

        public void setColumnsUrl(String columnsUrl) {
            this.columnsUrl = columnsUrl;
        }

        public String getColumnsType() {
            return columnsType;
        }

        public void setColumnsType(String columnsType) {
            this.columnsType = columnsType;
        }

        public String getSortNo() {
            return sortNo;
        }

        public void setSortNo(String sortNo) {
            this.sortNo = sortNo;
        }

        public int getIndex() {
            return index;
        }

        public void setIndex(int index) {
            this.index = index;
        }
    }
}
