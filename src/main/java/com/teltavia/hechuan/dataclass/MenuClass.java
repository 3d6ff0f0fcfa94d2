package com.teltavia.hechuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * One bottom tab: its id, the parent code of its columns, its label and its remote icon prefix.
 */
@DatabaseTable(tableName = "menu")
public class MenuClass {

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public String parentId;
    @DatabaseField
    public String name;
    @DatabaseField
    public String imageUrl;
}
