/*
 * Runs a tap-to-choose exercise of fifteen text tiles, where each tap flips a tile between marked
 * and unmarked and the mark is stored as "1" or "0" in a list at the tile's index. onCreate binds
 * the tiles and opens the local database, and init then sets full-screen mode, plays the
 * instruction audio, reads a language number and attaches one listener per tile. Each listener
 * asks cambiarEstado which way to flip, plays a feedback sound and recolours the tile only when
 * marking, then calls probarGanar. That check passes once tiles 5 to 8 are all marked, and ganador
 * then shows a dialog whose exit label closes the screen. onDestroy frees the players and the
 * database.
 */
package com.selnetra.ardown;

import android.app.AlertDialog;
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

public class espanol_nivel2 extends AppCompatActivity {

    /**
     * Feedback players are created in init and rewound before each play. onDestroy releases all
     * three, so it relies on init having created them.
     */
    MediaPlayer correcto;
    MediaPlayer error;
    MediaPlayer instruccion;


    /**
     * Tiles tv0 to tv14 map to indices 0 to 14 of comprobacion. tv5 to tv8 are the only tiles
     * probarGanar requires.
     */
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
     * Holds one mark per tile: "0" means unmarked and "1" means marked. cambiarEstado treats any
     * value other than "0" as marked.
     */
    ArrayList<String> comprobacion;

    SQLiteDatabase sqLiteDatabase;

