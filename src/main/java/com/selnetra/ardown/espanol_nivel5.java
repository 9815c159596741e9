/*
 * Runs a tap-to-select exercise over fifteen text views, keeping one "0"/"1" flag string per view
 * in a shared list. Tapping a view flips its flag: marking plays the error sound and paints
 * positions 0–4 and 10–14 pink, or plays the correct sound and paints positions 5–9 purple, while
 * unmarking is silent and restores white. After every tap the activity checks whether positions
 * 5–9 are all marked and, if so, shows a congratulations dialog whose exit view closes the
 * activity. onCreate must bind the views and open the database before calling init, because init
 * reads both, and onDestroy releases the players and closes the database.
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

/**
 * Each view tvN is tied to position N of comprobacion, so view, flag and sound choice must keep
 * the same index.
 */
public class espanol_nivel5 extends AppCompatActivity {

    /**
     * Language code read from the idiomas table, or 1 if the read fails; it is only consulted by
     * the switch in init.
     */
    int idioma;
    TextView tv0;
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    TextView tv5;
    TextView tv6;
    TextView tv7;
    TextView tv8;
    TextView tv9;
    TextView tv10;
    TextView tv11;
    TextView tv12;
    TextView tv13;
    TextView tv14;
    /**
     * Replayed from the start on every tap that marks one of positions 5–9.
     */
    MediaPlayer correcto;
    /**
     * Replayed from the start on every tap that marks one of positions 0–4 or 10–14.
     */
    MediaPlayer error;
    /**
     * Plays the espanol_nivel1_instruccion raw resource once when the screen opens.
     */
    MediaPlayer instruccion;
    /**
     * Selection flags, one per view: "1" means marked, "0" unmarked; after init it holds exactly
     * 15 entries.
     */
    ArrayList<String> comprobacion;
    SQLiteDatabase sqLiteDatabase ;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before findViewById, otherwise every lookup below would return
        // null.
        setContentView(R.layout.activity_espanol_nivel5);

        tv0 = findViewById(R.id.espanol_nivel5_tv_0);
        tv1 = findViewById(R.id.espanol_nivel5_tv_1);
        tv2 = findViewById(R.id.espanol_nivel5_tv_2);
        tv3 = findViewById(R.id.espanol_nivel5_tv_3);
        tv4 = findViewById(R.id.espanol_nivel5_tv_4);
        tv5 = findViewById(R.id.espanol_nivel5_tv_5);
        tv6 = findViewById(R.id.espanol_nivel5_tv_6);
        tv7 = findViewById(R.id.espanol_nivel5_tv_7);
        tv8 = findViewById(R.id.espanol_nivel5_tv_8);
        tv9 = findViewById(R.id.espanol_nivel5_tv_9);
        tv10 = findViewById(R.id.espanol_nivel5_tv_10);
        tv11 = findViewById(R.id.espanol_nivel5_tv_11);
        tv12 = findViewById(R.id.espanol_nivel5_tv_12);
        tv13 = findViewById(R.id.espanol_nivel5_tv_13);
        tv14 = findViewById(R.id.espanol_nivel5_tv_14);

        // Creates the ArDown database if it does not exist yet, in which case the idiomas query in
        // init fails and the fallback value is used.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);

