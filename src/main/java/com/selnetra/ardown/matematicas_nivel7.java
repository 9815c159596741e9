/*
 * Runs one single-answer round of a picture quiz with a random round number from 1 to 3. That
 * number picks the pair of images shown and which of four text options counts as right. A tap on
 * any option first clears all colours and flags through regresarTodo, then sets the tapped
 * option's flag in comprobacion, plays the right or wrong sound and colours the option. hayGanador
 * then tests the flag of the round's right option. When that flag is set, ganador shows a dialog
 * whose exit view finishes the activity. Players and the database handle opened during setup are
 * released in onDestroy.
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

public class matematicas_nivel7 extends AppCompatActivity {

    ImageView im0,im1;
    /**
     * nivel, from 1 to 3, is fixed once in init and read by every listener and by hayGanador;
     * idioma holds the language code loaded from the database.
     */
    int nivel,idioma;
    TextView tv0,tv1,tv2,tv3;
    SQLiteDatabase sqLiteDatabase;
    Random numeroRandom;
    /**
     * Four "0" or "1" flags matching tv0 to tv3 by index; after any tap exactly one entry is "1".
     */
    ArrayList<String> comprobacion;
    /**
     * Created in init and released in onDestroy; none of them may be used once the activity is
     * destroyed.
     */
    MediaPlayer error,correcto,click,instruccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel7);

        im0 = findViewById(R.id.matematicas_nivel7_imv0);
        im1 = findViewById(R.id.matematicas_nivel7_imv1);

        tv0 = findViewById(R.id.matematicas_nivel7_tv0);
        tv1 = findViewById(R.id.matematicas_nivel7_tv1);
        tv2 = findViewById(R.id.matematicas_nivel7_tv2);
        tv3 = findViewById(R.id.matematicas_nivel7_tv3);

        // Opened here, read once in init for the language code and closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", MODE_PRIVATE, null);
        numeroRandom = new Random();

        // Must follow the view lookups, since init sets backgrounds and listeners on these views.
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; the sticky flag lets a swipe reveal them only for
        // a moment.
        int uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
        // Routes the hardware volume keys to the media stream the players use while this screen is
        // shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion = MediaPlayer.create(this, R.raw.matematicas_nivel7_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        click = MediaPlayer.create(this, R.raw.click);

        // Capacity alone creates no elements, so the loop adds four "0" entries; otherwise every
        // set call below would throw IndexOutOfBoundsException.
        comprobacion = new ArrayList<String>(4);
        for (int i=0;i<4;i++){
            comprobacion.add("0");
        }

        // nextInt(3) gives 0 to 2, so nivel is always 1, 2 or 3, each with its own image pair here
        // and its own right option in the listeners.
        nivel = numeroRandom.nextInt(3)+1;
        if (nivel==1){
            im0.setBackgroundResource(R.mipmap.sandia4);
            im1.setBackgroundResource(R.mipmap.sandia2);
        }
        else if(nivel==2){
            im0.setBackgroundResource(R.mipmap.sandia3);
            im1.setBackgroundResource(R.mipmap.sandia6);
        }
        else{
            im0.setBackgroundResource(R.mipmap.sandia);
            im1.setBackgroundResource(R.mipmap.sandia3);
        }

        // Reads the second column of the first idiomas row. A missing table, no rows, a null or a
        // non-numeric value throws and leaves the code at 1; the cursor is closed by
        // try-with-resources.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }

        // Listeners are attached only for code 1; any other code leaves the options without click
        // handling.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    /**
     * The right option is tv3 in round 1, tv0 in round 2 and tv2 in round 3, while tv1 is wrong in
     * every round. Each case's index must match the one hayGanador checks for the same round.
     */
    private void prepararJuegoEspanol() {
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        // Clearing has to happen before this option's flag is set; in the other
                        // order the new flag would be wiped before hayGanador reads it.
                        regresarTodo();
                        comprobacion.set(0,"1");
                        // Rewinding lets a fast repeat tap restart the sound from the start rather
                        // than continuing the playback already in progress.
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

        // Every round treats this option as wrong, so index 1 is never checked by hayGanador.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        regresarTodo();
                        comprobacion.set(1,"1");
                        error.seekTo(0);
                        error.start();
                        tv1.setBackgroundResource(R.color.rojo);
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

        // Right only in round 3; with nivel 3 a tap sets index 2, turns tv2 green and leads to
        // ganador.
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

        // Right only in round 1, setting index 3, the index hayGanador checks when nivel is 1.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (nivel){
                    case 1:
                        regresarTodo();
                        comprobacion.set(3,"1");
                        correcto.seekTo(0);
                        correcto.start();
                        tv3.setBackgroundResource(R.color.verde);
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
     * Resets all option colours to white and all flags to "0"; every tap starts here, so only the
     * latest tap stays marked.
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
     * Looks only at the right index for the current round, so it succeeds exactly when the last
     * tap was on the right option. For example, with nivel 1 and a tap on tv3, index 3 is "1" and
     * ganador runs.
     */
    public void hayGanador (){
        switch (nivel){
            case 1:
                if (comprobacion.get(3).equals("1")){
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
     * Shows the congratulation layout in an alert dialog, with its exit view wired to finish the
     * activity.
     */
    public void ganador(){
        correcto.start();
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        View subView = layoutInflater.inflate(R.layout.felicidades_matematicas, null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // This listener holds the only finish call in this class.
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
