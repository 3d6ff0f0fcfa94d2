package com.teltavia.hechuan.dataclass;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The home advert as the advert position endpoint returns it, kept in row 1 with the time the
 * user last closed it.
 */
@DatabaseTable(tableName = "adver")
public class AdverDataClass {

    @DatabaseField(id = true)
    public int id;
    @DatabaseField
    public int positionId;
    @DatabaseField
    public String imageUrl;
    @DatabaseField
    public String link;
    @DatabaseField
    public String title;
    @DatabaseField
    public String shareTitle;
    @DatabaseField
    public String shareDescription;
    @DatabaseField
    public String shareUrlQQ;
    @DatabaseField
    public String shareImgUrl;
    @DatabaseField
    public String colseTime;

    public void setId(int id) {
        this.id = id;
    }

    public String getColseTime() {
        return colseTime;
    }

    public void setColseTime(String colseTime) {
        this.colseTime = colseTime;
    }
}
