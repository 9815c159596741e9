/*
 * Tests the Arte levels under Robolectric, each starting at the start screen through Juego.nivel
 * and tapping views found by their numbered resource names. Sounds are checked through the
 * MediaPlayer shadows, backgrounds through Juego.fondo and Juego.imagen, and wins through
 * Juego.dialogo. FOTOS and SONIDOS turn a shown picture into the sound it must make and back, so
 * the tests hold whatever layout a round draws. Where a test opens several levels, a win is judged
 * against the dialog that was latest before the level began.
 */
package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The Arte levels, reached from the start screen and played by tapping. */
@RunWith(RobolectricTestRunner.class)
public class ArteTest {

    /** Instrument pictures and the sound of each, index for index. */
    private static final int[] FOTOS = {R.mipmap.arpa, R.mipmap.bateria, R.mipmap.flauta, R.mipmap.guitarra,
            R.mipmap.piano, R.mipmap.saxofon, R.mipmap.trompeta, R.mipmap.violin};
    /**
     * Must keep FOTOS' order, since indice on one array picks the entry of the other: a tile
     * showing R.mipmap.piano is found at index 4 and must play SONIDOS[4], sonido_piano.
     */
    private static final int[] SONIDOS = {R.raw.sonido_arpa, R.raw.sonido_bateria, R.raw.sonido_flauta,
            R.raw.sonido_guitarra, R.raw.sonido_piano, R.raw.sonido_saxofon, R.raw.sonido_trompeta,
            R.raw.sonido_violin};

    /** The views named prefijo0 .. prefijo(n-1). */
    private static View[] vistas(Activity a, String prefijo, int n) {
        View[] v = new View[n];
        for (int i = 0; i < n; i++) {
            // The index is appended to the prefix, so vistas(a, "arte_nivel1_tv", 8) finds
            // arte_nivel1_tv0 to arte_nivel1_tv7 and the array index equals the suffix.
            v[i] = a.findViewById(Juego.id(prefijo + i));
        }
        return v;
    }

