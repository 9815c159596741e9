/*
 * Runs a single-choice question with four option views, of which only tv3 (index 3) wins. Each tap
 * goes through hayCambio, which updates the shared comprobar list. When hayCambio reports a new
 * selection, the handler colours the view and calls comprobarGanar, which opens the ganador dialog
 * only when index 3 is the sole selection. Tapping the selected option again deselects it and
 * turns it white.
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

public class matematicas_nivel2 extends AppCompatActivity {

    TextView tv0,tv1,tv2,tv3;
    /**
     * comprobar holds four "0"/"1" strings, one per option. hayCambio and quitarTodos keep it with
     * at most one "1".
     */
    ArrayList<String> comprobar;
    MediaPlayer correcto,error,instruccion;
    SQLiteDatabase sqLiteDatabase;
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel2);

        tv0 = findViewById(R.id.matematicas_nivel2_tv0);
        tv1 = findViewById(R.id.matematicas_nivel2_tv1);
        tv2 = findViewById(R.id.matematicas_nivel2_tv2);
        tv3 = findViewById(R.id.matematicas_nivel2_tv3);

        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);



        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        instruccion = MediaPlayer.create(this,R.raw.matematicas_nivel2_instruccion);
        instruccion.start();

        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);
        comprobar = new ArrayList<>(4);
        for (int i = 0; i<4;i++){
            comprobar.add("0");
        }
        // Column 1 of the first idiomas row gives the language. Any exception falls back to 1, and
        // only case 1 installs the listeners.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }
        switch (idioma){
            case 1:prepararJuegoEspanol();break;
        }
    }

    private void prepararJuegoEspanol() {
        // tv0 to tv2 are wrong answers. Selecting one plays the error sound from the start and
        // turns it red. comprobarGanar still runs but cannot succeed because index 3 is not
        // selected.
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(0).equals("cambiar")){
                    error.seekTo(0);
                    error.start();
                    tv0.setBackgroundResource(R.color.rojo);
                    comprobarGanar();
                }
                else{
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
                }
                else{
                    tv1.setBackgroundResource(R.color.blanco);
                }
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(2).equals("cambiar")){
                    error.seekTo(0);
                    error.start();
                    tv2.setBackgroundResource(R.color.rojo);
                    comprobarGanar();
                }
                else{
                    tv2.setBackgroundResource(R.color.blanco);
                }
            }
        });

        // tv3 is the only option that plays the correct sound and turns green when selected. Its
        // comprobarGanar call is the path to the dialog.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hayCambio(3).equals("cambiar")){
                    correcto.seekTo(0);
                    correcto.start();
                    tv3.setBackgroundResource(R.color.verde);
                    comprobarGanar();
                }
                else{
                    tv3.setBackgroundResource(R.color.blanco);
                }
            }
        });

    }

    /**
     * This is called only right after a "cambiar" result, when exactly one flag is "1". In
     * practice it therefore opens the dialog only when that flag is at index 3.
     */
    private void comprobarGanar() {
        int buenas = 0;
        for (int i = 0; i<4;i++){
            if (comprobar.get(i).equals("1")){
                buenas++;
            }
        }
        if (buenas ==1){
            if (comprobar.get(3).equals("1")){
                ganador();
            }
        }
    }

    // Toggles the selection of the given option; "cambiar" when it becomes the only selected one
    private String hayCambio(int cual){
        String resultado;

        // The count is computed but does not affect the result. The toggle below depends only on
        // the tapped option's own flag.
        int buenas = 0;
        for (int i = 0; i<4;i++){
            if (comprobar.get(i).equals("1")){
                buenas++;
            }
        }


        // Tapping an already selected option clears just its flag and returns "regresar", so the
        // caller paints it white.
        if (comprobar.get(cual).equals("1")){
            resultado = "regresar";
            comprobar.set(cual,"0");
        }else{
            resultado = "cambiar";
            // quitarTodos must run before the new flag is set, because it resets every flag.
            // Reversing the order would leave nothing selected.
            quitarTodos();
            comprobar.set(cual,"1");
        }



        return resultado;
    }

    /**
     * Every option is reset to white and every flag to "0". The caller then recolours and flags
     * only the newly chosen one.
     */
    private void quitarTodos() {
        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
        tv3.setBackgroundResource(R.color.blanco);

        for (int i = 0; i<4;i++){
            comprobar.set(i,"0");
        }
    }

    /**
     * This plays the correct sound and shows the shared congratulations layout. Its salir view
     * closes the activity.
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

    /**
     * The three players and the database are released when the activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        sqLiteDatabase.close();
    }
}
