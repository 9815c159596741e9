/*
 * Runs a tap-to-select exercise over fifteen text tiles, each backed by an on/off flag in a shared
 * list of "0"/"1" strings. onCreate binds the views and opens the local database, then init hides
 * the system bars, plays the instruction audio, reads a language setting and attaches a toggle
 * listener to every tile. Tapping a tile flips its flag through cambiarEstado and recolors the
 * tile, and selecting it also plays a sound. After each tap, probarGanar checks whether tiles 10
 * to 14 are all selected and, if so, ganador shows a congratulations dialog whose exit control
 * closes the screen. onDestroy frees the three players and the database opened during creation.
 */
package com.selnetra.ardown;

import android.app.AlertDialog;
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

public class espanol_nivel4 extends AppCompatActivity {

    /**
     * Tiles in order; the number in each name is that tile's index in comprobacion and the
     * argument its listener passes to cambiarEstado.
     */
    TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12,tv13,tv14;
    /**
     * One flag per tile, "0" for unselected and "1" for selected. init fills it with fifteen "0"
     * entries before any listener can read it, so indices 0 to 14 are always present.
     */
    ArrayList<String> comprobacion;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Language code read from the first row of the idiomas table, with 1 as the fallback when it
     * cannot be read. The switch below has only case 1 and default, so every value gets the same
     * listeners.
     */
    int idioma;
    /**
     * error plays when tiles 0 to 9 are selected, correcto when tiles 10 to 14 are selected, and
     * instruccion once at start. All three are released in onDestroy.
     */
    MediaPlayer error, correcto, instruccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_nivel4);

        tv0 = findViewById(R.id.espanol_nivel4_tv_0);
        tv1 = findViewById(R.id.espanol_nivel4_tv_1);
        tv2 = findViewById(R.id.espanol_nivel4_tv_2);
        tv3 = findViewById(R.id.espanol_nivel4_tv_3);
        tv4 = findViewById(R.id.espanol_nivel4_tv_4);
        tv5 = findViewById(R.id.espanol_nivel4_tv_5);
        tv6 = findViewById(R.id.espanol_nivel4_tv_6);
        tv7 = findViewById(R.id.espanol_nivel4_tv_7);
        tv8 = findViewById(R.id.espanol_nivel4_tv_8);
        tv9 = findViewById(R.id.espanol_nivel4_tv_9);
        tv10 = findViewById(R.id.espanol_nivel4_tv_10);
        tv11 = findViewById(R.id.espanol_nivel4_tv_11);
        tv12 = findViewById(R.id.espanol_nivel4_tv_12);
        tv13 = findViewById(R.id.espanol_nivel4_tv_13);
        tv14 = findViewById(R.id.espanol_nivel4_tv_14);

        // Opens, creating it if absent, the app-private "ArDown" database. The handle stays open
        // for init's query and is closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", MODE_PRIVATE, null);

        // Must run after every findViewById above, because init attaches listeners to the tile
        // fields and those would still be null otherwise.
        init();
    }

    private void init(){
        // Immersive sticky mode keeps the status and navigation bars hidden; an edge swipe shows
        // them briefly and they hide again on their own.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Makes the hardware volume keys adjust media volume while this screen is shown, even
        // between sounds, instead of the ringer.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel1_instruccion);
        instruccion.start();
        // The argument is only an initial capacity, not a size; the list stays empty until the
        // loop adds entries, and ArrayList grows itself for the fifteenth.
        comprobacion = new ArrayList<>(14);
        // Adds exactly fifteen "0" flags, one per tile, so every tile starts unselected and get or
        // set for 0 to 14 stays in range.
        for (int i = 0; i < 15; i++)
            comprobacion.add("0");
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        // try-with-resources closes the cursor whether the read succeeds or throws.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            // On an empty table moveToFirst returns false and the getString below throws, which
            // lands in the catch.
            c.moveToFirst();
            // Column index 1 of the row is read as text and parsed; a null or non-numeric value
            // throws NumberFormatException, also handled by the catch.
            idioma = Integer.parseInt(c.getString(1));
        } catch (Exception e) {
            // Any failure, such as a missing table, an empty result or a bad value, leaves idioma
            // at 1, so the tiles still get their listeners.
            idioma = 1;
        }
        switch (idioma) {
            case 1:
            default:
                // Tiles 0 to 9 share one pattern: selecting rewinds and plays the error sound and
                // paints the tile rosa, and deselecting silently paints it blanco. Their flags are
                // stored but probarGanar never looks at them.
                tv0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The current flag decides the branch: "0" yields "cambiar1", so this tap
                        // selects; anything else yields "cambiar0" and the else branch clears it.
                        if (cambiarEstado(0).equals("cambiar1")) {
                            // Rewinding first lets the clip restart from the beginning when the
                            // tile is tapped again during or after playback.
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(0, "1");
                            tv0.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(0, "0");
                            tv0.setBackgroundResource(R.color.blanco);
                        }
                        // Runs on every tap, deselects included, so the dialog appears on exactly
                        // the tap that makes the last of tiles 10 to 14 selected.
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(1).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(1, "1");
                            tv1.setBackgroundResource(R.color.rosa);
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
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(2, "1");
                            tv2.setBackgroundResource(R.color.rosa);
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
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(3, "1");
                            tv3.setBackgroundResource(R.color.rosa);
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
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(4, "1");
                            tv4.setBackgroundResource(R.color.rosa);
                        } else {
                            comprobacion.set(4, "0");
                            tv4.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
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

                // Tiles 10 to 14 repeat the same toggle but play the correct sound and use the
                // salmon color; these five flags alone decide the win.
                tv10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cambiarEstado(10).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(10, "1");
                            tv10.setBackgroundResource(R.color.salmon);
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
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(11, "1");
                            tv11.setBackgroundResource(R.color.salmon);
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
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(12, "1");
                            tv12.setBackgroundResource(R.color.salmon);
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
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(13, "1");
                            tv13.setBackgroundResource(R.color.salmon);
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
                        // The last tile follows the same toggle as tiles 10 to 13; once its flag
                        // and theirs are "1", the check below opens the dialog.
                        if (cambiarEstado(14).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(14, "1");
                            tv14.setBackgroundResource(R.color.salmon);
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
     * Returns the action for tile i from its current flag without changing it; the caller stores
     * the new flag. Example: flag "0" gives "cambiar1" and the listener stores "1"; the next tap
     * sees "1", gets "cambiar0" and stores "0".
     */
    private String cambiarEstado(int i) {
        return comprobacion.get(i).equals("0") ? "cambiar1" : "cambiar0";
    }

    /**
     * Starts from true and clears it when any of tiles 10 to 14 is still "0"; indices 0 to 9 are
     * visited but skipped. Example: 10 to 13 at "1" with 14 at "0" gives false, while all five at
     * "1" gives true whatever tiles 0 to 9 hold.
     */
    private boolean probarGanar() {
        boolean ganador = true;
        for (int i = 0; i < 15; i++) {
            if (i == 10 || i == 11 || i == 12 ||i ==13||i==14){
                if (comprobacion.get(i).equals("0"))
                    ganador = false;
            }

        }
        return ganador;
    }

    /**
     * Builds and shows a new dialog from the felicidades layout on each call; its only handled
     * control is the exit text.
     */
    public void ganador() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with no parent because the dialog, not the activity layout, hosts this view
        // once setView is called.
        View subView = inflater.inflate(R.layout.felicidades, null);

        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the activity, which then reaches onDestroy where the players and the
                // database are released.
                finish();
            }
        });

        builder.setView(subView);
        builder.create();
        // show() builds and displays the dialog; no cancelable setting is made, so back or an
        // outside tap can also close it and leave the exercise on screen.
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the players created in init and closes the database opened in onCreate; none of
        // these objects may be used after this point.
        instruccion.release();
        error.release();
        correcto.release();
        sqLiteDatabase.close();
    }
}
