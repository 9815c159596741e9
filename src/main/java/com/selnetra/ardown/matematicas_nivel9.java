/*
 * Runs a four-choice round. onCreate picks one of three rounds at random and shows that round's
 * pair of pear images, then waits for a tap on one of four TextViews. A tap clears every highlight
 * and flag through regresarTodo, records itself in comprobacion, plays the correct or error sound,
 * turns green or red, and asks hayGanador whether the round is won. The winning slot is tv3 in
 * round 1, tv0 in round 2 and tv2 in round 3. A win makes ganador show a dialog whose exit text
 * closes the activity.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class matematicas_nivel9 extends AppCompatActivity {
    /**
     * nivel holds the chosen round, 1 to 3; idioma holds the stored language code, or 1 when it
     * cannot be read.
     */
    int nivel, idioma;
    ImageView im0, im1;
    TextView tv0, tv1, tv2, tv3;
    SQLiteDatabase sqLiteDatabase;
    Random numeroRandom;
    /**
     * Holds one "0"/"1" flag per TextView, indexed in tv0..tv3 order; because each tap clears all
     * flags first, at most one is "1".
     */
    ArrayList<String> comprobacion;
    /**
     * Each player is created in init and released in onDestroy; the feedback players are rewound
     * to 0 before every start so quick repeated taps restart the sound.
     */
    MediaPlayer correcto, error, click, instruccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel9);
        im0 = findViewById(R.id.matematicas_nivel9_imv0);
        im1 = findViewById(R.id.matematicas_nivel9_imv1);
        tv0 = findViewById(R.id.matematicas_nivel9_tv0);
        tv1 = findViewById(R.id.matematicas_nivel9_tv1);
        tv2 = findViewById(R.id.matematicas_nivel9_tv2);
        tv3 = findViewById(R.id.matematicas_nivel9_tv3);
        // Must be open before init runs, because init queries the idiomas table.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);
        numeroRandom = new Random();
        // Runs after every view lookup, because init writes to im0/im1 and sets listeners on
        // tv0..tv3.
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; the sticky flag brings them back only briefly
        // after a swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Routes the volume keys to the music stream used by the players.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion = MediaPlayer.create(this, R.raw.matematicas_nivel9_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        click = MediaPlayer.create(this, R.raw.click);
        // The list starts empty despite the capacity 4, so the loop must add four "0" entries
        // before any set call can succeed.
        comprobacion = new ArrayList<String>(4);
        for (int i = 0; i < 4; i++)
            comprobacion.add("0");
        // nivel becomes nextInt(3) + 1: a draw of 0 gives round 1 with the pera2/pera2 pair, and a
        // draw of 1 gives round 2 with pera5/pera3.
        nivel = (numeroRandom.nextInt(3)) + 1;
        if (nivel == 1) {
            im0.setBackgroundResource(R.mipmap.pera2);
            im1.setBackgroundResource(R.mipmap.pera2);
        } else if (nivel == 2) {
            im0.setBackgroundResource(R.mipmap.pera5);
            im1.setBackgroundResource(R.mipmap.pera3);
        } else {
            im0.setBackgroundResource(R.mipmap.pera6);
            im1.setBackgroundResource(R.mipmap.pera5);
        }
        // Reads the language code from column 1 of the first row. A missing table, an empty table
        // (getString after a failed moveToFirst) or non-numeric text all throw and set the code to
        // 1; the cursor is closed in every case.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        } catch (Exception e) {
            idioma = 1;
        }
        // The handlers are attached only for code 1; any other value leaves the TextViews without
        // listeners.
        switch (idioma) {
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    /**
     * Each handler clears everything, sets its own flag, plays feedback, colours itself and then
     * checks for a win, in that order, so only the latest tap stays highlighted. The green choice
     * is tv0 in round 2, tv2 in round 3 and tv3 in round 1; all other choices are red.
     */
    private void prepararJuegoEspanol() {
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel) {
                    case 1:
                        regresarTodo();
                        comprobacion.set(0, "1");
                        error.seekTo(0);
                        error.start();
                        tv0.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(0, "1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv0.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(0, "1");
                        error.seekTo(0);
                        error.start();
                        tv0.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                }
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // tv1 is wrong in every round, so all three branches do the same thing.
                switch (nivel) {
                    case 1:
                        regresarTodo();
                        comprobacion.set(1, "1");
                        error.seekTo(0);
                        error.start();
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(1, "1");
                        error.seekTo(0);
                        error.start();
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(1, "1");
                        error.seekTo(0);
                        error.start();
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel) {
                    case 1:
                        regresarTodo();
                        comprobacion.set(2, "1");
                        error.seekTo(0);
                        error.start();
                        tv2.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(2, "1");
                        error.seekTo(0);
                        error.start();
                        tv2.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(2, "1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv2.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel) {
                    case 1:
                        regresarTodo();
                        comprobacion.set(3, "1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv3.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(3, "1");
                        error.seekTo(0);
                        error.start();
                        tv3.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(3, "1");
                        error.seekTo(0);
                        error.start();
                        tv3.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                }
            }
        });
    }

    /**
     * Paints all four TextViews white and sets every flag back to "0"; each tap calls it first.
     */
    public void regresarTodo() {
        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
        tv3.setBackgroundResource(R.color.blanco);
        for (int i = 0; i < 4; i++)
            comprobacion.set(i, "0");
    }

    /**
     * Checks just the flag of the round's correct TextView: index 3 for round 1, 0 for round 2 and
     * 2 for round 3. For example, in round 2 a tap on tv3 sets only index 3, so index 0 stays "0"
     * and ganador is not called.
     */
    public void hayGanador() {
        switch (nivel) {
            case 1:
                if (comprobacion.get(3).equals("1"))
                    ganador();
                break;
            case 2:
                if (comprobacion.get(0).equals("1"))
                    ganador();
                break;
            case 3:
                if (comprobacion.get(2).equals("1"))
                    ganador();
                break;
        }
    }

    /**
     * Plays correcto from wherever it currently is and shows a dialog built from
     * felicidades_matematicas; the exit text inside it calls finish.
     */
    public void ganador() {
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_matematicas, null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setView(subView);
        builder.create();
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        click.release();
        sqLiteDatabase.close();
    }
}
