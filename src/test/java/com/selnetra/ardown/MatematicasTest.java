/*
 * Drives each Matemáticas level in a Robolectric activity opened from the start screen and menu,
 * then judges the result through Juego's helpers. Choice levels click the tile whose text matches
 * the expected answer. Placement levels click a piece and then a slot, in the order a key array
 * gives. Level 3 fills three fields and taps its finish button. A win means a dialog other than
 * the one Juego.dialogo() returned before the level opened, the correct sound playing, and the
 * dialog's exit finishing the activity; a loss means the error sound, a red background and no
 * dialog.
 */
package com.selnetra.ardown;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The ten Matemáticas levels, played from the start screen through the menu. */
@RunWith(RobolectricTestRunner.class)
public class MatematicasTest {

    /**
     * Levels answered by clicking one of tv0..tv3; level 3 uses text fields and levels 4, 5 and 10
     * use placement, so they are not listed.
     */
    private static final int[] CHOICE_LEVELS = {1, 2, 6, 7, 8, 9};
    /** Fruit l[k] that belongs on slot tv[s] (its picture shows the slot's number), nivel4 and nivel5. */
    private static final int[] KEY4 = {1, 0, 2}, KEY5 = {2, 1, 0};
    /**
     * Picture each slot must show after its right placement, indexed by slot, compared in
     * placeAllAndWin.
     */
    private static final int[] PIC4 = {R.mipmap.platano4, R.mipmap.manzana3, R.mipmap.naranja2};
    private static final int[] PIC5 = {R.mipmap.sandia, R.mipmap.durazno3, R.mipmap.pera6};
    /** Tile tv[k] that belongs on slot resp[s] of nivel10, so the slots read 2, 4, 5, 8. */
    private static final int[] KEY10 = {1, 3, 2, 0};

    /**
     * Opens level n by its menu label matematicas_tv_nivel<n>, whose id Juego.id looks up by name.
     */
    private static Activity level(int n) {
        return Juego.nivel(R.id.main_tv_matematicas, Juego.id("matematicas_tv_nivel" + n));
    }

    /** View `matematicas_nivel<n>_<name>` of the level. */
    private static <T extends View> T view(Activity a, int n, String name) {
        // The generic return lets callers assign to TextView or EditText without writing a cast; a
        // view of another type fails with ClassCastException at that assignment.
        return a.findViewById(Juego.id("matematicas_nivel" + n + "_" + name));
    }

    /** Number of fruits a picture shows, read from its name (manzana3 = 3; no digit = 1). */
    private static int count(View v) {
        // Every non-digit is removed and the remaining digits are joined, so a name with digits in
        // two places would read as one number, e.g. a2b1 gives 21.
        String digits = v.getResources().getResourceEntryName(Juego.imagen(v)).replaceAll("\\D", "");
        return digits.isEmpty() ? 1 : Integer.parseInt(digits);
    }

    /** The number a choice level asks for: fixed in 1 and 2, the sum (6, 7) or difference (8, 9) of the pictures. */
    private static String answer(Activity a, int n) {
        // Only choice levels reach here, so any n of 2 or less other than 1 gets "4".
        if (n <= 2) {
            return n == 1 ? "3" : "4";
        }
        // Example: counts 3 and 2 give "5" in levels 6 and 7 and "1" in levels 8 and 9.
        int x = count(view(a, n, "imv0")), y = count(view(a, n, "imv1"));
        return String.valueOf(n <= 7 ? x + y : x - y);
    }

    /** First tile tv0..tv3 whose text is (or, with same false, is not) the given one. */
    private static TextView tile(Activity a, int n, String text, boolean same) {
        // Tiles are scanned in index order, so with duplicate texts the lowest index is returned;
        // with same false this gives the wrong choice used by the error test.
        for (int i = 0; i < 4; i++) {
            TextView tv = view(a, n, "tv" + i);
            if (tv.getText().toString().equals(text) == same) {
                return tv;
            }
        }
        throw new AssertionError("no tile " + (same ? "" : "other than ") + text + " in nivel" + n);
    }

    /** A new dialog shows with the correct sound, and its exit closes the level. */
    private static void won(Activity a, AlertDialog before) {
        AlertDialog dialog = Juego.dialogo();
        // The class name is the failure message; before may be null, and any dialog differing from
        // it counts as new.
        assertNotSame(a.getClass().getSimpleName(), before, dialog);
        assertTrue(dialog.isShowing());
        assertTrue(Juego.player(a, "correcto").isPlaying());
        dialog.findViewById(R.id.felicidades_matematicas_tv_salir).performClick();
        assertTrue(a.isFinishing());
    }

    /** Picks piece pieza[key[s]] and taps slot hueco[s]; returns the slot. */
    private static TextView place(Activity a, int n, String pieza, String hueco, int[] key, int s) {
        // key maps slot to piece index: with KEY4, slot 0 takes l1, slot 1 takes l0 and slot 2
        // takes l2.
        View piece = view(a, n, pieza + key[s]);
        TextView slot = view(a, n, hueco + s);
        piece.performClick();
        // The piece must turn green on its own click, before the slot is tapped.
        assertTrue(Juego.fondo(piece, R.color.verde));
        slot.performClick();
        return slot;
    }

    private static void placeAllAndWin(int n, String pieza, String hueco, int[] key, int[] pics) {
        // Taken before the level opens, so won can tell this level's dialog from one left by an
        // earlier level in the same test.
        AlertDialog before = Juego.dialogo();
        Activity a = level(n);
        for (int s = 0; s < key.length; s++) {
            // No dialog may appear until the last piece has been placed.
            assertSame(before, Juego.dialogo());
            TextView slot = place(a, n, pieza, hueco, key, s);
            // Fruit levels are checked by the slot's picture; level 10 (pics null) by the slot
            // taking the tile's text.
            if (pics != null) {
                assertEquals(pics[s], Juego.imagen(slot));
            } else {
                assertEquals(((TextView) view(a, n, pieza + key[s])).getText(), slot.getText().toString());
            }
        }
        won(a, before);
    }

