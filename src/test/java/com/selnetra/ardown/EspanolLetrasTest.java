/*
 * Tests the Español story and the letter grids: level 1 pages back and forth through six pages,
 * and levels 2 to 5 are grids whose consecutive right cells spell a name. The arrays below are
 * indexed by level - 2, and markingTheNameWins and the grid test read each grid's cells through
 * celda. A grid wins only once every right cell is marked; a marked wrong cell neither stands for
 * a letter nor stops the win.
 */
package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Español levels 1 to 5: the six-page story and the four letter grids that spell an animal's name. */
@RunWith(RobolectricTestRunner.class)
public class EspanolLetrasTest {

    /**
     * Page p of the story shows PAGINAS[p] as text and DIBUJOS[p] as picture.
     */
    private static final int[] PAGINAS = {R.string.espanol_nivel1_1_1, R.string.espanol_nivel1_2_1,
            R.string.espanol_nivel1_3_1, R.string.espanol_nivel1_4_1, R.string.espanol_nivel1_5_1,
            R.string.espanol_nivel1_6_1};
    private static final int[] DIBUJOS = {R.drawable.espanol_nivel1_1_1, R.drawable.espanol_nivel1_2_1,
            R.drawable.espanol_nivel1_3_1, R.drawable.espanol_nivel1_4_1, R.drawable.espanol_nivel1_5_1,
            R.drawable.espanol_nivel1_6_1};

    // Letter grids, indexed by level - 2: menu label, first right cell, the name, the colour of a right cell,
    // and a wrong cell next to the right ones (the likeliest to be wired wrongly).
    private static final int[] ETIQUETAS = {R.id.espanol_tv_nivel2, R.id.espanol_tv_nivel3,
            R.id.espanol_tv_nivel4, R.id.espanol_tv_nivel5};
    /**
     * The name fills cells DESDE to DESDE + length - 1: RANA is cells 5 to 8, GARZA 0 to 4, ZORRA
     * 10 to 14 and OSITO 5 to 9.
     */
    private static final int[] DESDE = {5, 0, 10, 5};
    private static final String[] NOMBRES = {"RANA", "GARZA", "ZORRA", "OSITO"};
    private static final int[] COLORES = {R.color.verde, R.color.beige, R.color.salmon, R.color.morado};
    /**
     * Each wrong cell touches the name: 9 follows RANA's 8, 5 follows GARZA's 4, 9 precedes
     * ZORRA's 10 and 10 follows OSITO's 9.
     */
    private static final int[] VECINA = {9, 5, 9, 10};

