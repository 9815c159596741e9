/*
 * Tests the Español animal levels by walking from the start screen with Juego and tapping. Levels
 * 6 to 8 are memory games whose card views are found through the level's memorama list, which maps
 * each grid position of the round's random layout to a card name. Levels 9 and 10 mark one cell
 * per row and win once the three right cells are marked. Each test ends by checking the sounds,
 * the cell backgrounds and the win dialog, whose exit button must finish the level.
 */
package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.media.MediaPlayer;
import android.view.View;

import com.selnetra.ardown.modelos.Memorama;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Español levels 6-8 (memory game of the story's animals) and 9-10 (pick the story's animal in each row). */
@RunWith(RobolectricTestRunner.class)
public class EspanolAnimalesTest {

    /** The card view lying at a grid position of this round's random layout. */
    private static View carta(Activity nivel, List<Memorama> memorama, String cartas, int posicion) {
        // The view name is the prefix, "_tv_" and the card name held at that position, e.g.
        // espanol_nivel6_tv_3 when position 0 holds card "3".
        return nivel.findViewById(Juego.id(cartas + "_tv_" + memorama.get(posicion).getTarjeta()));
    }

    private static void salirFinaliza(Activity nivel) {
        // The dialog must exist before its exit button can be tapped; tapping it must start the
        // level's finishing.
        assertNotNull(Juego.dialogo());
        Juego.dialogo().findViewById(R.id.felicidades_tv_salir).performClick();
        assertTrue(nivel.isFinishing());
    }

    /** Turns up the cards at positions 0 and 3: both show the first animal, and the level is won. */
    private static void ceroYTresGanan(Activity nivel, List<Memorama> memorama, MediaPlayer correcto,
                                       String cartas, int animal) {
        View cero = carta(nivel, memorama, cartas, 0);
        View tres = carta(nivel, memorama, cartas, 3);
        cero.performClick();
        // One turned card alone must not win.
        assertNull(Juego.dialogo());
        tres.performClick();
        // Both cards show the animal as their background picture, read back through Juego.imagen.
        assertEquals(animal, Juego.imagen(cero));
        assertEquals(animal, Juego.imagen(tres));
        assertTrue(correcto.isPlaying());
        // The dialog is expected after this one pair, so turning the cards at positions 0 and 3 is
        // enough to win.
        salirFinaliza(nivel);
    }

