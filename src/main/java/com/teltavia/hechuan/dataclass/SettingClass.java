/*
 * An ORMLite row of display settings in the setting table. Each column is a public field, and the
 * flags are ints rather than booleans. Setters only store values and check no ranges; a change
 * reaches the database only when the row is saved through its Dao.
 */
package com.teltavia.hechuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The user's display settings; the table holds one row, id 1.
 */
@DatabaseTable(tableName = "setting")
public class SettingClass {

    /**
     * With id = true the key is set by the caller, not generated, so the code that saves the row
     * chooses which row it addresses.
     */
    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public int fontsize;
    @DatabaseField
    public int isNightStyle;
    @DatabaseField
    public int isNoPic;
    @DatabaseField
    public int isPush;
    @DatabaseField
    public int vesionNo;
    @DatabaseField
    public String viewVersion;

    public void setId(int id) {
        this.id = id;
    }

    public void setFontsize(int fontsize) {
        this.fontsize = fontsize;
    }

    public void setIsNightStyle(int isNightStyle) {
        this.isNightStyle = isNightStyle;
    }

    /**
     * The only getter; every other column is read from its public field.
     */
    public int getIsNoPic() {
        return isNoPic;
    }

    public void setIsNoPic(int isNoPic) {
        this.isNoPic = isNoPic;
    }

    public void setIsPush(int isPush) {
        this.isPush = isPush;
    }

    public void setVesionNo(int vesionNo) {
        this.vesionNo = vesionNo;
    }

    public void setViewVersion(String viewVersion) {
        this.viewVersion = viewVersion;
    }
}
