package com.teltavia.hechuan;

import com.teltavia.hechuan.dao.MenuDao;
import com.teltavia.hechuan.dataclass.MenuClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in backend, then the app under Robolectric, its host here (README: "Start the
 * app"), and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        StubBackend.start();
        System.out.println("Started " + RuntimeEnvironment.getApplication().getClass().getName());
        for (MenuClass menu : new MenuDao(RuntimeEnvironment.getApplication()).queryForAll()) {
            System.out.println("menu " + menu.id + " " + menu.name);
        }
    }
}