    /**
     * Holds the second column of the first idiomas row, or 1 when that can't be read. Only the
     * switch in init reads it.
     */
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_nivel2);
        tv0 = findViewById(R.id.espanol_nivel2_tv_0);
        tv1 = findViewById(R.id.espanol_nivel2_tv_1);
        tv2 = findViewById(R.id.espanol_nivel2_tv_2);
        tv3 = findViewById(R.id.espanol_nivel2_tv_3);
        tv4 = findViewById(R.id.espanol_nivel2_tv_4);
        tv5 = findViewById(R.id.espanol_nivel2_tv_5);
        tv6 = findViewById(R.id.espanol_nivel2_tv_6);
        tv7 = findViewById(R.id.espanol_nivel2_tv_7);
        tv8 = findViewById(R.id.espanol_nivel2_tv_8);
        tv9 = findViewById(R.id.espanol_nivel2_tv_9);
        tv10 = findViewById(R.id.espanol_nivel2_tv_10);
        tv11 = findViewById(R.id.espanol_nivel2_tv_11);
        tv12 = findViewById(R.id.espanol_nivel2_tv_12);
        tv13 = findViewById(R.id.espanol_nivel2_tv_13);
        tv14 = findViewById(R.id.espanol_nivel2_tv_14);
        // The database is opened before init because init queries the idiomas table. If no such
        // database exists, an empty one is created, and the query's catch then supplies the
        // default language.
        sqLiteDatabase = this.openOrCreateDatabase("ArDown", MODE_PRIVATE, null);
        init();
    }

    private void init() {

        View decorView = getWindow().getDecorView();
        // Immersive sticky mode hides the status and navigation bars. A swipe from the edge shows
        // them briefly, and they hide again without the app resetting the flags.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // Makes the hardware volume keys adjust media volume, which the feedback and instruction
        // sounds play on, rather than the ringer while this screen is open.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Played once at start. The player is released in onDestroy.
        instruccion = MediaPlayer.create(this,R.raw.espanol_nivel1_instruccion);
        instruccion.start();

        // The loop leaves fifteen entries, one per tile; the constructor argument is only an
        // initial capacity. The listeners call set on indices 0 to 14, which throws unless those
        // entries already exist.
        comprobacion = new ArrayList<>(14);
        for(int i=0;i<15;i++){
            comprobacion.add("0");
        }

        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        // Try-with-resources closes the cursor on every path. A missing table, an empty table
        // (moveToFirst fails and getString throws) or a non-numeric value all fall into the catch.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)){
            c.moveToFirst();
            // Column 1 is the second column of the row. Example: a first row whose second column
            // holds "2" sets idioma to 2.
            idioma = Integer.parseInt(c.getString(1));
        }catch(Exception e){
            idioma =1;
        }

        // The switch has only a default branch, so every idioma value attaches the same listeners.
        // A new case for one value would leave its tiles without listeners unless it repeats this
        // setup.
        switch(idioma){
            default:

                // Tiles 0 to 4 and 9 to 14 all follow this pattern. Marking plays the error sound
                // and turns the tile pink, unmarking restores white without a sound, and the win
                // check runs after either change.
                tv0.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(0).equals("cambiar1")){
                            // Rewinding first makes a quick second tap replay the sound from its
                            // start. Without it, start on a player that is still playing would not
                            // restart the sound.
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(0, "1");
                            tv0.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(0, "0");
                            tv0.setBackgroundResource(R.color.blanco);
                        }
                        // The check runs after every toggle and ignores marks on wrong tiles. So
                        // once tiles 5 to 8 are all marked, any further tap on a wrong tile shows
                        // the winning dialog again.
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(1).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(1, "1");
                            tv1.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(1, "0");
                            tv1.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(2).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(2, "1");
                            tv2.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(2, "0");
                            tv2.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(3).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(3, "1");
                            tv3.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(3, "0");
                            tv3.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv4.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(4).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(4, "1");
                            tv4.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(4, "0");
                            tv4.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv5.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tiles 5 to 8 are the answers probarGanar requires. Marking one plays the
                        // correct sound and turns it green. Unmarking one makes probarGanar fail
                        // again until that tile is marked back.
                        if(cambiarEstado(5).equals("cambiar1")){
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(5, "1");
                            tv5.setBackgroundResource(R.color.verde);
                        }
                        else{
                            comprobacion.set(5, "0");
                            tv5.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv6.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(6).equals("cambiar1")){
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(6, "1");
                            tv6.setBackgroundResource(R.color.verde);
                        }
                        else{
                            comprobacion.set(6, "0");
                            tv6.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv7.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(7).equals("cambiar1")){
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(7, "1");
                            tv7.setBackgroundResource(R.color.verde);
                        }
                        else{
                            comprobacion.set(7, "0");
                            tv7.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv8.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(8).equals("cambiar1")){
                            correcto.seekTo(0);
                            correcto.start();
                            comprobacion.set(8, "1");
                            tv8.setBackgroundResource(R.color.verde);
                        }
                        else{
                            comprobacion.set(8, "0");
                            tv8.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv9.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(9).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(9, "1");
                            tv9.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(9, "0");
                            tv9.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv10.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(10).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(10, "1");
                            tv10.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(10, "0");
                            tv10.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv11.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(11).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(11, "1");
                            tv11.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(11, "0");
                            tv11.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv12.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(12).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(12, "1");
                            tv12.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(12, "0");
                            tv12.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv13.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(13).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(13, "1");
                            tv13.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(13, "0");
                            tv13.setBackgroundResource(R.color.blanco);
                        }
                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                tv14.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(cambiarEstado(14).equals("cambiar1")){
                            error.seekTo(0);
                            error.start();
                            comprobacion.set(14, "1");
                            tv14.setBackgroundResource(R.color.rosa);
                        }
                        else{
                            comprobacion.set(14, "0");
                            tv14.setBackgroundResource(R.color.blanco);
                        }

                        if(probarGanar()){
                            ganador();
                        }
                    }
                });

                break;
        }
    }
    /**
     * Returns "cambiar1" when the tile is currently unmarked, meaning it should now be marked, and
     * "cambiar0" otherwise. Callers compare against "cambiar1" only, so any non-"0" entry leads to
     * unmarking.
     */
    private String cambiarEstado(int p){
        if(comprobacion.get(p).equals("0")){
            return "cambiar1";
        }
        else{
            return "cambiar0";
        }
    }
    /**
     * Starts from true and clears the flag if any of indices 5 to 8 holds "0". Example: "1" at 5,
     * 6 and 7 with "0" at 8 gives false. Once 8 is also "1" it gives true, whatever indices 0 to 4
     * and 9 to 14 hold.
     */
    private boolean probarGanar(){
        boolean ganador = true;
        // Walks all fifteen indices, but only the four required ones can change the result.
        for(int i=0; i<=14; i++){
            if(i==5||i==6||i==7||i==8){
                if(comprobacion.get(i).equals("0")){
                    ganador = false;
                }
            }

        }
        return ganador;
    }
    public void ganador(){
        // The view is inflated with no parent because the dialog supplies its own container
        // through setView.
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades, null);
        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // finish ends the activity, which leads to onDestroy releasing the players and closing the
        // database.
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        builder.setView(subView);
        builder.create();
        // show builds the dialog and displays it. The builder's default cancel behaviour is kept,
        // so the back key dismisses the dialog and returns to the tiles without finishing.
        builder.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // super.onDestroy runs first, and then each player's native resources are freed. Any later
        // call on these players, such as a late tap handler, would no longer be valid.
        instruccion.release();
        correcto.release();
        error.release();
        // The database is closed last. It was opened once in onCreate and shared by init's query.
        sqLiteDatabase.close();
    }
}
