/*
 * Clears and reseeds three ORMLite tables through DatabaseHelper's DAOs: column records, the
 * settings row and menu entries, in that order when initDB runs. Column records form a tree keyed
 * by dotted codes: five top-level tabs with parent code "0", twenty-five children whose code is
 * the tab code plus their id, and two grandchildren under "566.569". Each method deletes every
 * existing row of its table before inserting, so calling it again replaces the data rather than
 * duplicating it. Each method catches and prints its own SQL failures, so a failure in one method
 * does not stop the methods after it.
 */
package com.teltavia.hechuan.db;

import android.content.Context;

import com.j256.ormlite.dao.Dao;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.dataclass.SettingClass;

import java.sql.SQLException;
import java.util.List;

public class DBInitDatas {

    /**
     * Used for every DatabaseHelper lookup below.
     */
    public Context context ;

    public DBInitDatas(Context context){
        this.context = context ;
    }

    /**
     * Each method clears and refills only its own table and reads no other method's rows.
     */
    public void initDB(){
        initColumnDatas();
        initSetting();
        initMenu();
    }

    public void initColumnDatas (){
        // Parallel arrays where index i of each describes one top-level tab; tabCodes also serve
        // as the parent codes of the second-level rows, so their order must match the index ranges
        // in the second loop.
        String[] tabIds = {"560","566","572","579","580"};
        String[] tabCodes = {"560","566","572","579","580"};
        String[] tabNames = {"新闻","政务","视频","生活","互动"};
        String[] tabResId = {"tabBar_news","tabBar_wenzheng","tabBar_viedo","tabBar_life","tabBar_admini"};
        // Removes every stored column row first so the inserts rebuild the table; if this fails,
        // the inserts still run on top of the old rows.
        try {
            Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
            List<GetColumnRequestDataClass.ColumnsInfo> oldRows = dao.queryForAll();
            dao.delete(oldRows);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        for (int i = 0; i < tabIds.length; i++) {
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.id = tabIds[i];
            columnsInfo.code = tabCodes[i];
            columnsInfo.parentCode = "0";
            columnsInfo.name = tabNames[i];
            // Top-level rows keep a resource-name string in imageUrl and get no templet code or
            // columns URL.
            columnsInfo.imageUrl = tabResId[i];
            columnsInfo.viewCountType = 0;
            // Each insert has its own try, so a failed row is printed and the loop goes on with
            // the next one.
            try {
                Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                dao.create(columnsInfo) ;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        // These four arrays are parallel and each holds 25 entries; the loop below assigns parents
        // by position, so adding or removing an entry shifts the parent of every later entry.
        Integer[] columnIdSet = {561, 562, 563, 564, 565, 567, 568, 569, 573, 574, 575, 576, 577, 578, 584, 585, 586, 587, 588, 589, 592, 593, 581, 582, 583};
        String[] columnNameSet = { "头条","图片","时政","综合","全媒体","权威发布",
                "问政","专题","合川新闻","今日会客厅","五香嘴","有你就乐","微课堂","萌娃秀","便民","旅游",
                "美食","住宿","娱乐","购物","汽车","楼市","分享","活动","论坛"};


        String[] templetCodes = {"NEWS_NORMAL_TOP_PLF", "NEWS_NORMAL_NOTOP_PLF", "NEWS_NOMAR", "NEWS_NOMAR",
                "JJ_DUOMEITI","NEWS_NOMAR","POLITICS_PLF","NEWS_CHILD_NOTOP_PLF","NEWS_VIDEO_PLF",
                "NEWS_VIDEO_PLF","NEWS_VIDEO_PLF","NEWS_VIDEO_PLF","NEWS_VIDEO_PLF",
                "NEWS_VIDEO_PLF", "BIANMING_PLF","TOURISM_PLF","O2O_SHOP_PLF", "O2O_SHOP_PLF",
                "O2O_SHOP_PLF", "O2O_SHOP_PLF", "O2O_SHOP_PLF","O2O_SHOP_PLF","FORUM_PLF",
                "ACTIVITY_PLF","NOMAL_LINK"};

        // Only the last column, the one with the NOMAL_LINK template, carries a URL; all the
        // others are empty strings.
        String[] columnsUrl = {"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "http://wsq.discuz.com/?siteid=263350464&source=wap&c=index&a=index&mobile=2"};

        for (int i = 0; i < columnIdSet.length; i++) {
            String parentCode = "";
            // The ranges 0-4, 5-7, 8-13, 14-21 and 22-24 map to the five tabs in order and
            // together cover all 25 entries; an index outside them would leave parentCode empty.
            // For example, i = 8 gives parent "572", code "572.573" and id "573".
            if (i >= 0 && i <= 4)
                parentCode = tabCodes[0];
            else if (i >= 5 && i <= 7) {
                parentCode = tabCodes[1];
            } else if (i >= 8 && i <= 13) {
                parentCode = tabCodes[2];
            } else if (i >= 14 && i <= 21) {
                parentCode = tabCodes[3];
            } else if (i >= 22 && i <= 24) {
                parentCode = tabCodes[4];
            }
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.name = columnNameSet[i];
            columnsInfo.code = parentCode + "." + columnIdSet[i];
            columnsInfo.id = columnIdSet[i] + "";
            // Only second-level rows are marked selected; top-level and third-level rows leave
            // isSelected at its default.
            columnsInfo.isSelected = 1;
            columnsInfo.columnsUrl = columnsUrl[i];
            columnsInfo.parentCode = parentCode;
            columnsInfo.templetCode = templetCodes[i];
            columnsInfo.viewCountType = 0;

            try {
                Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                dao.create(columnsInfo) ;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        // Two third-level columns under second-level column 569 of tab 566; their full dotted
        // codes are written out rather than built from the parent.
        Integer [] threeColumnIdSet = {570,571};
        String [] threeColumnCode = {"566.569.570","566.569.571"};
        String [] threeColumnName = {"创建全国文明城区","两学一做"};
        String [] threeTempletCodes = {"NEWS_NOMAR", "NEWS_NOMAR"};
        String [] threeColumnUrl ={"news_life_ consult","news_life_shopping"};
        for (int i = 0 ; i < threeColumnIdSet.length;i++){
            GetColumnRequestDataClass.ColumnsInfo columnsInfo = new GetColumnRequestDataClass.ColumnsInfo();
            columnsInfo.id = String.valueOf(threeColumnIdSet[i]);
            columnsInfo.code = threeColumnCode[i];
            columnsInfo.parentCode = "566.569";
            columnsInfo.name = threeColumnName[i];
            // As with the tabs, these rows keep a name string in imageUrl, not in columnsUrl.
            columnsInfo.imageUrl = threeColumnUrl[i];
            columnsInfo.templetCode = threeTempletCodes[i];
            columnsInfo.viewCountType = 0;
            try {
                Dao<GetColumnRequestDataClass.ColumnsInfo, Integer> dao = DatabaseHelper.getHelper(context).getDao(GetColumnRequestDataClass.ColumnsInfo.class);
                dao.create(columnsInfo) ;
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

    }

    public void initSetting(){

        // Clears the settings table, so the lookup below finds id 1 only if this delete failed,
        // and in that case the old row is kept.
        try {
            Dao<SettingClass, Integer> dao = DatabaseHelper.getHelper(context).getDao(SettingClass.class);
            List<SettingClass> oldRows = dao.queryForAll();
            dao.delete(oldRows);
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            SettingClass setDataClass = (SettingClass) DatabaseHelper.getHelper(context).getDao(SettingClass.class).queryForId(1);
            if(setDataClass!=null){
                return;
            }
            // Defaults for the single settings row under id 1: font size 2, night style and
            // no-picture mode off, push on, version number 1.
            setDataClass = new SettingClass();
            setDataClass.setId(1);
            setDataClass.setFontsize(2);
            setDataClass.setIsNightStyle(0);
            setDataClass.setIsNoPic(0);
            setDataClass.setIsPush(1);
            setDataClass.setVesionNo(1);
            setDataClass.setViewVersion("1.0.0");
            DatabaseHelper.getHelper(context).getDao(SettingClass.class).create(setDataClass);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Everything here shares one try, so a failed delete or insert stops all remaining menu
     * inserts. As in initSetting, the id 1 check returns early only when a row survived the
     * delete.
     */
    private void initMenu() {

        try {
            Dao<MenuClass, Integer> dao = DatabaseHelper.getHelper(context).getDao(MenuClass.class);
            List<MenuClass> oldRows = dao.queryForAll();
            dao.delete(oldRows);

            MenuClass menu = (MenuClass) DatabaseHelper.getHelper(context).getDao(MenuClass.class).queryForId(1);
            if (menu != null) {
                return;
            }
            String[] ids = new String[]{"560", "566", "572", "579", "580"};
            String[] names = new String[]{"新闻", "政务","视频","生活","互动"};

            for (int i = 0; i < ids.length; i++) {
                MenuClass menuClass = new MenuClass();
                menuClass.parentId = ids[i];
                menuClass.imageUrl = "";
                menuClass.name = names[i];
                // The tab id is stored twice, as the integer key and unchanged as a string in
                // parentId; every entry must be a numeric string for parseInt.
                menuClass.id = Integer.parseInt(ids[i]);
                DatabaseHelper.getHelper(context).getDao(MenuClass.class).create(menuClass);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }
}