        // Runs last because it reads the view fields and the database assigned above.
        init();
    }

    private void init(){
        // Hides the status and navigation bars; sticky immersive mode lets a swipe reveal them
        // briefly before they hide again.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_FULLSCREEN |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Makes the hardware volume keys adjust the media stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel1_instruccion);
        instruccion.start();

        // The 14 is only an initial capacity hint; the loop below adds 15 entries, so indices 0–14
        // are all valid for get and set.
        comprobacion = new ArrayList<>(14);
        for (int i = 0; i < 15; i++) {

            comprobacion.add("0");
        }

        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);

        // Try-with-resources closes the cursor; the value comes from column index 1 of the first
        // row.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch(Exception e){
            idioma = 1;
        }
        // The switch has only a default branch, so every idioma value wires the same fifteen
        // listeners.
        switch (idioma){
            default:
                // Each listener follows the same steps: cambiarEstado returns "cambiar1" when the
                // flag is "0", so the first tap marks the view with sound and colour, the second
                // tap unmarks it silently and resets it to white.
                tv0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(0).equals("cambiar1")) {
                            // Rewinding before start makes a rapid second tap replay the sound
                            // from the beginning instead of continuing or doing nothing.
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(0,"1");
                            tv0.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(0,"0");
                            tv0.setBackgroundResource(R.color.blanco);
                        }
                        // Checked after every tap, so once positions 5–9 are all marked, any later
                        // tap that leaves them marked calls ganador again and shows another
                        // dialog.
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(1).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(1,"1");
                            tv1.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(1,"0");
                            tv1.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(2).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(2,"1");
                            tv2.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(2,"0");
                            tv2.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(3).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(3,"1");
                            tv3.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(3,"0");
                            tv3.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(4).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(4,"1");
                            tv4.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(4,"0");
                            tv4.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                // Positions 5 to 9 are the ones probarGanar requires; they use the correct sound
                // and the morado colour instead of error and rosa.
                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(5).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(5,"1");
                            tv5.setBackgroundResource(R.color.morado);
                        }else{
                            comprobacion.set(5,"0");
                            tv5.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(6).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(6,"1");
                            tv6.setBackgroundResource(R.color.morado);
                        }else{
                            comprobacion.set(6,"0");
                            tv6.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(7).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(7,"1");
                            tv7.setBackgroundResource(R.color.morado);
                        }else{
                            comprobacion.set(7,"0");
                            tv7.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(8).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(8,"1");
                            tv8.setBackgroundResource(R.color.morado);
                        }else{
                            comprobacion.set(8,"0");
                            tv8.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(9).equals("cambiar1")) {
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(9,"1");
                            tv9.setBackgroundResource(R.color.morado);
                        }else{
                            comprobacion.set(9,"0");
                            tv9.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                // From position 10 on, the listeners return to the error sound and rosa colour
                // used for 0 to 4.
                tv10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(10).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(10,"1");
                            tv10.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(10,"0");
                            tv10.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(11).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(11,"1");
                            tv11.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(11,"0");
                            tv11.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(12).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(12,"1");
                            tv12.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(12,"0");
                            tv12.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(13).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(13,"1");
                            tv13.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(13,"0");
                            tv13.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
                tv14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(cambiarEstado(14).equals("cambiar1")) {
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(14,"1");
                            tv14.setBackgroundResource(R.color.rosa);
                        }else{
                            comprobacion.set(14,"0");
                            tv14.setBackgroundResource(R.color.blanco);
                        }
                        if (probarGanar()) {
                            ganador();
                        }
                    }
                });
        }
    }



    /**
     * Reads the flag without changing it and returns the state to switch to: "cambiar1" for "0",
     * "cambiar0" for any other value; callers pass 0–14, and a position outside the list would
     * throw IndexOutOfBoundsException.
     */
    private String cambiarEstado(int position){
        // The empty initial value is always overwritten by one of the two branches.
        String resultado="";
        if (comprobacion.get(position).equals("0")){
            resultado = "cambiar1";
        }else{
            resultado = "cambiar0";
        }
        return resultado;
    }

    /**
     * Returns true only when none of positions 5–9 holds "0"; the other ten positions are never
     * read, so marking them does not block a win. Example: flags "1" at 5, 6, 7, 8 and "0" at 9
     * give false; setting 9 to "1" gives true.
     */
    private boolean probarGanar(){
        boolean ganador = true;
        // Loops over all fifteen indices but the condition below filters to 5–9.
        for (int i = 0; i < 15; i++) {
            if(i==5||i==6||i==7||i==8||i==9) {
                if (comprobacion.get(i).equals("0")) {
                    ganador = false;
                }
            }
        }
        return ganador;
    }

    public void ganador(){
        // Inflated with no parent because the dialog supplies the container when setView is
        // applied.
        final View subView = LayoutInflater.from(this).inflate(R.layout.felicidades,null);
        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        // Only the exit view closes the screen; the dialog itself holds no listener of its own
        // here.
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the activity leads to onDestroy, which releases the players and closes
                // the database.
                finish();
            }
        });
        dialog.setView(subView);
        dialog.create();
        // Builder.show() builds a dialog from the builder's settings and displays it.
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The superclass call comes first, as the Activity lifecycle requires, before this class
        // releases its own resources.
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        sqLiteDatabase.close();
    }
}
