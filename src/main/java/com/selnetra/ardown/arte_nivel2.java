/*
 * Runs a one-round picking game in which a random number from 1 to 4 picks one of four instrument
 * pictures, and the player must tap the matching tile among tv0 to tv3, in that order. onCreate
 * binds the views and opens the ArDown database. init then prepares the sounds, draws the target,
 * reads the language code and, for code 1, attaches the tile listeners. Each tap runs cambiarTodo,
 * marks and colors the tapped slot in comprobacion, and asks hayGanador whether that slot belongs
 * to numero. A match calls ganador, which plays the instrument and shows a dialog whose exit
 * button ends the activity.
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

public class arte_nivel2 extends AppCompatActivity {
    /**
     * One flag per tile, "0" or "1", indexed like tv0 to tv3. After any tap only the tapped index
     * holds "1", because cambiarTodo clears all four flags first.
     */
    ArrayList<String> comprobacion;
    MediaPlayer correcto, error, instrumento1, instrumento2, instrumento3, instrumento4, instruccion;
    /**
     * numero is the target in 1 to 4 and stays fixed for the activity's life, so tile index
     * numero-1 is the correct one. idioma holds the language code read from the database.
     */
    int idioma, numero;
    Random numeroRandom;
    TextView im, tv0, tv1, tv2, tv3;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel2);

        im = findViewById(R.id.arte_nivel2_im0);
        tv0 = findViewById(R.id.arte_nivel2_tv0);
        tv1 = findViewById(R.id.arte_nivel2_tv1);
        tv2 = findViewById(R.id.arte_nivel2_tv2);
        tv3 = findViewById(R.id.arte_nivel2_tv3);

        // Opened here so init can read the idiomas table; it is closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE ,null);

        numeroRandom = new Random();

        init();
    }

    private void init(){
        // Hides the navigation and status bars; with the sticky flag, a swipe shows them only
        // briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);
        // Makes the hardware volume keys adjust the media stream that these MediaPlayer clips play
        // on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // It plays to its end over the game and is released in onDestroy.
        instruccion = MediaPlayer.create(this, R.raw.arte_nivel2_instruccion);
        instruccion.start();

        getWindow().setSoftInputMode( WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);//para que no aparezca el teclado

        // Every player is created once and reused by the listeners. Each is released in onDestroy,
        // so none may be used after that.
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        // instrumento1 to instrumento4 follow numero 1 to 4 in the same order as the pictures
        // chosen below and the cases in ganador.
        instrumento1=MediaPlayer.create(this, R.raw.sonido_arpa);
        instrumento2=MediaPlayer.create(this, R.raw.sonido_bateria);
        instrumento3=MediaPlayer.create(this, R.raw.sonido_flauta);
        instrumento4=MediaPlayer.create(this, R.raw.sonido_guitarra);

        // Filled with four "0" entries so the set(i, ...) calls stay in bounds, since set on an
        // empty list would throw.
        comprobacion = new ArrayList<String>(4);

        for(int i = 0; i < 4; i++){
            comprobacion.add("0");
        }

        // nextInt(4) yields 0 to 3, so numero is 1 to 4; for example, 0 becomes 1 and shows the
        // arpa picture.
        numero = numeroRandom.nextInt(4)+1;

        // The final else covers numero 4, the only value left after 1 to 3.
        if(numero==1){
            im.setBackgroundResource(R.mipmap.arpa);
        }else if(numero==2){
            im.setBackgroundResource(R.mipmap.bateria);
        }else if(numero==3){
            im.setBackgroundResource(R.mipmap.flauta);
        }else{
            im.setBackgroundResource(R.mipmap.guitarra);
        }

        // Try-with-resources closes the cursor even when reading fails.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)){
            c.moveToFirst();

            // Takes the second column of the first row as the language code. An empty table makes
            // getString throw, and a non-numeric value makes parseInt throw; both are caught
            // below.
            idioma=Integer.parseInt(c.getString(1));
        }catch (Exception e){
            // Any failure, including a missing idiomas table, falls back to code 1.
            idioma=1;
        }

        // Only code 1 attaches the tile listeners; for any other code the tiles get no click
        // handlers.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;

            default:
                break;
        }
    }

    /**
     * Wires the four tiles, each listener branching on numero. The tile whose index equals
     * numero-1 turns verde without sound, and any other tile turns rosa and plays the error clip.
     * Every branch then marks its own slot and calls hayGanador.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With numero 1, tv0 is the match, so case 1 here takes the green path.
                switch(numero){
                    case 1://arpa
                        // Clearing first leaves only this tile colored and flagged.
                        cambiarTodo();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    case 2://bateria
                        cambiarTodo();
                        // Rewinds so each wrong tap plays the error clip from its start.
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.rosa);
                        // On a wrong tile this finds slot numero-1 still "0" and does nothing.
                        hayGanador();
                        break;

                    case 3://flauta
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 4://guitarra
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

        // For tv1 the green branch is case 2, because its index 1 equals numero-1 only when numero
        // is 2.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(numero){
                    case 1://arpa
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 2://bateria
                        cambiarTodo();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    case 3://flauta
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 4://guitarra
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

        // For tv2 only case 3 is the green branch.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(numero){
                    case 1://arpa
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 2://bateria
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 3://flauta
                        cambiarTodo();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;

                    case 4://guitarra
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

        // For tv3 only case 4 is the green branch.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch(numero){
                    case 1://arpa
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 2://bateria
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 3://flauta
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;

                    case 4://guitarra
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
     * Resets every flag to "0" and every tile to blanco. The listeners call it before marking, so
     * earlier taps leave no flag or color behind.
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
     * Reports a win only when the flag at index numero-1 is "1". Each tap clears the flags and
     * then sets its own slot, so this holds exactly when the tapped tile is the target. With
     * numero 3, tapping tv2 wins; tapping tv0 sets slot 0 and leaves slot 2 at "0".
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
     * Plays the target instrument's sound and shows the congratulation dialog built from
     * felicidades_arte.
     */
    public void ganador(){
        switch(numero){
            case 1://arpa
                instrumento1.start();
                break;

            case 2://bateria
                instrumento2.start();
                break;

            case 3://flauta
                instrumento3.start();
                break;

            case 4://guitarra
                instrumento4.start();
                break;

            default:
                break;
        }

        LayoutInflater li = LayoutInflater.from(this);    //se obtienen los views de felicidades_arte
        // Inflated with no parent because the dialog supplies the container once setView is
        // called.
        View subView = li.inflate(R.layout.felicidades_arte, null);
        TextView salir = subView.findViewById(R.id.felicidades_arte_tv_salir);
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

        // The exit tile stops all four instrument players, not only the one started, then finishes
        // the activity.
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

        // show builds the dialog from this builder and displays it.
        alertDialogBuilder.setView(subView);
        alertDialogBuilder.create();
        alertDialogBuilder.show();
    }

    /**
     * Runs after the exit tile's finish or any other teardown, freeing the native resources held
     * by every player.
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
        // The database is closed last; the cursor was already closed inside init.
        sqLiteDatabase.close();
    }
}
