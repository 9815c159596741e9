/*
 * Tests the start screen and the stored language row. Juego.inicio launches the start screen, the
 * language table is read or changed through the "ArDown" database, and menus and levels are then
 * opened by tapping labels. The language row is changed before a level opens, because the level
 * reads it when created.
 */
package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void firstLaunchStoresOneLanguageRowAndLabelsOpenTheMenus() {
        MainActivity main = Juego.inicio();
        // A second launch must not add a row, so the table still holds exactly one.
        Robolectric.buildActivity(MainActivity.class).setup();
        SQLiteDatabase db = main.openOrCreateDatabase("ArDown", 0, null);
        try (Cursor c = db.rawQuery("SELECT nombre, clave FROM idiomas", null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertEquals("espanol", c.getString(0));
            // The stored row names espanol with key "1".
            assertEquals("1", c.getString(1));
        }

        Juego.tocar(main, R.id.main_btn_idiomas);
        assertEquals("Este botón mostrará más idiomas.", ShadowToast.getTextOfLatestToast());
        // The languages button only shows a toast and starts no activity.
        assertEquals(null, shadowOf(main).getNextStartedActivity());

        assertEquals(Espanol.class, Juego.abrir(main, R.id.main_tv_espanol).getClass());
        assertEquals(Matematicas.class, Juego.abrir(main, R.id.main_tv_matematicas).getClass());
        assertEquals(Arte.class, Juego.abrir(main, R.id.main_tv_arte).getClass());
    }

    /** A level reads its language from the row that the start screen stores. */
    private static Activity levelWithLanguageRow(String sql, int materia, int nivel) {
        // The row is changed after the start screen stores it and before the menus open.
        MainActivity main = Juego.inicio();
        main.openOrCreateDatabase("ArDown", 0, null).execSQL(sql);
        return Juego.abrir(Juego.abrir(main, materia), nivel);
    }

    @Test
    public void anotherStoredLanguageLeavesLevelsInertAndAMissingRowFallsBackToSpanish() {
        String otherLanguage = "UPDATE idiomas SET clave='2'";
        // With key '2', the Arte and Matemáticas cells get no click listeners.
        assertFalse(levelWithLanguageRow(otherLanguage, R.id.main_tv_arte, R.id.arte_tv_nivel2)
                .findViewById(R.id.arte_nivel2_tv0).hasOnClickListeners());
        assertFalse(levelWithLanguageRow(otherLanguage, R.id.main_tv_matematicas, R.id.matematicas_tv_nivel1)
                .findViewById(R.id.matematicas_nivel1_tv0).hasOnClickListeners());
        Activity story = levelWithLanguageRow(otherLanguage, R.id.main_tv_espanol, R.id.espanol_tv_nivel1);
        // The story shows its _1_2 text instead of _1_1, and its forward button is inert.
        assertEquals(story.getString(R.string.espanol_nivel1_1_2),
                ((TextView) story.findViewById(R.id.espanol_nivel1_tv_cuento)).getText().toString());
        assertFalse(story.findViewById(R.id.espanol_nivel1_btn_forward).hasOnClickListeners());
        // Destroying such a level must leave none of its MediaPlayer fields unreleased.
        assertEquals(Collections.emptyList(), Juego.sinLiberar(story));
        assertEquals(Collections.emptyList(), Juego.sinLiberar(
                levelWithLanguageRow(otherLanguage, R.id.main_tv_arte, R.id.arte_tv_nivel1)));

        // With the row deleted, level 9's cell is wired up as in Spanish.
        assertTrue(levelWithLanguageRow("DELETE FROM idiomas", R.id.main_tv_espanol, R.id.espanol_tv_nivel9)
                .findViewById(R.id.espanol_nivel9_tv_0).hasOnClickListeners());
    }
}
