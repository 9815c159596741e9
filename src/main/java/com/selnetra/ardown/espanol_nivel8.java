/*
 * Runs a nine-tile memory screen where the player must turn up the two tiles that hide the diablo
 * picture; any other pair of face-up tiles is turned back after a second. init builds a random
 * permutation that ties each tile index to a board position, and each position carries a fixed
 * animal number, so a tile's picture is found by searching memorama for the entry whose tarjeta
 * equals the tile index. The shared list comprobacion records which tiles are face up.
 * comprobarEstado reads it to decide what a tap does, and comprobarGanar reads it after each
 * turn-up to choose between waiting, resetting through reiniciar, or ganador. Tile listeners are
 * attached in prepararJuegoEspanol only when the idioma read from the local database is 1, and
 * onDestroy releases the three MediaPlayers and closes that database.
 */
package com.selnetra.ardown;

import android.app.AlertDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.selnetra.ardown.modelos.Memorama;

import java.util.ArrayList;
import java.util.Random;

/**
 * An Activity whose game state lives in its fields and is rebuilt by init on every onCreate, so a
 * recreated activity gets a new random layout.
 */
public class espanol_nivel8 extends AppCompatActivity {

    /**
     * Nine tiles indexed 0 to 8; the digit in each name is the index used as the tile key in
     * comprobacion and as the tarjeta value searched in memorama.
     */
    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    /**
     * Opened in onCreate and closed in onDestroy; init reads the idiomas table through it.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Language code taken from the first idiomas row; it is set to 1 when the query or the parse
     * throws.
     */
    int idioma;
    /**
     * correcto is played in ganador; all three players are released in onDestroy, so none may be
     * used after it.
     */
    MediaPlayer correcto,error,instruccion;
    /**
     * Drives the two choices that pick one of nine board layouts in init.
     */
    Random numeroRandom;
    /**
     * Tile index stored at each board position, as a string; after init it holds every value 0 to
     * 8 exactly once.
     */
    ArrayList<String> valoresMemorama;
    /**
     * Board positions 0 to 8; entry i pairs tarjeta, the tile index from valoresMemorama, with an
     * animal number chosen by i alone.
     */
    ArrayList<Memorama> memorama;
    /**
     * Face-up flags by tile index, "1" up and "0" down; at most two are "1", because
     * comprobarEstado refuses to turn up a third tile.
     */
    ArrayList<String> comprobacion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_espanol_nivel8);

        tv0 = findViewById(R.id.espanol_nivel8_tv_0);
        tv1 = findViewById(R.id.espanol_nivel8_tv_1);
        tv2 = findViewById(R.id.espanol_nivel8_tv_2);
        tv3 = findViewById(R.id.espanol_nivel8_tv_3);
        tv4 = findViewById(R.id.espanol_nivel8_tv_4);
        tv5 = findViewById(R.id.espanol_nivel8_tv_5);
        tv6 = findViewById(R.id.espanol_nivel8_tv_6);
        tv7 = findViewById(R.id.espanol_nivel8_tv_7);
        tv8 = findViewById(R.id.espanol_nivel8_tv_8);
        // Opens the ArDown database, creating it if absent; a newly created file has no idiomas
        // table, and init then falls back to idioma 1.
        sqLiteDatabase= openOrCreateDatabase("ArDown",MODE_PRIVATE,null);
        numeroRandom = new Random();
        // init reads the views and numeroRandom, so it runs after both are set.
        init();
    }

    /**
     * Sets full-screen mode, starts the sounds, builds the random board and reads the language,
     * then attaches tile handlers; the board is built before any handler exists, since every
     * handler reads memorama.
     */
    private void init(){
        View decorView = getWindow().getDecorView();
        // Immersive sticky mode hides the status and navigation bars; an edge swipe shows them
        // briefly and they hide again without this code resetting the flags.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        // Hardware volume keys then change the music stream, which MediaPlayer uses by default,
        // instead of the ringer volume.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // The instruction clip starts at once; onDestroy releases it.
        instruccion = MediaPlayer.create(this,R.raw.espanol_nivel8_instruccion);
        instruccion.start();
        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);

        // Every tile starts face down; the list needs nine entries before any set call, since set
        // on an index past the end throws.
        comprobacion = new ArrayList<String>(9);

        for(int i = 0; i < 9; i++){
            comprobacion.add("0");
        }

        try {
            //Se crean las imagenes del memorama y se hace un arreglo que las acomode
                memorama = new ArrayList<Memorama>(9);
                valoresMemorama = new ArrayList<String>(9);

                // Placeholders fill both lists to size nine so the set calls below can write any
                // index; every branch below overwrites all nine "-1" values.
                for (int i = 0; i < 9; i++) {
                    memorama.add(new Memorama());

                    valoresMemorama.add("-1");

                }

                // Both numbers lie in 1 to 3. nuevoNumero picks which block of positions ({0,1,2},
                // {3,4,5} or {6,7,8}) receives tile indices 0 to 2, with the following blocks
                // taking 3 to 5 and 6 to 8; nuevoNumero2 picks one of three orders within the
                // blocks. The nine branches give nine layouts, each a permutation of 0 to 8.
                int nuevoNumero = numeroRandom.nextInt(3) + 1;
                int nuevoNumero2 = numeroRandom.nextInt(3) + 1;

                // Example: nuevoNumero 1 and nuevoNumero2 2 give [1,2,0,4,5,3,7,8,6], so positions
                // 0 and 3 hold tiles 1 and 4, which become the two diablo tiles.
                if (nuevoNumero == 1) {
                    switch (nuevoNumero2) {
                        case 1: {
                            valoresMemorama.set(0, "0");
                            valoresMemorama.set(1, "1");
                            valoresMemorama.set(2, "2");
                            valoresMemorama.set(3, "3");
                            valoresMemorama.set(4, "4");
                            valoresMemorama.set(5, "5");
                            valoresMemorama.set(6, "6");
                            valoresMemorama.set(7, "7");
                            valoresMemorama.set(8, "8");
                            break;
                        }
                        case 2: {
                            valoresMemorama.set(0, "1");
                            valoresMemorama.set(1, "2");
                            valoresMemorama.set(2, "0");
                            valoresMemorama.set(3, "4");
                            valoresMemorama.set(4, "5");
                            valoresMemorama.set(5, "3");
                            valoresMemorama.set(6, "7");
                            valoresMemorama.set(7, "8");
                            valoresMemorama.set(8, "6");
                            break;
                        }
                        case 3: {
                            valoresMemorama.set(0, "2");
                            valoresMemorama.set(1, "0");
                            valoresMemorama.set(2, "1");
                            valoresMemorama.set(3, "5");
                            valoresMemorama.set(4, "3");
                            valoresMemorama.set(5, "4");
                            valoresMemorama.set(6, "8");
                            valoresMemorama.set(7, "6");
                            valoresMemorama.set(8, "7");
                            break;
                        }

                    }
                } else if (nuevoNumero == 2) {
                    // Tile block 0 to 2 lands on positions 3 to 5 here; with nuevoNumero2 1,
                    // positions 0 and 3 hold tiles 6 and 0.
                    switch (nuevoNumero2) {
                        case 1: {
                            valoresMemorama.set(3, "0");
                            valoresMemorama.set(4, "1");
                            valoresMemorama.set(5, "2");
                            valoresMemorama.set(6, "3");
                            valoresMemorama.set(7, "4");
                            valoresMemorama.set(8, "5");
                            valoresMemorama.set(0, "6");
                            valoresMemorama.set(1, "7");
                            valoresMemorama.set(2, "8");
                            break;
                        }
                        case 2: {
                            valoresMemorama.set(3, "2");
                            valoresMemorama.set(4, "0");
                            valoresMemorama.set(5, "1");
                            valoresMemorama.set(6, "5");
                            valoresMemorama.set(7, "3");
                            valoresMemorama.set(8, "4");
                            valoresMemorama.set(0, "8");
                            valoresMemorama.set(1, "6");
                            valoresMemorama.set(2, "7");
                            break;
                        }
                        case 3: {
                            valoresMemorama.set(3, "1");
                            valoresMemorama.set(4, "2");
                            valoresMemorama.set(5, "0");
                            valoresMemorama.set(6, "4");
                            valoresMemorama.set(7, "5");
                            valoresMemorama.set(8, "3");
                            valoresMemorama.set(0, "7");
                            valoresMemorama.set(1, "8");
                            valoresMemorama.set(2, "6");
                            break;
                        }
                    }
                } else {
                    // Reached for nuevoNumero 3, where tile block 0 to 2 lands on positions 6 to
                    // 8; with nuevoNumero2 1, positions 0 and 3 hold tiles 3 and 6.
                    switch (nuevoNumero2) {
                        case 1: {
                            valoresMemorama.set(6, "0");
                            valoresMemorama.set(7, "1");
                            valoresMemorama.set(8, "2");
                            valoresMemorama.set(0, "3");
                            valoresMemorama.set(1, "4");
                            valoresMemorama.set(2, "5");
                            valoresMemorama.set(3, "6");
                            valoresMemorama.set(4, "7");
                            valoresMemorama.set(5, "8");
                            break;
                        }
                        case 2: {
                            valoresMemorama.set(6, "2");
                            valoresMemorama.set(7, "0");
                            valoresMemorama.set(8, "1");
                            valoresMemorama.set(0, "5");
                            valoresMemorama.set(1, "3");
                            valoresMemorama.set(2, "4");
                            valoresMemorama.set(3, "8");
                            valoresMemorama.set(4, "6");
                            valoresMemorama.set(5, "7");
                            break;
                        }
                        case 3: {
                            valoresMemorama.set(6, "1");
                            valoresMemorama.set(7, "2");
                            valoresMemorama.set(8, "0");
                            valoresMemorama.set(0, "4");
                            valoresMemorama.set(1, "5");
                            valoresMemorama.set(2, "3");
                            valoresMemorama.set(3, "7");
                            valoresMemorama.set(4, "8");
                            valoresMemorama.set(5, "6");
                            break;
                        }
                    }
                }
                // New Memorama objects replace the placeholders; tarjeta comes from the random
                // layout, while animal depends on the position only.
                for (int i = 0; i < 9; i++) {
                    Memorama memoNuevo = new Memorama();
                    memoNuevo.setTarjeta(valoresMemorama.get(i));
                    // Positions 0 and 3 share animal 1, positions 1 and 2 share 2, 4 and 7 share
                    // 3, 5 and 6 share 4, and position 8 alone has 5, so four pictures appear
                    // twice and one appears once. comprobarGanar reads positions 0 and 3, so the
                    // animal 1 pair is the one that wins.
                    switch (i) {
                        case 0:
                        case 3: {
                            memoNuevo.setAnimal("1");
                            break;
                        }
                        case 1:
                        case 2: {
                            memoNuevo.setAnimal("2");
                            break;
                        }
                        case 4:
                        case 7: {
                            memoNuevo.setAnimal("3");
                            break;
                        }
                        case 5:
                        case 6: {
                            memoNuevo.setAnimal("4");
                            break;
                        }
                        case 8: {
                            memoNuevo.setAnimal("5");
                            break;
                        }
                    }
                    memorama.set(i, memoNuevo);
                }
            }catch(Exception e){
                // Any exception during setup shows its text in a long toast and init carries on,
                // leaving memorama with whatever entries were already set.
                Toast.makeText(this, "Error: "+e.toString(), Toast.LENGTH_LONG).show();
            }
        //Consulta el idioma en el que está la aplicación
            try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
                // A missing table makes rawQuery throw, an empty table makes getString throw, and
                // the catch below sets idioma to 1 in either case; the cursor is closed when the
                // try block ends.
                c.moveToFirst();
                // Column index 1 is the second column of the row; a non-numeric value throws
                // NumberFormatException, which also lands in the catch.
                idioma = Integer.parseInt(c.getString(1));
            }catch(Exception e){
                idioma = 1;
            }

        // Only the value 1 attaches tile listeners; any other idioma leaves the tiles with no
        // click handling.
        switch(idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    /**
     * Gives all nine tiles the same handler, differing only in the tile index and view. A tap asks
     * comprobarEstado what to do: "nada" ignores the tap, "cambiar" turns the tile up and shows
     * its picture, and "regresar" turns it back to the blanco color.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comprobarEstado may run twice here; both calls read the same unchanged
                // comprobacion, so they return the same value.
                if(!comprobarEstado("0").equals("nada")){
                    if(comprobarEstado("0").equals("cambiar")){
                        // The tile is marked up before comprobarGanar runs, so the check counts
                        // it.
                        comprobacion.set(0, "1");

                        // 10 matches no case in the switch, so the background would stay unchanged
                        // if no entry had this tarjeta; after a complete init the layout is a
                        // permutation and exactly one entry matches.
                        int numeroAnimal = 10;
                        // Finds the board position holding tile 0 and takes its animal. Example
                        // with nuevoNumero and nuevoNumero2 both 1, where tile k sits at position
                        // k: tile 0 is at position 0, animal 1, so diablo is shown.
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("0")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }

                        switch(numeroAnimal){
                            case 1:
                                tv0.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv0.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv0.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv0.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv0.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        // Each comprobarGanar call recomputes from the same state. Example in that
                        // same layout: tapping tile 2 first shows gorila with one tile up and
                        // gives "falta"; tapping tile 0 next shows diablo with two up, but tile 3
                        // is down, so the result is "reiniciar". Tapping tiles 0 and 3 gives
                        // "ganador".
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        // Reached on "regresar": the tile was up, so it goes down again and frees
                        // a slot for another turn; no win check runs on this path.
                        comprobacion.set(0, "0");
                        tv0.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Same flow as tile 0 with index 1; the search looks for the position whose tarjeta is
        // "1".
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("1").equals("nada")){
                    if(comprobarEstado("1").equals("cambiar")){
                        comprobacion.set(1, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("1")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv1.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv1.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv1.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv1.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv1.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(1, "0");
                        tv1.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("2").equals("nada")){
                    if(comprobarEstado("2").equals("cambiar")){
                        comprobacion.set(2, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("2")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv2.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv2.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv2.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv2.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv2.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(2, "0");
                        tv2.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("3").equals("nada")){
                    if(comprobarEstado("3").equals("cambiar")){
                        comprobacion.set(3, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("3")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv3.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv3.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv3.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv3.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv3.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(3, "0");
                        tv3.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("4").equals("nada")){
                    if(comprobarEstado("4").equals("cambiar")){
                        comprobacion.set(4, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("4")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv4.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv4.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv4.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv4.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv4.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(4, "0");
                        tv4.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("5").equals("nada")){
                    if(comprobarEstado("5").equals("cambiar")){
                        comprobacion.set(5, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("5")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv5.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv5.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv5.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv5.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv5.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(5, "0");
                        tv5.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("6").equals("nada")){
                    if(comprobarEstado("6").equals("cambiar")){
                        comprobacion.set(6, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("6")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv6.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv6.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv6.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv6.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv6.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(6, "0");
                        tv6.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("7").equals("nada")){
                    if(comprobarEstado("7").equals("cambiar")){
                        comprobacion.set(7, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("7")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv7.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv7.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv7.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv7.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv7.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(7, "0");
                        tv7.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Last tile, index 8; with both random numbers 1 it sits at position 8, the single animal
        // 5 (zorra), which has no partner.
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("8").equals("nada")){
                    if(comprobarEstado("8").equals("cambiar")){
                        comprobacion.set(8, "1");

                        int numeroAnimal = 10;
                        for(int i =0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("8")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch(numeroAnimal){
                            case 1:
                                tv8.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 2:
                                tv8.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 3:
                                tv8.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv8.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 5:
                                tv8.setBackgroundResource(R.mipmap.zorra);
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }

                    }else{
                        comprobacion.set(8, "0");
                        tv8.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

    }

    /**
     * Called when two tiles are up but they are not the winning pair. The delay leaves both
     * pictures on screen for a second; meanwhile comprobarEstado still counts two tiles up, so
     * taps on face-down tiles return "nada".
     */
    private void reiniciar(){

        // new Handler() binds to the looper of the calling thread, here the main thread from a
        // click, so the Runnable can change the views.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tv0.setBackgroundResource(R.color.blanco);
                tv1.setBackgroundResource(R.color.blanco);
                tv2.setBackgroundResource(R.color.blanco);
                tv3.setBackgroundResource(R.color.blanco);
                tv4.setBackgroundResource(R.color.blanco);
                tv5.setBackgroundResource(R.color.blanco);
                tv6.setBackgroundResource(R.color.blanco);
                tv7.setBackgroundResource(R.color.blanco);
                tv8.setBackgroundResource(R.color.blanco);
                // Clearing the flags after the backgrounds lets the next two taps start a new
                // turn; all nine are cleared, including any tile turned down during the delay.
                ponerEnCero();

            }
        },1000);


    }

    /**
     * Returns "falta" with fewer than two tiles up, otherwise "ganador" when the tiles at
     * positions 0 and 3, the two animal 1 tiles, are both up, and "reiniciar" for any other pair.
     * With at most two tiles up, both flags true means the face-up pair is exactly that pair.
     */
    private String comprobarGanar(){
        String resultado ="";
        boolean primerGanador =false,segundoGanador = false;

        int contador = 0;

        // getTarjeta at position 0 gives a tile index, which is then the index into comprobacion;
        // parseInt throws if tarjeta is not a number.
        if(comprobacion.get(Integer.parseInt(memorama.get(0).getTarjeta())).equals("1")){
            primerGanador = true;
        }
        if(comprobacion.get(Integer.parseInt(memorama.get(3).getTarjeta())).equals("1")){
            segundoGanador = true;
        }

        for(int i = 0; i <9; i++){
            if(comprobacion.get(i).equals("1")){
                contador++;
            }
        }

        // contador is at most 2 here, since comprobarEstado blocks a third tile.
        if(contador>= 2){
            if(primerGanador && segundoGanador){
                resultado = "ganador";
            }else{
                resultado = "reiniciar";
            }
        }else{
            resultado = "falta";
        }
        return resultado;
    }

    /**
     * valor is the tile index as a string. A tile already up returns "regresar" whatever the
     * count; a tile that is down returns "nada" when two tiles are up and "cambiar" otherwise.
     * Example: with tiles 2 and 5 up, tapping 5 gives "regresar" and tapping 7 gives "nada".
     */
    private String comprobarEstado(String valor){
        String valorNuevo = "cambiar";
        int contador = 0;

        for(int i = 0; i< 9; i++){
            if(comprobacion.get(i).equals("1")){
                contador++;
            }
        }

        // The face-up test comes before the count test, so a face-up tile can still be turned down
        // while two are up, including during the reiniciar delay.
        if(comprobacion.get(Integer.parseInt(valor)).equals("1")){
            valorNuevo ="regresar";
        }else{
            if(contador>=2){
                valorNuevo ="nada";
            }
        }
        return valorNuevo;
    }

    /**
     * Sets all nine flags to "0" in place; the list stays at size nine, which the set calls
     * elsewhere rely on.
     */
    private void ponerEnCero(){

        for(int i = 0; i <9; i++){
            comprobacion.set(i,"0");
        }
    }

    /**
     * Plays the correct sound and shows the felicidades layout in a dialog whose salir view ends
     * the activity. comprobacion is not reset, so with two tiles up the face-down tiles ignore
     * taps while the dialog is open.
     */
    public void ganador(){
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades,null);
        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        // finish() ends the activity, which leads to onDestroy releasing the players and closing
        // the database.
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setView(subView);
        AlertDialog dialog = builder.create();
        builder.show();

    }

    /**
     * Frees the three players and the database opened in onCreate and init, so nothing may use
     * them afterwards; a pending reiniciar Runnable touches only the views and comprobacion, not
     * these.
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
