/*
 * Runs a nine-tile selection puzzle for Spanish level 9 and shows a congratulations dialog once
 * the right tile is picked in each of three rows. onCreate binds the tiles and opens the local
 * "ArDown" database, then calls init. init plays the spoken instruction and reads the language
 * setting. If that setting is 1, prepararJuegoEspanol wires click handlers that read and write the
 * shared estado flags. Those handlers reset rows through cambiarFila1/2/3 and call hayGanador
 * after each new selection. onDestroy releases the sound players and the database.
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

public class espanol_nivel9 extends AppCompatActivity {
    /**
     * Tiles form three rows of three, indices 0–2, 3–5 and 6–8; each row is cleared as a unit by
     * cambiarFila1, cambiarFila2 and cambiarFila3 respectively.
     */
    TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Language code read from the idiomas table in init; only the value 1 makes the tiles respond
     * to clicks.
     */
    int idioma;
    MediaPlayer correcto;
    MediaPlayer error;
    MediaPlayer instruccion;

    /**
     * One selection flag per tile, indexed like tv0..tv8: "1" means selected, "0" means not. The
     * flags are strings, so every check uses equals.
     */
    ArrayList<String> estado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_nivel9);

        tv0 = findViewById(R.id.espanol_nivel9_tv_0);
        tv1 = findViewById(R.id.espanol_nivel9_tv_1);
        tv2 = findViewById(R.id.espanol_nivel9_tv_2);
        tv3 = findViewById(R.id.espanol_nivel9_tv_3);
        tv4 = findViewById(R.id.espanol_nivel9_tv_4);
        tv5 = findViewById(R.id.espanol_nivel9_tv_5);
        tv6 = findViewById(R.id.espanol_nivel9_tv_6);
        tv7 = findViewById(R.id.espanol_nivel9_tv_7);
        tv8 = findViewById(R.id.espanol_nivel9_tv_8);

        // Opened here before init so init can query it, and closed in onDestroy.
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

        // The instruction clip starts as soon as the screen loads, before any listener is
        // attached.
        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel9_instruccion);
        instruccion.start();

        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        // All nine flags start at "0", so the first tap on any tile counts as a new selection.
        estado = new ArrayList<>(9);
        for (int i = 0; i < 9; i++){
            estado.add("0");
        }

        // Reads column index 1 of the first row. An empty or missing table, or a value that is not
        // a number, throws here, and the catch then defaults the language to 1.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }

        // Any value other than 1 attaches no listeners, so the tiles stay inert.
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
     * Every handler follows one pattern. Tapping an unselected tile clears its whole row, plays a
     * sound, colours the tile, marks it "1" and checks for a win. Tiles 0, 5 and 6 get the correct
     * sound and green; the rest get the error sound and pink. Tapping a selected tile only turns
     * it white and marks it "0", with no sound and no win check.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(0).equals("cambiar")){
                    // The row is cleared before estado.set marks this tile; in the other order the
                    // reset would wipe the new selection, keeping at most one selected tile per
                    // row.
                    cambiarFila1();
                    // Rewinding lets the clip replay from the start on rapid repeated taps.
                    correcto.seekTo(0);
                    correcto.start();
                    tv0.setBackgroundResource(R.color.verde);
                    estado.set(0, "1");
                    hayGanador();
                }else if (comprobarEstado(0).equals("regresar")){
                    estado.set(0, "0");
                    tv0.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(1).equals("cambiar")){
                    cambiarFila1();
                    error.seekTo(0);
                    error.start();
                    tv1.setBackgroundResource(R.color.rosa);
                    estado.set(1, "1");
                    hayGanador();
                }else if (comprobarEstado(1).equals("regresar")){
                    estado.set(1, "0");
                    tv1.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(2).equals("cambiar")){
                    cambiarFila1();
                    error.seekTo(0);
                    error.start();
                    tv2.setBackgroundResource(R.color.rosa);
                    estado.set(2, "1");
                    hayGanador();
                }else if (comprobarEstado(2).equals("regresar")){
                    estado.set(2, "0");
                    tv2.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(3).equals("cambiar")){
                    cambiarFila2();
                    error.seekTo(0);
                    error.start();
                    tv3.setBackgroundResource(R.color.rosa);
                    estado.set(3, "1");
                    hayGanador();
                }else if (comprobarEstado(3).equals("regresar")){
                    estado.set(3, "0");
                    tv3.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(4).equals("cambiar")){
                    cambiarFila2();
                    error.seekTo(0);
                    error.start();
                    tv4.setBackgroundResource(R.color.rosa);
                    estado.set(4, "1");
                    hayGanador();
                }else if (comprobarEstado(4).equals("regresar")){
                    estado.set(4, "0");
                    tv4.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(5).equals("cambiar")){
                    cambiarFila2();
                    correcto.seekTo(0);
                    correcto.start();
                    tv5.setBackgroundResource(R.color.verde);
                    estado.set(5, "1");
                    hayGanador();
                }else if (comprobarEstado(5).equals("regresar")){
                    estado.set(5, "0");
                    tv5.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(6).equals("cambiar")){
                    cambiarFila3();
                    correcto.seekTo(0);
                    correcto.start();
                    tv6.setBackgroundResource(R.color.verde);
                    estado.set(6, "1");
                    hayGanador();
                }else if (comprobarEstado(6).equals("regresar")){
                    estado.set(6, "0");
                    tv6.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(7).equals("cambiar")){
                    cambiarFila3();
                    error.seekTo(0);
                    error.start();
                    tv7.setBackgroundResource(R.color.rosa);
                    estado.set(7, "1");
                    hayGanador();
                }else if (comprobarEstado(7).equals("regresar")){
                    estado.set(7, "0");
                    tv7.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (comprobarEstado(8).equals("cambiar")){
                    cambiarFila3();
                    error.seekTo(0);
                    error.start();
                    tv8.setBackgroundResource(R.color.rosa);
                    estado.set(8, "1");
                    hayGanador();
                }else if (comprobarEstado(8).equals("regresar")){
                    estado.set(8, "0");
                    tv8.setBackgroundResource(R.color.blanco);
                }
            }
        });
    }

    /**
     * A win needs tiles 0, 5 and 6, one per row. For example, picking tv1 after tv0 clears tv0
     * through cambiarFila1, so tv0 must be picked again before the win can fire.
     */
    private void hayGanador(){
        if (estado.get(0).equals("1") && estado.get(5).equals("1") && estado.get(6).equals("1")){
            mostrarGanador();
        }
    }

    private void cambiarFila1(){
        estado.set(0, "0");
        estado.set(1, "0");
        estado.set(2, "0");
        tv0.setBackgroundResource(R.color.blanco);
        tv1.setBackgroundResource(R.color.blanco);
        tv2.setBackgroundResource(R.color.blanco);
    }

    private void cambiarFila2(){
        estado.set(3, "0");
        estado.set(4, "0");
        estado.set(5, "0");
        tv3.setBackgroundResource(R.color.blanco);
        tv4.setBackgroundResource(R.color.blanco);
        tv5.setBackgroundResource(R.color.blanco);
    }

    private void cambiarFila3(){
        estado.set(6, "0");
        estado.set(7, "0");
        estado.set(8, "0");
        tv6.setBackgroundResource(R.color.blanco);
        tv7.setBackgroundResource(R.color.blanco);
        tv8.setBackgroundResource(R.color.blanco);
    }

    /**
     * Maps flag "0" to "cambiar" and any other flag to "regresar". An index outside 0–8 throws
     * from ArrayList.get.
     */
    private String comprobarEstado(int valorComprobar){
        if (estado.get(valorComprobar).equals("0")){
            return "cambiar";
        }else{
            return "regresar";
        }
    }

    /**
     * Shows the congratulations layout in a dialog; its exit text finishes the activity and
     * returns to the previous screen.
     */
    public void mostrarGanador(){
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades, null);
        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);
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
        correcto.release();
        error.release();
        sqLiteDatabase.close();
    }
}
