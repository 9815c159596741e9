/*
 * Runs a listening game. One of three instrument sounds (saxophone, trumpet and flute resources)
 * is picked at random, and the player plays it with the sound button and taps the matching one of
 * three option panels. onCreate binds the views and opens the local database, then init builds all
 * MediaPlayers, draws the answer into numero, reads the language code and wires the listeners. An
 * option tap resets every panel with regresarTodo, flags and colors the tapped one, and calls
 * hayGanador, which opens the ganador dialog when the flagged slot is the one numero selects.
 * onDestroy frees every player and the database.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Random;

public class arte_nivel5 extends AppCompatActivity {

    /**
     * Opened in onCreate and closed in onDestroy; its only use here is reading the language row.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Language code from the idiomas table; only 1 leads to a wired game.
     */
    int idioma;
    Random numeroRandom;
    TextView sonido;
    LinearLayout opcion0;
    LinearLayout opcion1;
    LinearLayout opcion2;
    /**
     * The answer, from 1 to 3: it picks the instrument the sound button plays and the correct
     * option (1 is opcion0, 2 is opcion1, 3 is opcion2).
     */
    int numero;
    MediaPlayer instrumento0;
    MediaPlayer instrumento1;
    MediaPlayer instrumento2;
    /**
     * One "0"/"1" flag per option panel at indexes 0 to 2; because regresarTodo clears them before
     * each mark, at most one is "1" at a time.
     */
    ArrayList<String> comprobacion;
    MediaPlayer correcto;
    MediaPlayer error;
    MediaPlayer instruccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel5);

        opcion0 = findViewById(R.id.arte_nivel5_l0);
        opcion1 = findViewById(R.id.arte_nivel5_l1);
        opcion2 = findViewById(R.id.arte_nivel5_l2);
        sonido = findViewById(R.id.arte_nivel5_sonido);

        // init queries the idiomas table in this database, so the name has to match wherever the
        // language is saved.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);


        numeroRandom = new Random();
        // Depends on the views and numeroRandom assigned above.
        init();
    }

    private void init(){
/////////////Variables de inicio. El nombre explica mucho su uso.
        //Para ocultar la NavigationBar
        View decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe reveal the bars briefly and then hides them again while
        // keeping these flags.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Volume keys then control the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ////Iniciando instrucciones...
        instruccion = MediaPlayer.create(this, R.raw.arte_nivel4_instruccion);
        // The instructions play immediately, before the listeners are attached.
        instruccion.start();
        ////Fin de Iniciando instrucciones...

        //Evitando que el teclado de entrada se active al iniciar la Activity
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Inicializando los mediaPlayers con sonidos
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        instrumento0 = MediaPlayer.create(this, R.raw.sonido_saxofon);
        instrumento1 = MediaPlayer.create(this, R.raw.sonido_trompeta);
        instrumento2 = MediaPlayer.create(this, R.raw.sonido_flauta);



        // Three "0" entries are added so the later set calls have valid indexes; calling set on an
        // empty list would throw.
        comprobacion = new ArrayList<>(3);
        for(int i =0;i<3;i++){
            comprobacion.add("0");
        }
        // nextInt(3) returns 0 to 2, so numero is 1 to 3; for example, a draw of 0 gives numero 1,
        // so the saxophone player and opcion0 become the answer.
        numero = numeroRandom.nextInt(3)+1;
        // Must run after the three instrument players exist.
        prepararSonidos();
///////////////////Fin de variables de inicio//////////////////////////////////////////////////////////////////////

            try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)) {
                // Takes the second column of the first row as the language code; an empty table, a
                // missing table or a non-numeric value each throw and reach the catch.
                c.moveToFirst();
                idioma = Integer.parseInt(c.getString(1));
            }catch (Exception e){
                // Every failure falls back to 1, so the listeners still get attached.
                idioma = 1;
            }

            // Only code 1 is handled; any other code leaves every view without a click handler.
            switch (idioma){
                case 1:
                    prepararJuegoEspanol();
                    break;
            }
    }

    /**
     * Wires the sound button and the three option panels; each handler reads numero when it is
     * tapped.
     */
    private void prepararJuegoEspanol(){
        sonido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the instrument numero selects: pause if it is playing, otherwise rewind
                // to 0 and start, so a replay always begins at the start.
                switch (numero){
                    case 1:
                        if(instrumento0.isPlaying()) {
                            instrumento0.pause();
                        }
                        else{
                            instrumento0.seekTo(0);
                            instrumento0.start();
                        }
                        break;
                    case 2:
                        if(instrumento1.isPlaying()) {
                            instrumento1.pause();
                        }
                        else{
                            instrumento1.seekTo(0);
                            instrumento1.start();
                        }
                        break;
                    case 3:
                        if(instrumento2.isPlaying()) {
                            instrumento2.pause();
                        }
                        else{
                            instrumento2.seekTo(0);
                            instrumento2.start();
                        }
                        break;
                }
            }
        });

        opcion0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            // Option 0 wins only when numero is 1 (green and the correct sound), otherwise pink
            // and the error sound; its flag is set to "1" either way, and hayGanador checks
            // whether that flag is the one numero points at.
            switch (numero){
                case 1:
                    // Clearing comes before marking; calling regresarTodo after the set would wipe
                    // the flag just written.
                    regresarTodo();
                    correcto.seekTo(0);
                    correcto.start();
                    comprobacion.set(0,"1");
                    opcion0.setBackgroundResource(R.color.verde);
                    hayGanador();
                    break;
                case 2:
                    regresarTodo();
                    error.seekTo(0);
                    error.start();
                    comprobacion.set(0,"1");
                    opcion0.setBackgroundResource(R.color.rosa);
                    hayGanador();
                    break;
                case 3:
                    regresarTodo();
                    error.seekTo(0);
                    error.start();
                    comprobacion.set(0,"1");
                    opcion0.setBackgroundResource(R.color.rosa);
                    hayGanador();
                    break;
            }
            }
        });

        opcion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 1 wins only when numero is 2; this is the same sequence as option 0,
                // using flag index 1.
                switch (numero){
                    case 1:
                        regresarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        opcion1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        correcto.seekTo(0);
                        correcto.start();
                        comprobacion.set(1,"1");
                        opcion1.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        opcion1.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                }
            }
        });

        opcion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Option 2 wins only when numero is 3; this is the same sequence, using flag index
                // 2.
                switch (numero){
                    case 1:
                        regresarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        opcion2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                    case 2:
                        regresarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        opcion2.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                    case 3:
                        regresarTodo();
                        correcto.seekTo(0);
                        correcto.start();
                        comprobacion.set(2,"1");
                        opcion2.setBackgroundResource(R.color.verde);
                        hayGanador();
                        break;
                }
            }
        });
    }

    /**
     * Paints all panels madera and zeroes all flags, leaving the caller to mark only the panel
     * just tapped.
     */
    private void regresarTodo(){
        opcion0.setBackgroundResource(R.color.madera);
        opcion1.setBackgroundResource(R.color.madera);
        opcion2.setBackgroundResource(R.color.madera);
        for(int i =0; i<3;i++){
            comprobacion.set(i,"0");
        }
    }

    /**
     * Looks at index numero - 1. For example, with numero 2 a tap on opcion1 sets index 1 and
     * ganador runs; a tap on opcion2 leaves index 1 at "0", so nothing happens.
     */
    public void hayGanador(){
        switch (numero){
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
        }
    }

    /**
     * Starts and at once pauses every instrument player, so each one is paused before the sound
     * button is first tapped.
     */
    private void prepararSonidos(){
        instrumento0.start();
        instrumento0.pause();
        instrumento1.start();
        instrumento1.pause();
        instrumento2.start();
        instrumento2.pause();
    }

    /**
     * Plays the correct sound and shows the congratulations layout in a dialog; its salir text
     * closes the level.
     */
    public void ganador(){
        correcto.start();
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.felicidades_arte, null);
        TextView salir = subView.findViewById(R.id.felicidades_arte_tv_salir);
        AlertDialog.Builder ad = new AlertDialog.Builder(this);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stopping the instruments before finish keeps any sound from playing on while the
                // activity closes; onDestroy releases them afterwards.
                instrumento0.stop();
                instrumento1.stop();
                instrumento2.stop();
                finish();
            }
        });
        ad.setView(subView);
        ad.create();
        ad.show();
    }

    @Override
    protected void onDestroy() {
        // Frees every player made in init and closes the database; none of them may be touched
        // after this.
        super.onDestroy();
        instruccion.release();
        instrumento0.release();
        instrumento1.release();
        instrumento2.release();
        correcto.release();
        error.release();
        sqLiteDatabase.close();
    }
}
