/*
 * Checks under Robolectric what DBInitDatas.initDB leaves in the database: five top-level menu
 * tabs, a tree of column rows and the single settings row. The test seeds again on top of the
 * start-up seeding. It then reads each table back through its DAO or DatabaseHelper and compares
 * counts, ids and chosen field values, so every count below holds only if a second initDB call
 * leaves no duplicate rows.
 */
package com.teltavia.hechuan.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;


import com.teltavia.hechuan.dao.MenuDao;
import com.teltavia.hechuan.dao.SettingDao;
import com.teltavia.hechuan.dataclass.GetColumnRequestDataClass.ColumnsInfo;
import com.teltavia.hechuan.dataclass.MenuClass;
import com.teltavia.hechuan.dataclass.SettingClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DBInitDatasTest {

    /**
     * The Robolectric application context; each DAO and DatabaseHelper call below opens the
     * database through it.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void startSeedsMenuColumnsAndSettingsOnceEach() throws Exception {
        // The application seeded once at start; seeding again replaces the rows.
        new DBInitDatas(context).initDB();

        List<MenuClass> menus = new MenuDao(context).queryForAll();
        List<String> tabs = new ArrayList<>();
        for (MenuClass menu : menus) {
            // Each entry is id:parentId:name, so the expected string also pins the order
            // queryForAll returns and that every tab is its own parent.
            tabs.add(menu.id + ":" + menu.parentId + ":" + menu.name);
        }
        assertEquals("[560:560:新闻, 566:566:政务, 572:572:视频, 579:579:生活, 580:580:互动]", tabs.toString());

        List<ColumnsInfo> columns = DatabaseHelper.getHelper(context).getDao(ColumnsInfo.class).queryForAll();
        // That is 32 rows: 5 top-level columns with parent code 0, 25 under the five tabs
        // (5+3+6+8+3) and 2 one level deeper under 566.569.
        assertEquals(5 + 25 + 2, columns.size());
        java.util.Set<String> ids = new java.util.HashSet<>();
        for (ColumnsInfo column : columns) {
            ids.add(column.id);
        }
        // A set smaller than the row count would mean two rows share an id.
        assertEquals("one id per column", columns.size(), ids.size());
        assertEquals(5, count(columns, "0"));
        assertEquals(5, count(columns, "560"));
        assertEquals(3, count(columns, "566"));
        assertEquals(6, count(columns, "572"));
        assertEquals(8, count(columns, "579"));
        assertEquals(3, count(columns, "580"));
        assertEquals(2, count(columns, "566.569"));
        // Codes are dot-joined paths, so 566.568 is a child of tab 566 and 566.569.570 a
        // grandchild through 566.569.
        ColumnsInfo politics = find(columns, "问政");
        assertEquals("566.568", politics.code);
        assertEquals("POLITICS_PLF", politics.templetCode);
        assertEquals(1, politics.isSelected);
        assertEquals("566.569.570", find(columns, "创建全国文明城区").code);

        // Settings are kept in one row with id 1.
        SettingClass setting = new SettingDao(context).queryForId(1);
        assertEquals(2, setting.fontsize);
        assertEquals(0, setting.getIsNoPic());
        assertEquals("1.0.0", setting.viewVersion);
    }

    /**
     * Counts only direct children, because a nested code such as 566.569 matches only its full
     * string, never its prefix 566.
     */
    private static int count(List<ColumnsInfo> columns, String parentCode) {
        int n = 0;
        for (ColumnsInfo column : columns) {
            if (parentCode.equals(column.parentCode)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Returns the first column with the given name and fails the test with that name as the
     * message when none matches.
     */
    private static ColumnsInfo find(List<ColumnsInfo> columns, String name) {
        for (ColumnsInfo column : columns) {
            if (name.equals(column.name)) {
                return column;
            }
        }
        throw new AssertionError(name);
    }
}