    /**
     * Returns the first position holding id; an absent id throws with the id in the message, so a
     * test fails here instead of indexing with -1.
     */
    private static int indice(int[] ids, int id) {
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == id) {
                return i;
            }
        }
        throw new AssertionError("not among the expected resources: " + id);
    }

    /** The sound resources of the given players that are playing now. */
    private static List<Integer> suenan(MediaPlayer... players) {
        // getSourceResId is the raw resource the player was built from; the list keeps the order
        // the players were passed, and an empty list means silence.
        List<Integer> ids = new ArrayList<>();
        for (MediaPlayer p : players) {
            if (p.isPlaying()) {
                ids.add(shadowOf(p).getSourceResId());
            }
        }
        return ids;
    }

    /**
     * Passing null accepts any showing dialog; passing the dialog recorded before a level keeps an
     * earlier level's win dialog in the same test from counting.
     */
    private static boolean abierto(AlertDialog antes) {
        return Juego.dialogo() != null && Juego.dialogo() != antes && Juego.dialogo().isShowing();
    }

    @Test
    public void eachInstrumentTilePlaysItsOwnSoundAndStopsTheOthers() {
        arte_nivel1 a = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel1);
        MediaPlayer[] todos = {a.arpa, a.bateria, a.flauta, a.guitarra, a.piano, a.saxofon, a.trompeta, a.violin};
        View[] tiles = vistas(a, "arte_nivel1_tv", 8);
        // Nine taps over eight tiles: i % 8 brings tile 0 back last, after all the others have
        // played. A tile showing R.mipmap.flauta, FOTOS index 2, must leave only sonido_flauta
        // playing.
        for (int i = 0; i <= 8; i++) {
            View tile = tiles[i % 8];
            tile.performClick();
            assertEquals(Collections.singletonList(SONIDOS[indice(FOTOS, Juego.imagen(tile))]), suenan(todos));
        }
    }

    /** Taps the name of the instrument shown (names are FOTOS[primera..primera+3]), then the exit. */
    private static void rightNameTurnsGreenAndWins(int etiqueta, String n, int primera) {
        Activity a = Juego.nivel(R.id.main_tv_arte, etiqueta);
        int foto = Juego.imagen(a.findViewById(Juego.id(n + "_im0")));
        View[] nombres = vistas(a, n + "_tv", 4);
        // For nivel3, primera is 4, so a shown R.mipmap.saxofon (FOTOS index 5) is slice index 1
        // and picks arte_nivel3_tv1.
        View nombre = nombres[indice(Arrays.copyOfRange(FOTOS, primera, primera + 4), foto)];
        nombre.performClick();
        assertTrue(Juego.fondo(nombre, R.color.verde));
        // Null is enough because each test using this helper opens only this one level.
        assertTrue(abierto(null));
        Juego.dialogo().findViewById(R.id.felicidades_arte_tv_salir).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void nivel2RightNameTurnsGreenAndItsDialogClosesTheLevel() {
        // Level 2 names the first four instruments, arpa to guitarra; level 3 names the last four.
        rightNameTurnsGreenAndWins(R.id.arte_tv_nivel2, "arte_nivel2", 0);
    }

    @Test
    public void nivel3RightNameTurnsGreenAndItsDialogClosesTheLevel() {
        rightNameTurnsGreenAndWins(R.id.arte_tv_nivel3, "arte_nivel3", 4);
    }

    /** Escuchar twice (plays, pauses), then the option whose picture is the instrument heard. */
    private static void listenAndPick(Activity a, String n, MediaPlayer... instrumentos) {
        AlertDialog antes = Juego.dialogo();
        View escuchar = a.findViewById(Juego.id(n + "_sonido"));
        escuchar.performClick();
        // Exactly one of the round's three players must start, and its sound maps back through
        // SONIDOS to the picture the right option shows.
        List<Integer> suena = suenan(instrumentos);
        assertEquals(1, suena.size());
        int foto = FOTOS[indice(SONIDOS, suena.get(0))];
        escuchar.performClick();
        assertEquals(Collections.emptyList(), suenan(instrumentos));
        View elegida = null;
        // Each option is a ViewGroup whose first child holds the picture; the last option whose
        // drawable came from that picture is kept.
        for (View opcion : vistas(a, n + "_l", 3)) {
            ImageView dibujo = (ImageView) ((ViewGroup) opcion).getChildAt(0);
            if (shadowOf(dibujo.getDrawable()).getCreatedFromResId() == foto) {
                elegida = opcion;
            }
        }
        assertNotNull(elegida);
        // Listening alone must not open a win dialog.
        assertFalse(abierto(antes));
        elegida.performClick();
        assertTrue(Juego.fondo(elegida, R.color.verde));
        assertTrue(abierto(antes));
    }

    @Test
    public void listenPlaysAndPausesTheRoundsInstrumentAndItsPictureWins() {
        arte_nivel4 a4 = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel4);
        listenAndPick(a4, "arte_nivel4", a4.instrumento0, a4.instrumento1, a4.instrumento2);
        // antes is read inside listenAndPick, so level 4's win dialog does not count for level 5.
        arte_nivel5 a5 = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel5);
        listenAndPick(a5, "arte_nivel5", a5.instrumento0, a5.instrumento1, a5.instrumento2);
    }

    /** Turns the pairs (cards pares[2k], pares[2k+1]) one after another. */
    private static void pairsHideAfterASecondAndTheFourthWins(int etiqueta, String n, int... pares) {
        Activity a = Juego.nivel(R.id.main_tv_arte, etiqueta);
        AlertDialog antes = Juego.dialogo();
        View[] cartas = vistas(a, n + "_l", 8);
        for (int p = 0; p < 8; p += 2) {
            assertFalse(abierto(antes));
            View uno = cartas[pares[p]];
            View otro = cartas[pares[p + 1]];
            uno.performClick();
            otro.performClick();
            // At 999 ms both cards are still face up (not madera) and visible; one more
            // millisecond hides them, so hiding fires between 999 and 1000 ms of the main looper's
            // clock.
            Juego.esperar(999);
            assertFalse(Juego.fondo(uno, R.color.madera) || Juego.fondo(otro, R.color.madera));
            assertEquals(View.VISIBLE, uno.getVisibility());
            assertEquals(View.VISIBLE, otro.getVisibility());
            Juego.esperar(1);
            assertEquals(View.INVISIBLE, uno.getVisibility());
            assertEquals(View.INVISIBLE, otro.getVisibility());
        }
        assertTrue(abierto(antes));
    }

    @Test
    public void matchedPairsHideAfterOneSecondAndTheFourthPairWins() {
        // The pairs encode each layout: in level 6 card 0 matches 7, 1 matches 6, 2 matches 4 and
        // 3 matches 5; in level 10 they are 0-4, 1-5, 2-7 and 3-6.
        pairsHideAfterASecondAndTheFourthWins(R.id.arte_tv_nivel6, "arte_nivel6", 0, 7, 1, 6, 2, 4, 3, 5);
        pairsHideAfterASecondAndTheFourthWins(R.id.arte_tv_nivel10, "arte_nivel10", 0, 4, 1, 5, 2, 7, 3, 6);
    }

    @Test
    public void eachSwatchPaintsTheCanvasItsColour() {
        Activity a = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel7);
        View lienzo = a.findViewById(R.id.arte_nivel7_rl);
        // colores follows the swatch numbering tv0 to tv7, and the canvas is the arte_nivel7_rl
        // layout.
        int[] colores = {R.color.azulMarino, R.color.verdeClaro, R.color.rosa, R.color.rojo, R.color.morado,
                R.color.madera, R.color.amarillo, R.color.cafe};
        View[] muestras = vistas(a, "arte_nivel7_tv", 8);
        for (int i = 0; i < 8; i++) {
            muestras[i].performClick();
            assertTrue(Juego.fondo(muestras[i], colores[i]));
            assertTrue("swatch " + i, Juego.fondo(lienzo, colores[i]));
        }
    }

    /** The swatch whose index is that of the spot shown; it keeps its colour and wins. */
    private static void matchingSwatchWins(int etiqueta, String n, int[] manchas, int[] colores) {
        Activity a = Juego.nivel(R.id.main_tv_arte, etiqueta);
        AlertDialog antes = Juego.dialogo();
        // manchas and colores are index-aligned: in level 9 a shown mancha_roja is index 1, so
        // arte_nivel9_tv1 is tapped and must keep R.color.rojo.
        int i = indice(manchas, Juego.imagen(a.findViewById(Juego.id(n + "_im0"))));
        View muestra = vistas(a, n + "_tv", 4)[i];
        muestra.performClick();
        assertTrue(Juego.fondo(muestra, colores[i]));
        assertTrue(abierto(antes));
    }

    @Test
    public void swatchMatchingTheSpotWins() {
        matchingSwatchWins(R.id.arte_tv_nivel8, "arte_nivel8",
                new int[] {R.mipmap.mancha_azulmarino, R.mipmap.mancha_verde, R.mipmap.mancha_amarilla,
                        R.mipmap.mancha_rosa},
                new int[] {R.color.azulMarino, R.color.verdeClaro, R.color.amarillo, R.color.rosa});
        matchingSwatchWins(R.id.arte_tv_nivel9, "arte_nivel9",
                new int[] {R.mipmap.mancha_cafe, R.mipmap.mancha_roja, R.mipmap.mancha_naranja,
                        R.mipmap.mancha_morada},
                new int[] {R.color.cafe, R.color.rojo, R.color.madera, R.color.morado});
    }

    private static void wrongAnswer(MediaPlayer error, View opcion, int color) {
        opcion.performClick();
        assertTrue(error.isPlaying());
        assertTrue(Juego.fondo(opcion, color));
        // Null rather than abierto: no dialog may have opened at all in this test so far.
        assertNull(Juego.dialogo());
    }

    /** One level of each choice kind; numero % n is never the right index numero - 1. */
    @Test
    public void wrongAnswerPlaysTheErrorSoundMarksItAndOpensNoDialog() {
        arte_nivel2 a2 = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel2);
        // With numero 2 the right index is 1 and tv2 is tapped; with numero 4 the right index is 3
        // and tv0 is tapped. Levels 2 and 4 mark a wrong pick pink, level 8 with the tapped
        // swatch's own colour.
        wrongAnswer(a2.error, vistas(a2, "arte_nivel2_tv", 4)[a2.numero % 4], R.color.rosa);
        arte_nivel4 a4 = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel4);
        wrongAnswer(a4.error, vistas(a4, "arte_nivel4_l", 3)[a4.numero % 3], R.color.rosa);
        arte_nivel8 a8 = Juego.nivel(R.id.main_tv_arte, R.id.arte_tv_nivel8);
        int[] colores = {R.color.azulMarino, R.color.verdeClaro, R.color.amarillo, R.color.rosa};
        wrongAnswer(a8.error, vistas(a8, "arte_nivel8_tv", 4)[a8.numero % 4], colores[a8.numero % 4]);
    }

    /** Cards uno and dos differ; tercera is uno's partner, tapped while the first two are shown. */
    private static void mismatchTurnsBack(int etiqueta, String n, int uno, int dos, int tercera) {
        Activity a = Juego.nivel(R.id.main_tv_arte, etiqueta);
        View[] cartas = vistas(a, n + "_l", 8);
        cartas[uno].performClick();
        cartas[dos].performClick();
        Juego.esperar(999);
        assertFalse(Juego.fondo(cartas[uno], R.color.madera) || Juego.fondo(cartas[dos], R.color.madera));
        // Tapped while the mismatched pair is still shown; a millisecond later every card, this
        // one included, must be face down, so the tap was ignored.
        cartas[tercera].performClick();
        Juego.esperar(1);
        for (View carta : cartas) {
            assertTrue(Juego.fondo(carta, R.color.madera));
        }
        // A further second must leave all cards visible, so uno and its partner were never taken
        // as a matched pair.
        Juego.esperar(1000);
        for (View carta : cartas) {
            assertEquals(View.VISIBLE, carta.getVisibility());
        }
    }

    @Test
    public void mismatchTurnsFaceDownAfterOneSecondAndAThirdCardDoesNotCount() {
        // Card 7 is card 0's partner in level 6, and card 4 in level 10.
        mismatchTurnsBack(R.id.arte_tv_nivel6, "arte_nivel6", 0, 1, 7);
        mismatchTurnsBack(R.id.arte_tv_nivel10, "arte_nivel10", 0, 1, 4);
    }
}
