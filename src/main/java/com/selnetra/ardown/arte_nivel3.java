/*
 * Runs the same one-round picking game as arte_nivel2, with piano, saxofon, trompeta and violin. A
 * random numero from 1 to 4 picks the picture shown in im, and tile tv0 to tv3 at index numero-1
 * is the right answer. onCreate binds views and opens the ArDown database before init loads
 * sounds, picks the target and, when the stored language code is 1, installs the tile listeners.
 * Each tap clears the state through cambiarTodo, flags and colors the tapped tile, and calls
 * hayGanador. That call hands off to ganador on a match, which plays the instrument and offers an
 * exit dialog.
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
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class arte_nivel3 extends AppCompatActivity {
    /**
     * Four "0"/"1" flags matching tv0 to tv3. cambiarTodo resets them before each mark, so at most
     * one is "1".
     */
    ArrayList<String> comprobacion;
    MediaPlayer correcto, error, instrumento1, instrumento2, instrumento3, instrumento4, instruccion;
    /**
     * numero, 1 to 4, is drawn once in init and never redrawn. idioma is the language code from
     * the idiomas table.
     */
    int idioma, numero;
    Random numeroRandom;
    TextView im, tv0, tv1, tv2, tv3;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel3);

        im = findViewById(R.id.arte_nivel3_im0);
        tv0 = findViewById(R.id.arte_nivel3_tv0);
        tv1 = findViewById(R.id.arte_nivel3_tv1);
        tv2 = findViewById(R.id.arte_nivel3_tv2);
        tv3 = findViewById(R.id.arte_nivel3_tv3);

        // Read once in init for the language code and closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE ,null);

        numeroRandom = new Random();

        init();
    }

    private void init(){
        // Hides the system bars in sticky immersive mode, so they reappear only briefly on a
        // swipe.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        // Routes the volume keys to the music stream these clips use.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Plays the arte_nivel2 instruction clip; the player is released in onDestroy.
        instruccion = MediaPlayer.create(this, R.raw.arte_nivel2_instruccion);
        instruccion.start();

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//para que no aparezca el teclado

        // Created once and shared by all four listeners; released in onDestroy.
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        // The order piano, saxofon, trompeta, violin matches numero 1 to 4, the pictures below and
        // the cases in ganador.
        instrumento1=MediaPlayer.create(this, R.raw.sonido_piano);
        instrumento2=MediaPlayer.create(this, R.raw.sonido_saxofon);
        instrumento3=MediaPlayer.create(this, R.raw.sonido_trompeta);
        instrumento4=MediaPlayer.create(this, R.raw.sonido_violin);

        // Starts with four "0" entries so later set(i, ...) calls for i in 0 to 3 stay within the
        // list.
        comprobacion = new ArrayList<String>(4);

        for(int i = 0; i < 4; i++){
            comprobacion.add("0");
        }

        // The range 0 to 3 shifts to 1 to 4; a draw of 2 gives numero 3 and the trompeta picture.
        numero = numeroRandom.nextInt(4)+1;

        // Anything other than 1, 2 or 3, which can only be 4, shows the violin.
        if(numero==1){
            im.setBackgroundResource(R.mipmap.piano);
        }else if(numero==2){
            im.setBackgroundResource(R.mipmap.saxofon);
        }else if(numero==3){
            im.setBackgroundResource(R.mipmap.trompeta);
        }else{
            im.setBackgroundResource(R.mipmap.violin);
        }

        // The resource block closes the cursor whether or not the read succeeds.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)){
            c.moveToFirst();

            // Column index 1 of the first row is parsed as the code. An empty result or
            // non-numeric text throws and is handled below.
            idioma=Integer.parseInt(c.getString(1));
        }catch (Exception e){
            // Defaults to 1 on any exception, so a missing table still gives the listeners.
            idioma=1;
        }

        // Listeners are attached only for code 1; other codes leave the tiles inert.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;

            default:
                break;
        }
    }

    /**
     * Installs one listener per tile. Inside each, the case whose number is the tile index plus
     * one is the match: it colors the tile verde with no sound. Every other case colors it rosa
     * and plays error. All cases flag their own slot and then check for a winner.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv0 matches only when numero is 1 (piano).
                switch(numero){
                    case 1://piano
                        // Wipes the previous tap's color and flag before this tile is marked.
                        cambiarTodo();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    case 2://saxofon
                        cambiarTodo();
                        // seekTo(0) restarts the clip from the beginning on every wrong tap.
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.rosa);
                        // The check fails here because slot numero-1 is still "0".
                        hayGanador();
                        break;

                    case 3://trompeta
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 4://violin
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    default:
                        break;
                }
            }
        });

        // tv1 matches only when numero is 2 (saxofon).
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(numero){
                    case 1://piano
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 2://saxofon
                        cambiarTodo();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    case 3://trompeta
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 4://violin
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    default:
                        break;
                }
            }
        });

        // tv2 matches only when numero is 3 (trompeta).
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(numero){
                    case 1://piano
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 2://saxofon
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 3://trompeta
                        cambiarTodo();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    case 4://violin
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    default:
                        break;
                }
            }
        });

        // tv3 matches only when numero is 4 (violin).
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(numero){
                    case 1://piano
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 2://saxofon
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 3://trompeta
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 4://violin
                        cambiarTodo();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    default:
                        break;
                }
            }
        });
    }

    /**
     * Sets all four flags back to "0" and all tiles to blanco, so a tap never leaves an earlier
     * selection marked.
     */
    public void cambiarTodo(){
        for(int i = 0; i < 4; i++){
            comprobacion.set(i,"0");
        }

        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
        tv3.setBackgroundResource(R.color.blanco);
    }

    /**
     * Checks slot numero-1 for "1". As each tap first clears everything, this is true only for the
     * target tile. With numero 4, tapping tv3 sets slot 3 and wins, while tapping tv1 sets slot 1
     * and leaves slot 3 at "0".
     */
    public void hayGanador(){
        switch(numero){
            case 1:
                if(comprobacion.get(0).equals("1")){
                    ganador();
                }
                break;

            case 2:
                if(comprobacion.get(1).equals("1")){
                    ganador();
                }
                break;

            case 3:
                if(comprobacion.get(2).equals("1")){
                    ganador();
                }
                break;

            case 4:
                if(comprobacion.get(3).equals("1")){
                    ganador();
                }
                break;

            default:
                break;
        }
    }

    /**
     * Starts the winning instrument's sound, then shows the felicidades_arte dialog.
     */
    public void ganador(){
        switch(numero){
            case 1://piano
                instrumento1.start();
                break;

            case 2://saxofon
                instrumento2.start();
                break;

            case 3://trompeta
                instrumento3.start();
                break;

            case 4://violin
                instrumento4.start();
                break;

            default:
                break;
        }

        LayoutInflater li = LayoutInflater.from(this);    //se obtienen los views de felicidades_arte
        // No parent is passed; the dialog hosts the view after setView.
        View subView = li.inflate(R.layout.felicidades_arte, null);
        TextView salir = subView.findViewById(R.id.felicidades_arte_tv_salir);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // Exit stops every instrument player, including those never started, and finishes the
        // activity.
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                instrumento1.stop();
                instrumento2.stop();
                instrumento3.stop();
                instrumento4.stop();
                finish();
            }
        });

        // The inflated view becomes the dialog body before show builds and displays it.
        alertDialogBuilder.setView(subView);
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Frees every MediaPlayer when the activity is torn down, after exit or otherwise.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        instrumento1.release();
        instrumento2.release();
        instrumento3.release();
        instrumento4.release();
        // Closing the database comes after the players; the cursor from init was already closed.
        sqLiteDatabase.close();
    }
}
