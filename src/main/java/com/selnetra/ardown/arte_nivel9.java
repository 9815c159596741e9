/*
 * Runs one round of a color-matching game with the same flow as the level before it, using
 * different blot images and option colors. A random numero from 1 to 4 selects the image, and each
 * of the four text views is the match for exactly one value. A tap wipes every mark through
 * cambiarTodo, then marks and colors the tapped view, plays the error clip on a mismatch, and asks
 * hayGanador to check the flag at index numero-1. On a match, ganador plays the success clip and
 * opens a dialog whose exit view ends the activity.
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

public class arte_nivel9 extends AppCompatActivity{

    /**
     * The two feedback clips are rewound with seekTo(0) before each start so that repeated taps
     * replay them in full.
     */
    MediaPlayer error, correcto, instruccion;
    /**
     * Serves only as the surface for the target blot image, set through its background.
     */
    TextView im;
    SQLiteDatabase sqLiteDatabase;
    Random numeroRandom;
    /**
     * numero stays fixed for the life of this activity instance; each handler branches on it, and
     * hayGanador turns it into an index.
     */
    int idioma, numero;
    /**
     * Starts as four "0" strings; a tap sets its own slot to "1" only after cambiarTodo has reset
     * all four.
     */
    ArrayList<String> comprobacion;
    TextView tv0,tv1,tv2,tv3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before the view lookups that follow.
        setContentView(R.layout.activity_arte_nivel9);
        im=findViewById(R.id.arte_nivel9_im0);
        tv0=findViewById(R.id.arte_nivel9_tv0);
        tv1=findViewById(R.id.arte_nivel9_tv1);
        tv2=findViewById(R.id.arte_nivel9_tv2);
        tv3=findViewById(R.id.arte_nivel9_tv3);
        // The database is shared with the rest of the app under the name ArDown and stays open
        // until onDestroy.
        sqLiteDatabase=openOrCreateDatabase("ArDown", Context.MODE_PRIVATE,null);
        numeroRandom=new Random();
        // Called last because it touches the views, the database and the Random assigned above.
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides both system bars; the sticky immersive flag lets the bars hide again after a swipe
        // reveals them.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // The volume keys then control the music stream, which the clips below play on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // This level plays the level 8 instruction recording; the player is released in
        // onDestroy.
        instruccion = MediaPlayer.create(this,R.raw.arte_nivel8_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error = MediaPlayer.create(this, R.raw.error);
        correcto=MediaPlayer.create(this, R.raw.correct);
        // The capacity argument does not create elements, so the loop below has to add the four
        // entries that set() later replaces.
        comprobacion=new ArrayList<String>(4);
        for(int i=0;i<4;i++){
            comprobacion.add("0");
        }
        // Example: nextInt returns 2, numero becomes 3, the image is mancha_naranja, and only tv2
        // counts as the match.
        numero=numeroRandom.nextInt(4)+1;
        if(numero==1){
            im.setBackgroundResource(R.mipmap.mancha_cafe);
        }else if (numero==2){
            im.setBackgroundResource(R.mipmap.mancha_roja);
        }else if (numero==3){
            im.setBackgroundResource(R.mipmap.mancha_naranja);
        }else{
            im.setBackgroundResource(R.mipmap.mancha_morada);
        }
        //Verificando el idioma en el que se desea trabajar
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)){
            c.moveToFirst();
            idioma =Integer.parseInt(c.getString(1));
        }catch(Exception e){
            idioma=1;//español por defecto
        }
        // Listeners are attached only in case 1; any other code leaves the four views
        // unresponsive.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
            default:
        }
    }

    /**
     * Each listener repeats the same order, cambiarTodo, optional error clip, mark, color and
     * hayGanador, so the winner check always sees only the current tap.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For tv0 the match is numero 1; the other three cases differ only by playing the
                // error clip first.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.cafe);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.cafe);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.cafe);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(0,"1");
                        tv0.setBackgroundResource(R.color.cafe);
                        hayGanador();
                        break;
                }
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With numero 1 this tap yields 0,1,0,0 plus the error clip, and hayGanador checks
                // index 0, finds "0" and shows nothing.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(1,"1");
                        tv1.setBackgroundResource(R.color.rojo);
                        hayGanador();
                        break;
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the match is numero 3, though the view turns to the madera color, not one
                // named after the image.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.madera);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.madera);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.madera);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(2,"1");
                        tv2.setBackgroundResource(R.color.madera);
                        hayGanador();
                        break;
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tracing numero 4: the tap leaves 0,0,0,1 with no error clip, and hayGanador
                // reads index 3 and calls ganador.
                switch (numero){
                    case 1:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.morado);
                        hayGanador();
                        break;
                    case 2:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.morado);
                        hayGanador();
                        break;
                    case 3:
                        cambiarTodo();
                        error.seekTo(0);
                        error.start();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.morado);
                        hayGanador();
                        break;
                    case 4:
                        cambiarTodo();
                        comprobacion.set(3,"1");
                        tv3.setBackgroundResource(R.color.morado);
                        hayGanador();
                        break;
                }
            }
        });
    }

    /**
     * Clears all marks and whitens all four views; because each handler calls it before setting
     * its own mark, there is never more than one highlighted option.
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
     * Index is numero minus one, so numero 2 checks slot 1, that is, whether tv1 was the last view
     * tapped.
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
     * Replays the success clip from the beginning, then shows the congratulation layout in an
     * AlertDialog; its exit view calls finish.
     */
    public void ganador()
    {
        correcto.seekTo(0);
        correcto.start();
        // No parent is given, since setView attaches the inflated view to the dialog.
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

    /**
     * The players and database set up in onCreate and init are released here, after the superclass
     * teardown.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instruccion.release();
        error.release();
        correcto.release();
        sqLiteDatabase.close();
    }
}
