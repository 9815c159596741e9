package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each subject menu: label N opens level N. */
@RunWith(RobolectricTestRunner.class)
public class MenusTest {

    private static void labelsOpenTheirLevels(int materia, String prefijo, int... etiquetas) throws Exception {
        Activity menu = Juego.abrir(Juego.inicio(), materia);
        for (int n = 1; n <= 10; n++) {
            assertEquals(Class.forName("com.selnetra.ardown." + prefijo + "_nivel" + n),
                    Juego.abrir(menu, etiquetas[n - 1]).getClass());
        }
    }

    @Test
    public void espanolLabelsOpenTheirLevels() throws Exception {
        labelsOpenTheirLevels(R.id.main_tv_espanol, "espanol",
                R.id.espanol_tv_nivel1, R.id.espanol_tv_nivel2, R.id.espanol_tv_nivel3, R.id.espanol_tv_nivel4,
                R.id.espanol_tv_nivel5, R.id.espanol_tv_nivel6, R.id.espanol_tv_nivel7, R.id.espanol_tv_nivel8,
                R.id.espanol_tv_nivel9, R.id.espanol_tv_nivel10);
    }

    @Test
    public void matematicasLabelsOpenTheirLevels() throws Exception {
        labelsOpenTheirLevels(R.id.main_tv_matematicas, "matematicas",
                R.id.matematicas_tv_nivel1, R.id.matematicas_tv_nivel2, R.id.matematicas_tv_nivel3,
                R.id.matematicas_tv_nivel4, R.id.matematicas_tv_nivel5, R.id.matematicas_tv_nivel6,
                R.id.matematicas_tv_nivel7, R.id.matematicas_tv_nivel8, R.id.matematicas_tv_nivel9,
                R.id.matematicas_tv_nivel10);
    }

    @Test
    public void arteLabelsOpenTheirLevels() throws Exception {
        labelsOpenTheirLevels(R.id.main_tv_arte, "arte",
                R.id.arte_tv_nivel1, R.id.arte_tv_nivel2, R.id.arte_tv_nivel3, R.id.arte_tv_nivel4,
                R.id.arte_tv_nivel5, R.id.arte_tv_nivel6, R.id.arte_tv_nivel7, R.id.arte_tv_nivel8,
                R.id.arte_tv_nivel9, R.id.arte_tv_nivel10);
    }
}
