/*
 * Runs a listening game. One of three instrument sounds (harp, guitar and piano resources) is
 * picked at random, and the player hears it through the sound button and taps the matching one of
 * three option panels. onCreate binds the views and opens the local database, then init creates
 * every MediaPlayer, draws the answer into numero, reads the language setting and wires the click
 * handlers. Each option tap clears all panels through regresarTodo, marks and colors its own slot,
 * and asks hayGanador whether that slot is the one numero points at; a hit opens the
 * congratulations dialog from ganador. onDestroy releases every player and closes the database.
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

public class arte_nivel4 extends AppCompatActivity {

    /**
     * Opened in onCreate on the "ArDown" database and closed in onDestroy; here it is only used to
     * read the language row.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Language code read from the idiomas table; 1 selects the only game setup that is wired.
     */
    int idioma;
    Random numeroRandom;
    TextView sonido;
    LinearLayout opcion0;
    LinearLayout opcion1;
    LinearLayout opcion2;
    /**
     * The answer, from 1 to 3: it chooses which instrument the sound button plays and which option
     * counts as right (1 maps to opcion0, 2 to opcion1, 3 to opcion2).
     */
    int numero;
    MediaPlayer instrumento0;
    MediaPlayer instrumento1;
    MediaPlayer instrumento2;
    /**
     * Three "0"/"1" flags, one per option panel, indexed 0 to 2; after any tap at most one is "1",
     * because regresarTodo clears them first.
     */
    ArrayList<String> comprobacion;
    MediaPlayer correcto;
    MediaPlayer error;
    MediaPlayer instruccion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel4);

        opcion0 = findViewById(R.id.arte_nivel4_l0);
        opcion1 = findViewById(R.id.arte_nivel4_l1);
        opcion2 = findViewById(R.id.arte_nivel4_l2);
        sonido = findViewById(R.id.arte_nivel4_sonido);

        // init reads the idiomas table from this database, so the name must match the one used to
        // store the language.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);


        numeroRandom = new Random();
        // init uses the views and numeroRandom set above, so it must run after them.
        init();
    }

    private void init(){
/////////////Variables de inicio. El nombre explica mucho su uso.
        //Para ocultar la NavigationBar
        View decorView = getWindow().getDecorView();
        // With IMMERSIVE_STICKY, a swipe shows the bars briefly and they hide again without these
        // flags being cleared.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Hardware volume keys then adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        ////Iniciando instrucciones...
        instruccion = MediaPlayer.create(this, R.raw.arte_nivel4_instruccion);
        // The spoken instructions start as soon as the screen opens, before any listener exists.
        instruccion.start();
        ////Fin de Iniciando instrucciones...

        //Evitando que el teclado de entrada se active al iniciar la Activity
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //Inicializando los mediaPlayers con sonidos
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        instrumento0 = MediaPlayer.create(this, R.raw.sonido_arpa);
        instrumento1 = MediaPlayer.create(this, R.raw.sonido_guitarra);
        instrumento2 = MediaPlayer.create(this, R.raw.sonido_piano);



        // The list is filled with three "0" entries so the set calls in the listeners and in
        // regresarTodo have valid indexes; set on an empty list would throw.
        comprobacion = new ArrayList<>(3);
        for(int i =0;i<3;i++){
            comprobacion.add("0");
        }
        // nextInt(3) gives 0 to 2, so numero is 1 to 3; for example, a draw of 1 gives numero 2,
        // which makes the guitar player and opcion1 the answer.
        numero = numeroRandom.nextInt(3)+1;
        // Must follow the creation of the three instrument players above.
        prepararSonidos();
///////////////////Fin de variables de inicio//////////////////////////////////////////////////////////////////////

            try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)) {
                // Reads the second column of the first row as the language code; an empty table
                // makes getString throw, a missing table makes rawQuery throw, and a non-numeric
                // value makes parseInt throw, and all three end in the catch.
                c.moveToFirst();
                idioma = Integer.parseInt(c.getString(1));
            }catch (Exception e){
                // Any failure falls back to 1, so the game still gets its listeners.
                idioma = 1;
            }

            // Only 1 has a case; any other stored code leaves the sound button and the options
            // without click handlers.
            switch (idioma){
                case 1:
                    prepararJuegoEspanol();
                    break;
            }
    }

    /**
     * Attaches one listener to the sound button and one to each option panel; all of them read
     * numero when tapped.
     */
    private void prepararJuegoEspanol(){
        sonido.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the instrument chosen by numero. A tap while it plays pauses it; a tap
                // while it is paused rewinds to 0 and starts, so playback restarts from the
                // beginning rather than resuming.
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
            // Option 0 is right only when numero is 1 (green and the correct sound), otherwise
            // pink and the error sound; its flag becomes "1" in every case, and hayGanador decides
            // by checking the index numero points at.
            switch (numero){
                case 1:
                    // regresarTodo runs first so earlier colors and flags are wiped before this
                    // tap is marked; reversing the order would erase the mark just made.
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
                // Option 1 is right only when numero is 2; it follows the same sequence as option
                // 0, with flag index 1.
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
                // Option 2 is right only when numero is 3; it follows the same sequence, with flag
                // index 2.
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
     * Restores the neutral madera color on all three panels and sets every flag to "0", so once
     * the caller sets its own flag only the latest tap is marked.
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
     * Checks the flag at index numero - 1. For example, with numero 3 a tap on opcion2 sets index
     * 2 and ganador runs, while a tap on opcion0 leaves index 2 at "0" and nothing happens.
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
     * Starts and immediately pauses each instrument player, so all three are paused before the
     * first tap on the sound button.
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
     * Plays the correct sound, inflates the congratulations layout and shows it in a dialog whose
     * salir text ends the level.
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
                // The instruments are stopped before finish so no sound keeps playing while the
                // activity closes; onDestroy then releases them.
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
        // Releases every player created in init and closes the database; none of these objects can
        // be used after this point.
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