    private static void rightChoiceWins(int n) {
        AlertDialog before = Juego.dialogo();
        Activity a = level(n);
        TextView right = tile(a, n, answer(a, n), true);
        right.performClick();
        assertTrue(Juego.fondo(right, R.color.verde));
        won(a, before);
    }

    @Test
    public void rightTileWinsInLevelsOneAndTwo() {
        for (int n = 1; n <= 2; n++) {
            rightChoiceWins(n);
        }
    }

    @Test
    public void rightNumbersInLevelThreeWinAndClearTheFields() {
        Activity a = level(3);
        // Expected values for et0, et1 and et2, in that order.
        String[] right = {"4", "3", "5"};
        for (int i = 0; i < 3; i++) {
            ((EditText) view(a, 3, "et" + i)).setText(right[i]);
        }
        // After a right answer, all three fields must read empty and the win must follow.
        Juego.tocar(a, R.id.matematicas_nivel3_btn_finalizar);
        for (int i = 0; i < 3; i++) {
            assertEquals("", ((EditText) view(a, 3, "et" + i)).getText().toString());
        }
        won(a, null);
    }

    @Test
    public void eachFruitOnItsSlotWinsInLevelsFourAndFive() {
        // Both levels run in one test; placeAllAndWin takes before per level, so level 4's dialog
        // does not count as level 5's win.
        placeAllAndWin(4, "l", "tv", KEY4, PIC4);
        placeAllAndWin(5, "l", "tv", KEY5, PIC5);
    }

    @Test
    public void rightOptionForTheRoundWinsInLevelsSixToNine() {
        for (int n = 6; n <= 9; n++) {
            rightChoiceWins(n);
        }
    }

    @Test
    public void fourNumbersOnTheirSlotsAreWrittenThereAndWinLevelTen() {
        // Tiles tv1, tv3, tv2 and tv0 go to resp0..resp3.
        placeAllAndWin(10, "tv", "resp", KEY10, null);
    }

    @Test
    public void wrongChoicePlaysErrorTurnsRedAndOpensNoDialog() {
        // Each n opens a fresh level; Juego.dialogo() must stay null after every wrong tap.
        for (int n : CHOICE_LEVELS) {
            Activity a = level(n);
            TextView wrong = tile(a, n, answer(a, n), false);
            wrong.performClick();
            assertTrue("nivel" + n, Juego.player(a, "error").isPlaying());
            assertTrue("nivel" + n, Juego.fondo(wrong, R.color.rojo));
            assertNull("nivel" + n, Juego.dialogo());
        }
    }

    @Test
    public void wrongOrEmptyFieldInLevelThreeIsClearedAndFocused() {
        Activity a = level(3);
        EditText[] et = {view(a, 3, "et0"), view(a, 3, "et1"), view(a, 3, "et2")};
        // First try: et1 is wrong ("9" for "3"); second try: et2 is empty. firstWrong holds the
        // field each try must clear and focus.
        String[][] tries = {{"4", "9", "5"}, {"4", "3", ""}};
        int[] firstWrong = {1, 2};
        for (int t = 0; t < tries.length; t++) {
            for (int i = 0; i < 3; i++) {
                et[i].setText(tries[t][i]);
            }
            Juego.tocar(a, R.id.matematicas_nivel3_btn_finalizar);
            for (int i = 0; i < 3; i++) {
                // Each field keeps its text except the first wrong one, which must read empty.
                assertEquals(i == firstWrong[t] ? "" : tries[t][i], et[i].getText().toString());
            }
            assertTrue(et[firstWrong[t]].isFocused());
            assertTrue(Juego.player(a, "error").isPlaying());
            assertNull(Juego.dialogo());
        }
    }

    @Test
    public void wrongPieceOnARightSlotClearsItUntilTheRightOneReturns() {
        int[] levels = {4, 5, 10};
        int[][] keys = {KEY4, KEY5, KEY10};
        for (int k = 0; k < levels.length; k++) {
            int n = levels[k];
            // Level 10 places tv tiles on resp slots; the fruit levels place l pieces on tv slots.
            String pieza = n == 10 ? "tv" : "l", hueco = n == 10 ? "resp" : "tv";
            AlertDialog before = Juego.dialogo();
            Activity a = level(n);
            TextView slot0 = place(a, n, pieza, hueco, keys[k], 0);
            // A one-element key makes place put piece key[1], the one that belongs on slot 1, onto
            // slot 0; in level 4 that is l0 on tv0.
            int[] wrongKey = {keys[k][1]};
            place(a, n, pieza, hueco, wrongKey, 0);
            if (n == 10) {
                // Slot 0 must no longer show its right value: "2" in level 10, the first picture
                // in the fruit levels.
                assertNotEquals("2", slot0.getText().toString());
            } else {
                assertNotEquals((k == 0 ? PIC4 : PIC5)[0], Juego.imagen(slot0));
            }
            for (int s = 1; s < keys[k].length; s++) {
                place(a, n, pieza, hueco, keys[k], s);
            }
            // With slot 0 cleared, filling the other slots must not win.
            assertSame("nivel" + n, before, Juego.dialogo());
            // Putting the right piece back on slot 0 completes the level.
            place(a, n, pieza, hueco, keys[k], 0);
            won(a, before);
        }
    }
}
