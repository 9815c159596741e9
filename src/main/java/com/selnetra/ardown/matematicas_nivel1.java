/*
 * Runs a four-choice math question in which only tile 2 is correct, with a congratulations dialog
 * when it is chosen. onCreate binds the tiles and opens the "ArDown" database. init plays the
 * instruction clip, seeds the selection flags and reads the language. A language value of 1
 * attaches click handlers. Each handler asks hayCambio to toggle the shared comprobar flags, then
 * repaints and calls comprobarGanar after a new selection. onDestroy releases the players and the
 * database.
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
import android.widget.TextView;

import java.util.ArrayList;

public class matematicas_nivel1 extends AppCompatActivity {
    /**
     * Answer tiles; tv2 is the only one paired with the correct sound and green colour.
     */
    TextView tv0, tv1, tv2, tv3;
    SQLiteDatabase sqLiteDatabase;
    int idioma;

    MediaPlayer error;
    MediaPlayer correcto;
    MediaPlayer instruccion;

    /**
     * Selection flag per tile. hayCambio clears every other flag before setting one, so at most
     * one is "1" at any time.
     */
    ArrayList<String> comprobar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel1);

        tv0 = findViewById(R.id.matematicas_nivel1_tv0);
        tv1 = findViewById(R.id.matematicas_nivel1_tv1);
        tv2 = findViewById(R.id.matematicas_nivel1_tv2);
        tv3 = findViewById(R.id.matematicas_nivel1_tv3);

        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);

        init();

    }

    private void init(){
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        instruccion = MediaPlayer.create(this, R.raw.matematicas_nivel1_instruccion);
        instruccion.start();

        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        comprobar = new ArrayList<>(4);
        for (int i = 0; i < 4; i++){
            comprobar.add("0");
        }

        // Same fallback as elsewhere: any failure reading column 1 of the first row leaves the
        // language at 1.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }

        switch (idioma){
            case 1:{
                prepararJuegoEspanol();
                break;
            }

            default:{
                break;
            }
        }
    }

    /**
     * hayCambio already updates comprobar before each branch runs. "cambiar" means this tile is
     * now the sole selection and gets sound, colour and a win check. Otherwise the tile was just
     * deselected, so it is only repainted white.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(0).equals("cambiar")){
                    error.seekTo(0);
                    error.start();
                    tv0.setBackgroundResource(R.color.rojo);
                    comprobarGanar();
                }else{
                    tv0.setBackgroundResource(R.color.blanco);
                }
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(1).equals("cambiar")){
                    error.seekTo(0);
                    error.start();
                    tv1.setBackgroundResource(R.color.rojo);
                    comprobarGanar();
                }else{
                    tv1.setBackgroundResource(R.color.blanco);
                }
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(2).equals("cambiar")){
                    correcto.seekTo(0);
                    correcto.start();
                    tv2.setBackgroundResource(R.color.verde);
                    comprobarGanar();
                }else{
                    tv2.setBackgroundResource(R.color.blanco);
                }
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(3).equals("cambiar")){
                    error.seekTo(0);
                    error.start();
                    tv3.setBackgroundResource(R.color.rojo);
                    comprobarGanar();
                }else{
                    tv3.setBackgroundResource(R.color.blanco);
                }
            }
        });
    }

    /**
     * The count must be exactly one and that one must be tile 2. For example, flags 0,0,1,0 win
     * and flags 1,0,0,0 do not.
     */
    private void comprobarGanar(){
        int contador = 0;
        for (int i = 0; i < 4; i++){
            if (comprobar.get(i).equals("1")){
                contador++;
            }
        }
        if (contador == 1 && comprobar.get(2).equals("1")){
            ganador();
        }
    }

    /**
     * Toggles the tapped tile and reports which way. If tile 0 is selected and tile 2 is tapped,
     * all tiles are whitened and zeroed, flag 2 becomes "1" and "cambiar" is returned. Tapping
     * tile 2 again resets it to "0" and returns "regresar".
     */
    private String hayCambio(int valor){
        int contador = 0;
        for (int i = 0; i < 4; i++){
            if (comprobar.get(i).equals("1")){
                contador++;
            }
        }
        if (comprobar.get(valor).equals("1")){
            comprobar.set(valor, "0");
            return "regresar";
        }else{
            // Clearing must come before the set, or the fresh flag would be zeroed too. It also
            // whitens the previous tile, and the handler then paints the new tile's colour.
            quitarTodos();
            comprobar.set(valor, "1");
            return "cambiar";
        }
    }

    private void quitarTodos(){
        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
        tv3.setBackgroundResource(R.color.blanco);
        for (int i = 0; i < 4; i++){
            comprobar.set(i, "0");
        }
    }

    /**
     * Replays the correct sound and opens the congratulations dialog; its exit text finishes the
     * activity.
     */
    public void ganador(){
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_matematicas, null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);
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
        instruccion.release();
        error.release();
        correcto.release();
        sqLiteDatabase.close();
    }
}
