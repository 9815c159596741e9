/*
 * Runs one single-answer round of a picture quiz. On creation it picks a random round number from
 * 1 to 3, shows that round's pair of images, and wires four text options so that a tap marks and
 * colours only the option that was tapped. Every tap follows the same sequence: regresarTodo
 * clears all colours and flags, the tapped option's flag in comprobacion is set and its sound
 * plays, then hayGanador checks the flag of that round's right option. If that flag is set,
 * ganador opens a dialog whose exit view finishes the activity. The media players and the database
 * opened during setup are released in onDestroy.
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
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class matematicas_nivel6 extends AppCompatActivity {

    ImageView im0,im1;
    /**
     * nivel is the round chosen in init, from 1 to 3, and decides both the images and which option
     * counts as right; idioma is the language code read from the database.
     */
    int nivel,idioma;
    TextView tv0,tv1,tv2,tv3;
    SQLiteDatabase sqLiteDatabase;
    Random numeroRandom;
    /**
     * One "0" or "1" flag per option, indexed 0 to 3 in the same order as tv0 to tv3; after any
     * tap exactly one entry is "1".
     */
    ArrayList<String> comprobacion;
    /**
     * All four players are created in init and released in onDestroy, so none of them may be used
     * after the activity is destroyed.
     */
    MediaPlayer error,correcto,click,instruccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel6);

        im0 = findViewById(R.id.matematicas_nivel6_imv0);
        im1 = findViewById(R.id.matematicas_nivel6_imv1);

        tv0 = findViewById(R.id.matematicas_nivel6_tv0);
        tv1 = findViewById(R.id.matematicas_nivel6_tv1);
        tv2 = findViewById(R.id.matematicas_nivel6_tv2);
        tv3 = findViewById(R.id.matematicas_nivel6_tv3);

        // The same handle is read in init for the language setting and closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", MODE_PRIVATE, null);
        numeroRandom = new Random();

        // init must run after every view lookup above, because it sets backgrounds and click
        // listeners on those views.
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; with the sticky immersive flag, a swipe shows them
        // only briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // Makes the hardware volume keys adjust media volume, the stream these players use, while
        // this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion = MediaPlayer.create(this, R.raw.matematicas_nivel6_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        click = MediaPlayer.create(this, R.raw.click);

        // The constructor argument only reserves capacity and creates no elements, so the loop
        // must add four entries; without them, the later set calls would throw
        // IndexOutOfBoundsException.
        comprobacion = new ArrayList<String>(4);
        for (int i=0;i<4;i++){
            comprobacion.add("0");
        }

        // nextInt(3) yields 0 to 2, so nivel is 1, 2 or 3; each value selects one image pair below
        // and one right option in the listeners and in hayGanador.
        nivel = numeroRandom.nextInt(3)+1;
        if (nivel==1){
            im0.setBackgroundResource(R.mipmap.manzana3);
            im1.setBackgroundResource(R.mipmap.manzana2);
        }
        else if(nivel==2){
            im0.setBackgroundResource(R.mipmap.manzana2);
            im1.setBackgroundResource(R.mipmap.manzana1);
        }
        else{
            im0.setBackgroundResource(R.mipmap.manzana4);
            im1.setBackgroundResource(R.mipmap.manzana3);
        }

        // Takes the second column of the first row of idiomas as the language code.
        // Try-with-resources closes the cursor. A missing table, an empty cursor, a null or a
        // non-numeric value all throw and fall back to 1.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }

        // Only code 1 attaches click listeners; for any other code the four options stay without
        // listeners.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    /**
     * Attaches one listener per option. The right option is tv1 in round 1, tv0 in round 2 and tv2
     * in round 3; tv3 is wrong in every round. These choices must match the indexes checked in
     * hayGanador, or a green tap would never open the dialog.
     */
    private void prepararJuegoEspanol() {
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        // The reset must come before setting this option's flag; in the reverse
                        // order the reset would erase the new flag and hayGanador would never see
                        // it.
                        regresarTodo();
                        comprobacion.set(0,"1");
                        // Rewinding first makes a quick repeat tap restart the sound from its
                        // beginning instead of letting the current playback simply continue.
                        error.seekTo(0);
                        error.start();
                        tv0.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(0,"1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv0.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(0,"1");
                        error.seekTo(0);
                        error.start();
                        tv0.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                }

            }

        });

        // Right only in round 1, where it sets index 1, the index hayGanador checks for that
        // round.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        regresarTodo();
                        comprobacion.set(1,"1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv1.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(1,"1");
                        error.seekTo(0);
                        error.start();
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(1,"1");
                        error.seekTo(0);
                        error.start();
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                }

            }

        });

        // Right only in round 3; for example, when nivel is 3 a tap sets index 2, turns tv2 green
        // and lets hayGanador call ganador.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        regresarTodo();
                        comprobacion.set(2,"1");
                        error.seekTo(0);
                        error.start();
                        tv2.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(2,"1");
                        error.seekTo(0);
                        error.start();
                        tv2.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(2,"1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv2.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                }

            }

        });

        // In every round this option plays the error sound and turns red, so its flag at index 3
        // never satisfies hayGanador.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        regresarTodo();
                        comprobacion.set(3,"1");
                        error.seekTo(0);
                        error.start();
                        tv3.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        comprobacion.set(3,"1");
                        error.seekTo(0);
                        error.start();
                        tv3.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        comprobacion.set(3,"1");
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
     * Puts every option back to white and every flag back to "0". Each tap calls it first, which
     * is why only the latest tap is ever marked.
     */
    public void regresarTodo(){
        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
        tv3.setBackgroundResource(R.color.blanco);
        for (int i=0;i<4;i++){
            comprobacion.set(i,"0");
        }
    }

    /**
     * Checks only the right option's index for the current round. Because regresarTodo leaves a
     * single flag set, this amounts to asking whether the last tap was correct. For example, with
     * nivel 2 and a tap on tv0, index 0 is "1" and ganador runs.
     */
    public void hayGanador (){
        switch (nivel){
            case 1:
                if (comprobacion.get(1).equals("1")){
                    ganador();
                }
                break;
            case 2:
                if (comprobacion.get(0).equals("1")){
                    ganador();
                }
                break;
            case 3:
                if (comprobacion.get(2).equals("1")){
                    ganador();
                }
                break;
        }
    }
    /**
     * Inflates the congratulation layout into an alert dialog and ties its exit view to finishing
     * the activity.
     */
    public void ganador(){
        correcto.start();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View subView = layoutInflater.inflate(R.layout.felicidades_matematicas, null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // In this class, finish is called only from this listener.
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
        error.release();
        correcto.release();
        click.release();
        sqLiteDatabase.close();
    }
}
