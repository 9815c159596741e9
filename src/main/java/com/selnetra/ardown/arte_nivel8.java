/*
 * Runs one round of a color-matching game: a random number from 1 to 4 picks one of four blot
 * images, and the player taps one of four text views to match it. Each tap first calls
 * cambiarTodo, which clears the shared comprobacion flags and whitens all four views. It then
 * marks and colors only the tapped view, plays the error clip when that view does not match
 * numero, and calls hayGanador. hayGanador reads the flag at index numero-1; when it is set,
 * ganador plays the success clip and shows a dialog whose exit view finishes the activity.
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

public class arte_nivel8 extends AppCompatActivity{

    /**
     * All three players are created in init and released in onDestroy.
     */
    MediaPlayer error, correcto, instruccion;
    /**
     * Only its background is used, to show the target blot image.
     */
    TextView im;
    SQLiteDatabase sqLiteDatabase;
    Random numeroRandom;
    /**
     * idioma holds the language code read from the idiomas table; numero is the target, 1 to 4,
     * chosen once in init and read by every tap handler and by hayGanador.
     */
    int idioma, numero;
    /**
     * Holds one "0" or "1" per option view, with index 0 to 3 matching tv0 to tv3; after any tap
     * at most one entry is "1", because cambiarTodo clears all four first.
     */
    ArrayList<String> comprobacion;
    TextView tv0,tv1,tv2,tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.activity_arte_nivel8);
        im=findViewById(R.id.arte_nivel8_im0);
        tv0=findViewById(R.id.arte_nivel8_tv0);
        tv1=findViewById(R.id.arte_nivel8_tv1);
        tv2=findViewById(R.id.arte_nivel8_tv2);
        tv3=findViewById(R.id.arte_nivel8_tv3);
        // Opens the private ArDown database that holds the idiomas table read in init; it is
        // closed in onDestroy.
        sqLiteDatabase=openOrCreateDatabase("ArDown", Context.MODE_PRIVATE,null);
        numeroRandom=new Random();
        // init uses the views, the database and the Random set above, so it has to run last.
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; with the sticky immersive flag, a swipe shows them
        // briefly and they hide again on their own.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Makes the hardware volume keys adjust the music stream used for this screen's clips.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // This player is released in onDestroy.
        instruccion = MediaPlayer.create(this,R.raw.arte_nivel8_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error = MediaPlayer.create(this, R.raw.error);
        correcto=MediaPlayer.create(this, R.raw.correct);
        // Four "0" entries are added up front so that the set(index) calls in the handlers and in
        // cambiarTodo always stay in range.
        comprobacion=new ArrayList<String>(4);
        for(int i=0;i<4;i++){
            comprobacion.add("0");
        }
        // nextInt(4) gives 0 to 3, so numero is 1 to 4; the chain maps 1 to mancha_azulmarino, 2
        // to mancha_verde, 3 to mancha_amarilla and 4 to mancha_rosa.
        numero=numeroRandom.nextInt(4)+1;
        if(numero==1){
            im.setBackgroundResource(R.mipmap.mancha_azulmarino);
        }else if (numero==2){
            im.setBackgroundResource(R.mipmap.mancha_verde);
        }else if (numero==3){
            im.setBackgroundResource(R.mipmap.mancha_amarilla);
        }else{
            im.setBackgroundResource(R.mipmap.mancha_rosa);
        }
        //Verificando el idioma en el que se desea trabajar
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)){
            c.moveToFirst();
            idioma =Integer.parseInt(c.getString(1));
        }catch(Exception e){
            idioma=1;//español por defecto
        }
        // Only the value 1 attaches the tap handlers; for any other value the four views get no
        // listeners.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
            default:
        }
    }

    /**
     * Gives each option view the same sequence: cambiarTodo, then the error clip only when the
     * view's index plus one differs from numero, then the mark and color, and hayGanador last so
     * it sees the new mark.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example with numero 1: this view is the match, so no error clip plays,
                // comprobacion becomes 0 only at indexes 1 to 3, and hayGanador finds index 0 set.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.azulMarino);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        // Rewinding first makes each repeated wrong tap play the clip from its
                        // start.
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.azulMarino);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.azulMarino);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.azulMarino);
                        hayGanador();
                        break;
                }
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only numero 2 makes this view the match; for 1, 3 or 4 the view is still marked
                // and colored, but hayGanador then checks a different index and does nothing.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.verdeClaro);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.verdeClaro);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.verdeClaro);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.verdeClaro);
                        hayGanador();
                        break;
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing numero 3: an earlier tap on tv1 left 0,1,0,0; tapping here clears that
                // to 0,0,1,0, and hayGanador checks index 2 and calls ganador.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.amarillo);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.amarillo);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.amarillo);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.amarillo);
                        hayGanador();
                        break;
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches only numero 4; each of the other branches adds just the error clip.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.rosa);
                        hayGanador();
                        break;
                }
            }
        });
    }

    /**
     * Resets every flag to "0" and every option view to blanco, so only the most recently tapped
     * view stays highlighted.
     */
    public void cambiarTodo(){
        for(int i=0;i<4;i++){
            comprobacion.set(i,"0");
        }
        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
        tv3.setBackgroundResource(R.color.blanco);
    }

    /**
     * Maps numero 1 to 4 onto index 0 to 3 and calls ganador only when that flag is "1", that is,
     * when the last tap was on the matching view.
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
            case 4:
                if(comprobacion.get(3).equals("1")){
                    ganador();
                }
                break;
        }
    }

    /**
     * Plays the success clip from its start and shows a dialog built from the felicidades_arte
     * layout; tapping its exit view finishes the activity.
     */
    public void ganador()
    {
        correcto.seekTo(0);
        correcto.start();
        // A null parent is passed because the dialog provides the container through setView.
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_arte, null);
        TextView salir=subView.findViewById(R.id.felicidades_arte_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
        // Releases the players created in init and closes the database opened in onCreate.
        instruccion.release();
        error.release();
        correcto.release();
        sqLiteDatabase.close();
    }
}