    @Test
    public void storyStepsThroughSixPagesAndPictureReadsEachPage() {
        espanol_nivel1 a = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel1);
        MediaPlayer[] voces = {a.sonido1, a.sonido2, a.sonido3, a.sonido4, a.sonido5, a.sonido6};
        // The introduction is already playing when the level opens.
        assertTrue(a.sonido0.isPlaying());
        for (int p = 0; p < 6; p++) {
            pagina(a, p);
            // Back is hidden only on the first page and forward only on the sixth.
            assertEquals(p == 0 ? View.INVISIBLE : View.VISIBLE, a.back.getVisibility());
            assertEquals(p == 5 ? View.INVISIBLE : View.VISIBLE, a.forward.getVisibility());
            // A page's narration starts only when its picture is tapped.
            assertFalse(voces[p].isPlaying());
            a.imagen.performClick();
            assertTrue(voces[p].isPlaying());
            if (p < 5) {
                a.forward.performClick();
                assertFalse("leaving a page stops its narration", voces[p].isPlaying());
            }
        }
        // Goes back from page 6 to page 1, checking each page's text, picture and buttons again.
        for (int p = 4; p >= 0; p--) {
            a.back.performClick();
            pagina(a, p);
            assertEquals(View.VISIBLE, a.forward.getVisibility());
            assertEquals(p == 0 ? View.INVISIBLE : View.VISIBLE, a.back.getVisibility());
        }
    }

    @Test
    public void nivel2MarkingRanaWins() {
        markingTheNameWins(0);
    }

    @Test
    public void nivel3MarkingGarzaWins() {
        markingTheNameWins(1);
    }

    @Test
    public void nivel4MarkingZorraWins() {
        markingTheNameWins(2);
    }

    @Test
    public void nivel5MarkingOsitoWins() {
        markingTheNameWins(3);
    }

    /** In every grid: a wrong tap is pink with the error sound, a second tap unmarks, wrong cells never count. */
    @Test
    public void secondTapUnmarksAndWrongCellsNeitherBlockNorMakeAWin() {
        for (int k = 0; k < 4; k++) {
            Activity a = Juego.nivel(R.id.main_tv_espanol, ETIQUETAS[k]);
            // The four grids open in one test, so a win is judged against the dialog that was
            // latest before each grid opened.
            AlertDialog antes = Juego.dialogo();
            View mala = celda(a, k, VECINA[k]);
            mala.performClick();
            assertTrue(Juego.fondo(mala, R.color.rosa));
            assertTrue("a wrong tap plays the error sound", Juego.player(a, "error").isPlaying());
            assertFalse(Juego.player(a, "correcto").isPlaying());
            mala.performClick();
            assertTrue("second tap unmarks", Juego.fondo(mala, R.color.blanco));

            // The wrong cell is marked again, then all but the last right cell, so the dialog must
            // stay shut.
            mala.performClick();
            int n = NOMBRES[k].length();
            for (int i = 0; i < n - 1; i++) {
                celda(a, k, DESDE[k] + i).performClick();
            }
            assertSame("a wrong cell stands for no letter of the name", antes, Juego.dialogo());
            View primera = celda(a, k, DESDE[k]);
            // Unmarking the first right cell and marking the last must still not win, since one
            // letter is missing.
            primera.performClick();
            assertTrue(Juego.fondo(primera, R.color.blanco));
            celda(a, k, DESDE[k] + n - 1).performClick();
            assertSame("an unmarked right cell blocks the win", antes, Juego.dialogo());

            // Re-marking it completes the name while the wrong cell stays pink, and the grid must
            // now win.
            primera.performClick();
            assertTrue(Juego.fondo(mala, R.color.rosa));
            assertTrue("the marked wrong cell does not block the win",
                    Juego.dialogo() != antes && Juego.dialogo().isShowing());
        }
    }

    private static void markingTheNameWins(int k) {
        Activity a = Juego.nivel(R.id.main_tv_espanol, ETIQUETAS[k]);
        String nombre = NOMBRES[k];
        StringBuilder letras = new StringBuilder();
        for (int i = 0; i < nombre.length(); i++) {
            assertEquals(null, Juego.dialogo());
            TextView celda = celda(a, k, DESDE[k] + i);
            // The cell texts are joined so the check below proves the right cells spell the name.
            letras.append(celda.getText());
            celda.performClick();
            assertTrue(Juego.fondo(celda, COLORES[k]));
            assertTrue(Juego.player(a, "correcto").isPlaying());
        }
        assertEquals(nombre, letras.toString());
        assertFalse(Juego.player(a, "error").isPlaying());
        AlertDialog felicidades = Juego.dialogo();
        assertNotNull("marking the whole name shows the win dialog", felicidades);
        assertTrue(felicidades.isShowing());
        felicidades.findViewById(R.id.felicidades_tv_salir).performClick();
        assertTrue(a.isFinishing());
    }

    private static void pagina(espanol_nivel1 a, int p) {
        assertEquals(a.getString(PAGINAS[p]), a.texto.getText().toString());
        assertEquals(DIBUJOS[p], Juego.imagen(a.imagen));
    }

    private static TextView celda(Activity a, int k, int i) {
        // Level is k + 2, so k 0 and cell 5 give espanol_nivel2_tv_5; a missing view fails here.
        TextView celda = a.findViewById(Juego.id("espanol_nivel" + (k + 2) + "_tv_" + i));
        assertNotNull(celda);
        return celda;
    }
}
