/*
 * Runs a three-row choice puzzle on nine TextViews, where each row of three (0–2, 3–5, 6–8) allows
 * at most one selected cell. A list of nine "0"/"1" strings records which cells are selected. Each
 * click handler reads it through comprobarEstado, clears its row with the matching cambiarFila
 * method, marks the tapped cell, colours it green or pink and plays the correct or error sound.
 * After every selection hayGanador checks the fixed answer cells 1, 3 and 8. When all three are
 * selected, mostrarGanador opens a dialog whose exit text finishes the activity.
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

public class espanol_nivel10 extends AppCompatActivity {
    /**
     * tvN is always paired with estado index N.
     */
    TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    /**
     * Stores "1" for a selected cell and "0" for an unselected one. Only these two strings are
     * ever stored, which is why the two branches in each handler cover every click.
     */
    ArrayList<String> estado;
    MediaPlayer error, correcto, instruccion;
    SQLiteDatabase sqLiteDatabase;
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_nivel10);
        tv0 = findViewById(R.id.espanol_nivel10_tv_0);
        tv1 = findViewById(R.id.espanol_nivel10_tv_1);
        tv2 = findViewById(R.id.espanol_nivel10_tv_2);
        tv3 = findViewById(R.id.espanol_nivel10_tv_3);
        tv4 = findViewById(R.id.espanol_nivel10_tv_4);
        tv5 = findViewById(R.id.espanol_nivel10_tv_5);
        tv6 = findViewById(R.id.espanol_nivel10_tv_6);
        tv7 = findViewById(R.id.espanol_nivel10_tv_7);
        tv8 = findViewById(R.id.espanol_nivel10_tv_8);
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        //Los botones de volumen controlan el volumen de la música
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The instruction clip plays as soon as the screen opens, whatever the language code.
        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel9_instruccion);
        instruccion.start();

        error = MediaPlayer.create(this, R.raw.error);
        // error and correcto are reused for every click. The handlers seek to 0 before each start,
        // so a quick second tap replays from the beginning.
        correcto = MediaPlayer.create(this, R.raw.correct);

        // The constructor argument only sets capacity. The loop is what adds the nine "0" entries,
        // and estado.set would throw on an index not yet added.
        estado = new ArrayList<String>(9);
        for (int i = 0; i < 9; i++){
            estado.add("0");
        }

        // try-with-resources closes the cursor. Any failure, such as an empty table or a
        // non-numeric column, falls back to code 1, so the Spanish game still loads.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }
        // Only code 1 attaches listeners; any other code leaves all nine cells without click
        // handling.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    private void prepararJuegoEspanol() {
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the row must come before marking the cell, because cambiarFila1 also
                // resets this cell to "0"; in the other order the new selection would be wiped.
                // Example: with tv2 selected, tapping tv0 turns tv0–tv2 white, then tv0 turns pink
                // and estado index 0 becomes "1".
                if (comprobarEstado(0).equals("cambiar")){
                    cambiarFila1();
                    error.seekTo(0);
                    error.start();
                    tv0.setBackgroundResource(R.color.rosa);
                    estado.set(0, "1");
                    hayGanador();
                }
                else if (comprobarEstado(0).equals("regresar")){
                    estado.set(0, "0");
                    tv0.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv1 is row one's answer cell: it turns green and plays the correct sound.
                if (comprobarEstado(1).equals("cambiar")){
                    cambiarFila1();
                    correcto.seekTo(0);
                    correcto.start();
                    tv1.setBackgroundResource(R.color.verde);
                    estado.set(1, "1");
                    hayGanador();
                }
                else if (comprobarEstado(1).equals("regresar")){
                    estado.set(1, "0");
                    tv1.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comprobarEstado(2).equals("cambiar")){
                    cambiarFila1();
                    error.seekTo(0);
                    error.start();
                    tv2.setBackgroundResource(R.color.rosa);
                    estado.set(2, "1");
                    hayGanador();
                }
                else if (comprobarEstado(2).equals("regresar")){
                    estado.set(2, "0");
                    tv2.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv3 is row two's answer cell.
                if (comprobarEstado(3).equals("cambiar")){
                    cambiarFila2();
                    correcto.seekTo(0);
                    correcto.start();
                    tv3.setBackgroundResource(R.color.verde);
                    estado.set(3, "1");
                    hayGanador();
                }
                else if (comprobarEstado(3).equals("regresar")){
                    estado.set(3, "0");
                    tv3.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comprobarEstado(4).equals("cambiar")){
                    cambiarFila2();
                    error.seekTo(0);
                    error.start();
                    tv4.setBackgroundResource(R.color.rosa);
                    estado.set(4, "1");
                    hayGanador();
                }
                else if (comprobarEstado(4).equals("regresar")){
                    estado.set(4, "0");
                    tv4.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comprobarEstado(5).equals("cambiar")){
                    cambiarFila2();
                    error.seekTo(0);
                    error.start();
                    tv5.setBackgroundResource(R.color.rosa);
                    estado.set(5, "1");
                    hayGanador();
                }
                else if (comprobarEstado(5).equals("regresar")){
                    estado.set(5, "0");
                    tv5.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comprobarEstado(6).equals("cambiar")){
                    cambiarFila3();
                    error.seekTo(0);
                    error.start();
                    tv6.setBackgroundResource(R.color.rosa);
                    estado.set(6, "1");
                    hayGanador();
                }
                else if (comprobarEstado(6).equals("regresar")){
                    estado.set(6, "0");
                    tv6.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (comprobarEstado(7).equals("cambiar")){
                    cambiarFila3();
                    error.seekTo(0);
                    error.start();
                    tv7.setBackgroundResource(R.color.rosa);
                    estado.set(7, "1");
                    hayGanador();
                }
                else if (comprobarEstado(7).equals("regresar")){
                    estado.set(7, "0");
                    tv7.setBackgroundResource(R.color.blanco);
                }
            }
        });
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // tv8 is row three's answer cell.
                if (comprobarEstado(8).equals("cambiar")){
                    cambiarFila3();
                    correcto.seekTo(0);
                    correcto.start();
                    tv8.setBackgroundResource(R.color.verde);
                    estado.set(8, "1");
                    hayGanador();
                }
                else if (comprobarEstado(8).equals("regresar")){
                    estado.set(8, "0");
                    tv8.setBackgroundResource(R.color.blanco);
                }
            }
        });
    }

    /**
     * Each row holds at most one selection, so this is true only when every row has its answer
     * cell chosen. Example: tv1, tv3 and tv8 selected shows the dialog; tv1, tv3 and tv7 does
     * nothing, because index 8 is "0".
     */
    private void hayGanador() {
        if (estado.get(1).equals("1") && estado.get(3).equals("1") && estado.get(8).equals("1")){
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
     * Maps the cell's stored value to the action the click takes: "0" gives "cambiar", and
     * anything else gives "regresar".
     */
    private String comprobarEstado(int valorComprobar) {
        return estado.get(valorComprobar).equals("0")? "cambiar" : "regresar";
    }

    /**
     * Plays the correct sound and shows the felicidades layout in a dialog. Tapping its exit text
     * finishes the activity, and onDestroy then frees the players.
     */
    public void mostrarGanador(){
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades, null);
        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
        // All three players and the database are created in init or onCreate for every language
        // code, so they are released here without a null check.
        instruccion.release();
        error.release();
        correcto.release();
        sqLiteDatabase.close();
    }
}
