/*
 * Opens each of the three subject menus from the start screen and checks that label N opens an
 * activity of class <prefijo>_nivelN. It then checks that Juego.sinLiberar reports an empty list
 * for the start screen, each menu and each of its ten levels. Class names are built from the same
 * prefix as the label ids, so a level class and its label must share it.
 */
package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

/** Each subject menu: label N opens level N, and each screen releases its sounds when it is left. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static void labelsOpenTheirLevels(int materia, String prefijo) throws Exception {
        // One menu activity is reused, and all ten labels are opened from it.
        Activity menu = Juego.abrir(Juego.inicio(), materia);
        for (int n = 1; n <= 10; n++) {
            // Class.forName throws ClassNotFoundException when no class has the expected name,
            // which the test reports as an error.
            assertEquals(Class.forName("com.selnetra.ardown." + prefijo + "_nivel" + n),
                    Juego.abrir(menu, Juego.id(prefijo + "_tv_nivel" + n)).getClass());
        }
    }

    /** Leaving the menu or any of its levels releases every sound player it made. */
    private static void leavingReleasesThePlayers(int materia, String prefijo) {
        Activity menu = Juego.abrir(Juego.inicio(), materia);
        for (int n = 1; n <= 10; n++) {
            Activity nivel = Juego.abrir(menu, Juego.id(prefijo + "_tv_nivel" + n));
            // The message names the level whose list of unreleased players is not empty.
            assertEquals(prefijo + "_nivel" + n, Collections.emptyList(), Juego.sinLiberar(nivel));
        }
        // The menu is checked only after its ten levels have been opened from it.
        assertEquals(Collections.emptyList(), Juego.sinLiberar(menu));
    }

    @Test
    public void espanolLabelsOpenTheirLevels() throws Exception {
        labelsOpenTheirLevels(R.id.main_tv_espanol, "espanol");
    }

    @Test
    public void matematicasLabelsOpenTheirLevels() throws Exception {
        labelsOpenTheirLevels(R.id.main_tv_matematicas, "matematicas");
    }

    @Test
    public void arteLabelsOpenTheirLevels() throws Exception {
        labelsOpenTheirLevels(R.id.main_tv_arte, "arte");
    }

    @Test
    public void leavingTheStartScreenAMenuOrALevelReleasesItsPlayers() {
        assertEquals(Collections.emptyList(), Juego.sinLiberar(Juego.inicio()));
        leavingReleasesThePlayers(R.id.main_tv_espanol, "espanol");
        leavingReleasesThePlayers(R.id.main_tv_matematicas, "matematicas");
        leavingReleasesThePlayers(R.id.main_tv_arte, "arte");
    }
}
