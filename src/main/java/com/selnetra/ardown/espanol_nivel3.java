/*
 * Runs a tap-to-select exercise over fifteen text views, each with its own "0"/"1" flag in a
 * shared string list. onCreate looks up the views, opens the local database and hands off to init,
 * which starts the instruction audio, fills the flags, reads a language value and attaches one
 * click listener per view. Each listener flips its view's flag through cambiarEstado, recolours
 * the view, plays a sound when selecting and then asks probarGanar whether to show the
 * congratulation dialog from ganador. onDestroy releases the three media players and closes the
 * database opened in onCreate.
 */
package com.selnetra.ardown;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The screen shows fifteen text views. Views 0 to 4 give a positive sound and colour when
 * selected, views 5 to 14 give an error sound and colour, and only views 0 to 4 count toward
 * finishing.
 */
public class espanol_nivel3 extends AppCompatActivity {
    /**
     * Opened in onCreate and closed in onDestroy; init uses it only to read the language value.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Played when one of views 0 to 4 is selected.
     */
    MediaPlayer correcto;
    /**
     * Played when one of views 5 to 14 is selected.
     */
    MediaPlayer error;
    MediaPlayer instruccion;
    /**
     * Read from the first row of the idiomas table, or 1 when that read fails; it selects the
     * branch of the switch in init.
     */
    int idioma;
    /**
     * Holds one "0" or "1" per view, index n for tvn, so it must have exactly fifteen entries; the
     * listeners write it and cambiarEstado and probarGanar read it.
     */
    ArrayList<String> comprobacion;
    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9,tv10,tv11,tv12,tv13,tv14;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_nivel3);


        // The ids must exist in activity_espanol_nivel3, because the listeners in init dereference
        // every field without a null check.
        tv0 = findViewById(R.id.espanol_nivel3_tv_0);
        tv1 = findViewById(R.id.espanol_nivel3_tv_1);
        tv2 = findViewById(R.id.espanol_nivel3_tv_2);
        tv3 = findViewById(R.id.espanol_nivel3_tv_3);
        tv4 = findViewById(R.id.espanol_nivel3_tv_4);
        tv5 = findViewById(R.id.espanol_nivel3_tv_5);
        tv6 = findViewById(R.id.espanol_nivel3_tv_6);
        tv7 = findViewById(R.id.espanol_nivel3_tv_7);
        tv8 = findViewById(R.id.espanol_nivel3_tv_8);
        tv9 = findViewById(R.id.espanol_nivel3_tv_9);
        tv10 = findViewById(R.id.espanol_nivel3_tv_10);
        tv11 = findViewById(R.id.espanol_nivel3_tv_11);
        tv12 = findViewById(R.id.espanol_nivel3_tv_12);
        tv13 = findViewById(R.id.espanol_nivel3_tv_13);
        tv14 = findViewById(R.id.espanol_nivel3_tv_14);

        // Opens the app's private "ArDown" database, creating the file if it is absent; the same
        // handle is closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);

        // Runs after all views and the database are assigned, because init attaches listeners to
        // the views and queries the database.
        init();
    }

    private void init(){
        // Immersive sticky mode hides the status and navigation bars, and they slide back only
        // briefly when the user swipes from an edge.
        getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        // Makes the hardware volume keys adjust the music stream, the stream these media players
        // play on by default.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The instruction audio starts as soon as the screen is set up. This player is released
        // in onDestroy.
        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel1_instruccion);
        instruccion.start();

        comprobacion = new ArrayList<>(14);
        // Adds fifteen "0" entries so that indices 0 to 14 exist before any listener calls get or
        // set; the capacity argument only sizes the backing array and does not limit the count.
        for (int i = 0; i < 15; i++) {
            comprobacion.add("0");
        }

        // Both players are created once and reused for every tap instead of creating a player per
        // click.
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        // Try-with-resources closes the cursor on both the normal and the exception path.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            // On an empty table moveToFirst returns false and getString then throws, which lands
            // in the catch below just like a missing table or a non-numeric value would.
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));

        } catch (Exception e) {
            // Any failure in the query, cursor access or parsing gives the value 1.
            idioma = 1;
        }

        // Every value of idioma reaches the default branch, so the same fifteen listeners are
        // attached whatever was read.
        switch (idioma) {
            default:
                // For example, the first tap on tv0 finds "0", gets "cambiar1", stores "1", turns
                // beige and plays the correct sound; a second tap finds "1", gets "cambiar0",
                // stores "0" and turns white again without sound.
                tv0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(0).equals("cambiar1")) {
                            // Rewinding first makes a quick repeat tap replay the sound from its
                            // start instead of continuing from where the last play stopped.
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(0, "1");
                            tv0.setBackgroundResource(R.color.beige);
                        } else {
                            comprobacion.set(0, "0");
                            tv0.setBackgroundResource(R.color.blanco);
                        }

                        // The win check runs after every tap, including deselecting taps and taps
                        // on views 5 to 14, so another dialog is shown each time the check passes
                        // again.
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(1).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(1, "1");
                            tv1.setBackgroundResource(R.color.beige);
                        } else {
                            comprobacion.set(1, "0");
                            tv1.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(2).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(2, "1");
                            tv2.setBackgroundResource(R.color.beige);
                        } else {
                            comprobacion.set(2, "0");
                            tv2.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(3).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(3, "1");
                            tv3.setBackgroundResource(R.color.beige);
                        } else {
                            comprobacion.set(3, "0");
                            tv3.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(4).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(4, "1");
                            tv4.setBackgroundResource(R.color.beige);
                        } else {
                            comprobacion.set(4, "0");
                            tv4.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                // From this view on, a selection plays the error sound and turns the view pink;
                // the flag is stored the same way, but probarGanar never reads it.
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(5).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(5, "1");
                            tv5.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(5, "0");
                            tv5.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(6).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(6, "1");
                            tv6.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(6, "0");
                            tv6.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(7).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(7, "1");
                            tv7.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(7, "0");
                            tv7.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(8).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(8, "1");
                            tv8.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(8, "0");
                            tv8.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(9).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(9, "1");
                            tv9.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(9, "0");
                            tv9.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(10).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(10, "1");
                            tv10.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(10, "0");
                            tv10.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(11).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(11, "1");
                            tv11.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(11, "0");
                            tv11.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(12).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(12, "1");
                            tv12.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(12, "0");
                            tv12.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(13).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(13, "1");
                            tv13.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(13, "0");
                            tv13.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });

                tv14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(14).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(14, "1");
                            tv14.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(14, "0");
                            tv14.setBackgroundResource(R.color.blanco);
                        }

                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                break;
        }
    }

    /**
     * Gives the action for view n based on its current flag: "0" yields "cambiar1" (select), and
     * any other value yields "cambiar0" (deselect); it does not change the list itself.
     */
    private String cambiarEstado(int n) {
        if (comprobacion.get(n).equals("0")) {
            return "cambiar1";
        } else {
            return "cambiar0";
        }
    }

    /**
     * Starts from true and clears it when any of indices 0 to 4 still holds "0". For example,
     * flags 1,1,1,1,1 at 0 to 4 with index 7 set to 1 give true, while 1,1,0,1,1 gives false
     * whatever indices 5 to 14 hold.
     */
    private boolean probarGanar() {
        boolean ganador = true;

        for (int i = 0; i < 15; i++) {
            // The loop visits all fifteen indices, but only these five are compared, so selecting
            // wrong views never blocks a win.
            if (i == 0 || i == 1 || i == 2 || i == 3 || i == 4) {
                if (comprobacion.get(i).equals("0")) {
                    ganador = false;
                }
            }
        }

        return ganador;
    }

    /**
     * Builds the congratulation dialog from the felicidades layout; its exit text is the only
     * control wired here to leave the screen.
     */
    public void ganador() {
        View v = LayoutInflater.from(this).inflate(R.layout.felicidades, null);
        TextView tv_salir = v.findViewById(R.id.felicidades_tv_salir);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // Finishing the activity ends this screen and, through onDestroy, releases the players and
        // closes the database.
        tv_salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The inflated view becomes the whole dialog content, so the exit listener set above stays
        // attached to what is shown.
        builder.setView(v);
        builder.create();
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Releases each player and closes the database only after the activity's own teardown;
        // none of them may be used after this point.
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        sqLiteDatabase.close();
    }
}