    @Test
    public void nivel6CardsAtPositionsZeroAndThreeWin() {
        espanol_nivel6 n = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel6);
        // The first animal is the leopard in level 6, the gorilla in level 7 and the devil in
        // level 8.
        ceroYTresGanan(n, n.memorama, n.correcto, "espanol_nivel6", R.mipmap.leopardo);
    }

    @Test
    public void nivel7CardsAtPositionsZeroAndThreeWin() {
        espanol_nivel7 n = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel7);
        ceroYTresGanan(n, n.memorama, n.correcto, "espanol_nivel7", R.mipmap.gorila);
    }

    @Test
    public void nivel8CardsAtPositionsZeroAndThreeWin() {
        espanol_nivel8 n = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel8);
        ceroYTresGanan(n, n.memorama, n.correcto, "espanol_nivel8", R.mipmap.diablo);
    }

    /** Positions 0 and 1 hold different animals; position 2 is the third card tapped meanwhile. */
    private static void parFallidoSeVoltea(Activity nivel, List<Memorama> memorama, String cartas) {
        View primera = carta(nivel, memorama, cartas, 0);
        View segunda = carta(nivel, memorama, cartas, 1);
        View tercera = carta(nivel, memorama, cartas, 2);
        primera.performClick();
        segunda.performClick();
        // The third card is tapped while the mismatched pair is still face up.
        tercera.performClick();
        // At 999 ms the pair is still face up (not blanco) and the third card never turned; one
        // more millisecond turns the pair back to blanco.
        Juego.esperar(999);
        assertFalse(Juego.fondo(primera, R.color.blanco));
        assertFalse(Juego.fondo(segunda, R.color.blanco));
        assertTrue(Juego.fondo(tercera, R.color.blanco));
        Juego.esperar(1);
        assertTrue(Juego.fondo(primera, R.color.blanco));
        assertTrue(Juego.fondo(segunda, R.color.blanco));
        assertNull(Juego.dialogo());
        // Once the pair is face down, the same card can be turned up again.
        tercera.performClick();
        assertFalse(Juego.fondo(tercera, R.color.blanco));
    }

    @Test
    public void mismatchedPairTurnsBackAfterOneSecondAndBlocksAThirdCard() {
        espanol_nivel6 n6 = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel6);
        parFallidoSeVoltea(n6, n6.memorama, "espanol_nivel6");
        espanol_nivel7 n7 = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel7);
        parFallidoSeVoltea(n7, n7.memorama, "espanol_nivel7");
        espanol_nivel8 n8 = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel8);
        parFallidoSeVoltea(n8, n8.memorama, "espanol_nivel8");
    }

    /** Card 0 on a position of animal 3 (positions 4 and 7) shows the frog, like its partner. */
    @Test
    public void nivel8CardZeroOnAFrogPositionShowsTheFrogLikeItsPartner() {
        Activity menu = Juego.abrir(Juego.inicio(), R.id.main_tv_espanol);
        espanol_nivel8 n = null;
        int posicion = -1;
        // Each launch from the same menu deals a new random layout, so up to 100 launches are
        // tried until card "0" lies at position 4 or 7; if none does, posicion stays -1 and the
        // assertion below fails.
        for (int intento = 0; intento < 100 && posicion < 0; intento++) {
            n = (espanol_nivel8) Juego.abrir(menu, R.id.espanol_tv_nivel8);
            for (int p : new int[] {4, 7}) {
                if (n.memorama.get(p).getTarjeta().equals("0")) {
                    posicion = p;
                }
            }
        }
        assertTrue(posicion >= 0);
        View cero = n.findViewById(R.id.espanol_nivel8_tv_0);
        // The partner is the other frog position: 7 when card 0 lies at 4, and 4 when it lies at
        // 7.
        View pareja = carta(n, n.memorama, "espanol_nivel8", posicion == 4 ? 7 : 4);
        cero.performClick();
        pareja.performClick();
        // Both must show the frog, so the picture follows the position the card lies on.
        assertEquals(R.mipmap.rana, Juego.imagen(pareja));
        assertEquals(R.mipmap.rana, Juego.imagen(cero));
    }

    /** Taps the right cell of each row: each turns green, and the third opens the dialog. */
    private static void correctasGanan(Activity nivel, MediaPlayer correcto, int... correctas) {
        for (int id : correctas) {
            // No dialog may be open before each right tap, so only the last right cell can open
            // it.
            assertNull(Juego.dialogo());
            Juego.tocar(nivel, id);
            assertTrue(Juego.fondo(nivel.findViewById(id), R.color.verde));
        }
        assertTrue(correcto.isPlaying());
        salirFinaliza(nivel);
    }

    @Test
    public void nivel9RightAnimalInEachRowWins() {
        espanol_nivel9 n = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel9);
        // Right cells, one per row: tv_0, tv_5 and tv_6 in level 9; tv_1, tv_3 and tv_8 in level
        // 10.
        correctasGanan(n, n.correcto, R.id.espanol_nivel9_tv_0, R.id.espanol_nivel9_tv_5, R.id.espanol_nivel9_tv_6);
    }

    @Test
    public void nivel10RightAnimalInEachRowWins() {
        espanol_nivel10 n = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel10);
        correctasGanan(n, n.correcto, R.id.espanol_nivel10_tv_1, R.id.espanol_nivel10_tv_3, R.id.espanol_nivel10_tv_8);
    }

    /**
     * With rows 1 and 2 right, a wrong cell in row 3 turns pink with the error sound and wins nothing; a second tap
     * clears it; choosing the right cell of row 3 afterwards clears the wrong one and wins.
     */
    private static void unaPorFila(Activity nivel, MediaPlayer error, int mala, int... correctas) {
        AlertDialog antes = Juego.dialogo();
        View incorrecta = nivel.findViewById(mala);
        Juego.tocar(nivel, correctas[0]);
        Juego.tocar(nivel, correctas[1]);
        incorrecta.performClick();
        assertTrue(Juego.fondo(incorrecta, R.color.rosa));
        assertTrue(error.isPlaying());
        // antes may be null for the first level of a test; the same dialog must still be latest
        // after the wrong tap.
        assertSame(antes, Juego.dialogo());
        incorrecta.performClick();
        assertTrue(Juego.fondo(incorrecta, R.color.blanco));
        // The third tap marks the wrong cell again, so the right tap that follows must be what
        // clears it.
        incorrecta.performClick();
        Juego.tocar(nivel, correctas[2]);
        assertTrue(Juego.fondo(incorrecta, R.color.blanco));
        for (int id : correctas) {
            assertTrue(Juego.fondo(nivel.findViewById(id), R.color.verde));
        }
        // A new dialog opened even though the wrong cell was marked before the last right tap.
        assertNotSame(antes, Juego.dialogo());
    }

    @Test
    public void wrongAnimalTurnsPinkWithErrorSoundAndOnlyOneChoicePerRowStays() {
        espanol_nivel9 n9 = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel9);
        unaPorFila(n9, n9.error, R.id.espanol_nivel9_tv_7,
                R.id.espanol_nivel9_tv_0, R.id.espanol_nivel9_tv_5, R.id.espanol_nivel9_tv_6);
        espanol_nivel10 n10 = Juego.nivel(R.id.main_tv_espanol, R.id.espanol_tv_nivel10);
        // Level 10 runs after level 9 in the same test, so antes here is level 9's win dialog.
        unaPorFila(n10, n10.error, R.id.espanol_nivel10_tv_6,
                R.id.espanol_nivel10_tv_1, R.id.espanol_nivel10_tv_3, R.id.espanol_nivel10_tv_8);
    }
}
