package com.selnetra.ardown;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Shared set-up of the tests: walks the app from its start screen to a level, as a child would. */
final class Juego {

    private Juego() {
    }

    /** Launches the start screen; Robolectric's MediaPlayer is told first that every sound exists. */
    static MainActivity inicio() {
        // Set before the launch because levels create their players while starting. Each source
        // gets a 250 ms duration and no preparation delay.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(250, 0));
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps the label and builds the activity that the tap started. */
    static Activity abrir(Activity desde, int etiqueta) {
        tocar(desde, etiqueta);
        // This takes the intent that was started. If the tap started nothing it is null, and the
        // next line fails.
        Intent intent = shadowOf(desde).getNextStartedActivity();
        try {
            Class<? extends Activity> clase =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // Built with the same intent so that anything it carries reaches the level.
            return Robolectric.buildActivity(clase, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** From the start screen through the subject's menu to the level. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T nivel(int materia, int nivel) {
        // The cast is unchecked; a wrong T fails with ClassCastException at the caller's
        // assignment.
        return (T) abrir(abrir(inicio(), materia), nivel);
    }

    static void tocar(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void esperar(long milisegundos) {
        // Advances the main looper clock and runs the delayed tasks that fall due. The tests rely
        // on it for their exact one-second timings.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(milisegundos));
    }

    /** The colour resource a view shows as its background, compared by value. */
    static boolean fondo(View view, int color) {
        Drawable fondo = view.getBackground();
        // Compares colour values, so a picture or a null background always gives false.
        return fondo instanceof ColorDrawable
                && ((ColorDrawable) fondo).getColor() == view.getContext().getColor(color);
    }

    /** The resource a view's background picture was loaded from. */
    static int imagen(View view) {
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    /** A view id by its name, for tests that walk numbered views or levels. */
    static int id(String nombre) {
        // Gives 0 for an unknown name, and findViewById then returns null.
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(nombre, "id", RuntimeEnvironment.getApplication().getPackageName());
    }

    /** The level's MediaPlayer field of that name (each level is its own class with the same fields). */
    static MediaPlayer player(Activity activity, String campo) {
        try {
            // Only fields declared by the level class itself are found, not inherited ones.
            java.lang.reflect.Field f = activity.getClass().getDeclaredField(campo);
            f.setAccessible(true);
            return (MediaPlayer) f.get(activity);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Destroys the activity as Android does once it is left; the names of its players left unreleased. */
    static List<String> sinLiberar(Activity activity) {
        // Runs onDestroy. Players still counted are those that have not reached END, the state
        // after release.
        new Instrumentation().callActivityOnDestroy(activity);
        List<String> vivos = new ArrayList<>();
        for (java.lang.reflect.Field f : activity.getClass().getDeclaredFields()) {
            // Null and non-MediaPlayer fields are skipped.
            MediaPlayer p = f.getType() == MediaPlayer.class ? player(activity, f.getName()) : null;
            if (p != null && shadowOf(p).getState() != ShadowMediaPlayer.State.END) {
                vivos.add(f.getName());
            }
        }
        return vivos;
    }

    static AlertDialog dialogo() {
        // The latest dialog shown in this test, whether or not it is still open. It is null before
        // any dialog has been shown.
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
