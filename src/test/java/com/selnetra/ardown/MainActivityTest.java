package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchStoresOneLanguageRowAndLabelsOpenTheMenus() {
        MainActivity main = Juego.inicio();
        Robolectric.buildActivity(MainActivity.class).setup();
        SQLiteDatabase db = main.openOrCreateDatabase("ArDown", 0, null);
        try (Cursor c = db.rawQuery("SELECT nombre, clave FROM idiomas", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("espanol", c.getString(0));
            assertEquals("1", c.getString(1));
        }

        Juego.tocar(main, R.id.main_btn_idiomas);
        assertEquals("Este botón mostrará más idiomas.", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        assertEquals(Espanol.class, Juego.abrir(main, R.id.main_tv_espanol).getClass());
        assertEquals(Matematicas.class, Juego.abrir(main, R.id.main_tv_matematicas).getClass());
        assertEquals(Arte.class, Juego.abrir(main, R.id.main_tv_arte).getClass());
    }
}
