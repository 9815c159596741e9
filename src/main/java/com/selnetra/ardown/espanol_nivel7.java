/*
 * Runs a nine-tile memory game screen. init picks one of nine fixed layouts that say which tile
 * number sits at each grid position, and gives each position an animal image. When the stored
 * language is 1, init then puts a click listener on every tile. Each click asks comprobarEstado
 * whether the tile flips up, flips back or is ignored; after a flip up, comprobarGanar picks
 * between the win dialog, waiting for a second tile, or a delayed reset through reiniciar. The
 * shared state is comprobacion (face-up flags keyed by tile number) and memorama (the tile number
 * and animal at each position).
 */
package com.selnetra.ardown;

import android.app.AlertDialog;
import android.content.Context;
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
 * Holds all game state in fields, so onCreate must run init before any tile can react. Everything
 * runs on the UI thread, including the delayed reset posted by reiniciar.
 */
public class espanol_nivel7 extends AppCompatActivity {

    /**
     * The nine tiles. The digit in each name is the tile number used as the string key in
     * comprobarEstado, as the index into comprobacion and as the tarjeta value searched in
     * memorama.
     */
    TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8;
    /**
     * Opened in onCreate, read once in init for the language, and closed in onDestroy.
     */
    SQLiteDatabase sqLiteDatabase;
    /**
     * Language code read from the idiomas table. It falls back to 1 when the read fails, and only
     * 1 makes the tiles clickable.
     */
    int idioma;
    /**
     * Created in init and released in onDestroy; ganador plays it when the winning pair is face
     * up.
     */
    MediaPlayer correcto;
    MediaPlayer error;
    /**
     * Started once at the end of its creation in init, so the spoken instruction begins as soon as
     * the screen opens.
     */
    MediaPlayer instruccion;

    /**
     * Indexed by grid position 0 to 8. Each entry's tarjeta is the tile number placed there and
     * its animal is fixed by the position, so a tile's picture comes from the position whose
     * tarjeta equals that tile number.
     */
    ArrayList<Memorama> memorama;
    /**
     * Holds the chosen layout as strings: entry i is the tile number placed at position i. It is
     * only used to fill memorama.
     */
    ArrayList<String> valoresMemorama;
    /**
     * Face-up flags indexed by tile number, "1" for shown and "0" for hidden. At most two can be
     * "1", because comprobarEstado ignores a third hidden tile.
     */
    ArrayList<String> comprobacion;

    /**
     * Only used for the two layout draws in init.
     */
    Random numeroRandom;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must contain the nine espanol_nivel7_tv ids looked up below, or findViewById
        // returns null and init fails when it puts listeners on them.
        setContentView(R.layout.activity_espanol_nivel7);

        tv0 = findViewById(R.id.espanol_nivel7_tv_0);
        tv1 = findViewById(R.id.espanol_nivel7_tv_1);
        tv2 = findViewById(R.id.espanol_nivel7_tv_2);
        tv3 = findViewById(R.id.espanol_nivel7_tv_3);
        tv4 = findViewById(R.id.espanol_nivel7_tv_4);
        tv5 = findViewById(R.id.espanol_nivel7_tv_5);
        tv6 = findViewById(R.id.espanol_nivel7_tv_6);
        tv7 = findViewById(R.id.espanol_nivel7_tv_7);
        tv8 = findViewById(R.id.espanol_nivel7_tv_8);

        // Private app database shared by name with the rest of the app; init expects an idiomas
        // table in it.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);

        numeroRandom = new Random();

        // Runs after the tiles and database are assigned, because init reads the database and
        // registers listeners on the tiles.
        init();

    }

    /**
     * Sets up the screen, sounds, board state and layout, reads the language, and then wires the
     * tiles. The board must be built before any listener can fire, since every click reads
     * memorama and comprobacion.
     */
    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides the status and navigation bars; with the sticky flag, a swipe shows them only
        // briefly and they hide again without app code.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Makes the hardware volume keys adjust the media stream that the MediaPlayer sounds use.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel7_instruccion);
        instruccion.start();

        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);

        // Every tile starts hidden; the list needs all nine entries now because the click handlers
        // and comprobarGanar call get and set on indices 0 to 8.
        comprobacion = new ArrayList<>(9);
        for(int i = 0; i < 9; i++){
            comprobacion.add("0");
        }

        // Any exception while building the board is caught and shown as a Toast, and init goes on
        // to read the language and wire the tiles.
        try{
            memorama = new ArrayList<>(9);
            valoresMemorama = new ArrayList<>(9);

            for(int i = 0; i < 9; i++){
                memorama.add(new Memorama());
                // Fills the list to size nine so the set calls below work. Each layout branch
                // overwrites all nine "-1" entries.
                valoresMemorama.add("-1");
            }

            // Both values fall in 1 to 3, which gives nine combinations, one per fixed layout
            // below; the default branches are therefore never reached. The first value picks which
            // row of positions gets tile numbers 0 to 2, and the second picks the rotation inside
            // each row.
            int nuevoNumero = numeroRandom.nextInt(3) + 1;
            int nuevoNumero2 = numeroRandom.nextInt(3) + 1;

            // Rows 0 to 2, 3 to 5 and 6 to 8 get tiles 0 to 2, 3 to 5 and 6 to 8. Example with
            // second value 2: the list becomes 1,2,0,4,5,3,7,8,6, so tile 1 sits at position 0 and
            // tile 4 at position 3.
            if(nuevoNumero == 1){
                switch (nuevoNumero2){
                    case 1:
                        valoresMemorama.set(0,"0");
                        valoresMemorama.set(1,"1");
                        valoresMemorama.set(2,"2");
                        valoresMemorama.set(3,"3");
                        valoresMemorama.set(4,"4");
                        valoresMemorama.set(5,"5");
                        valoresMemorama.set(6,"6");
                        valoresMemorama.set(7,"7");
                        valoresMemorama.set(8,"8");
                        break;
                    case 2:
                        valoresMemorama.set(0,"1");
                        valoresMemorama.set(1,"2");
                        valoresMemorama.set(2,"0");
                        valoresMemorama.set(3,"4");
                        valoresMemorama.set(4,"5");
                        valoresMemorama.set(5,"3");
                        valoresMemorama.set(6,"7");
                        valoresMemorama.set(7,"8");
                        valoresMemorama.set(8,"6");
                        break;
                    case 3:
                        valoresMemorama.set(0,"2");
                        valoresMemorama.set(1,"0");
                        valoresMemorama.set(2,"1");
                        valoresMemorama.set(3,"5");
                        valoresMemorama.set(4,"3");
                        valoresMemorama.set(5,"4");
                        valoresMemorama.set(6,"8");
                        valoresMemorama.set(7,"6");
                        valoresMemorama.set(8,"7");
                        break;
                    default:
                        break;
                }
            }else if(nuevoNumero == 2){
                // The tile blocks move down one row: positions 3 to 5 get tiles 0 to 2 and
                // positions 0 to 2 get tiles 6 to 8. With second value 1 the list is
                // 6,7,8,0,1,2,3,4,5, so the gorila pair lands on tiles 6 and 0.
                switch (nuevoNumero2){
                    case 1:
                        valoresMemorama.set(3,"0");
                        valoresMemorama.set(4,"1");
                        valoresMemorama.set(5,"2");
                        valoresMemorama.set(6,"3");
                        valoresMemorama.set(7,"4");
                        valoresMemorama.set(8,"5");
                        valoresMemorama.set(0,"6");
                        valoresMemorama.set(1,"7");
                        valoresMemorama.set(2,"8");
                        break;
                    case 2:
                        valoresMemorama.set(3,"2");
                        valoresMemorama.set(4,"0");
                        valoresMemorama.set(5,"1");
                        valoresMemorama.set(6,"5");
                        valoresMemorama.set(7,"3");
                        valoresMemorama.set(8,"4");
                        valoresMemorama.set(0,"8");
                        valoresMemorama.set(1,"6");
                        valoresMemorama.set(2,"7");
                        break;
                    case 3:
                        valoresMemorama.set(3,"1");
                        valoresMemorama.set(4,"2");
                        valoresMemorama.set(5,"0");
                        valoresMemorama.set(6,"4");
                        valoresMemorama.set(7,"5");
                        valoresMemorama.set(8,"3");
                        valoresMemorama.set(0,"7");
                        valoresMemorama.set(1,"8");
                        valoresMemorama.set(2,"6");
                        break;
                    default:
                        break;
                }

            }else{
                // The tile blocks move down two rows: positions 6 to 8 get tiles 0 to 2. With
                // second value 1 the list is 3,4,5,6,7,8,0,1,2, so positions 0 and 3 hold tiles 3
                // and 6.
                switch (nuevoNumero2){
                    case 1:
                        valoresMemorama.set(6,"0");
                        valoresMemorama.set(7,"1");
                        valoresMemorama.set(8,"2");
                        valoresMemorama.set(0,"3");
                        valoresMemorama.set(1,"4");
                        valoresMemorama.set(2,"5");
                        valoresMemorama.set(3,"6");
                        valoresMemorama.set(4,"7");
                        valoresMemorama.set(5,"8");
                        break;
                    case 2:
                        valoresMemorama.set(6,"2");
                        valoresMemorama.set(7,"0");
                        valoresMemorama.set(8,"1");
                        valoresMemorama.set(0,"5");
                        valoresMemorama.set(1,"3");
                        valoresMemorama.set(2,"4");
                        valoresMemorama.set(3,"8");
                        valoresMemorama.set(4,"6");
                        valoresMemorama.set(5,"7");
                        break;
                    case 3:
                        valoresMemorama.set(6,"1");
                        valoresMemorama.set(7,"2");
                        valoresMemorama.set(8,"0");
                        valoresMemorama.set(0,"4");
                        valoresMemorama.set(1,"5");
                        valoresMemorama.set(2,"3");
                        valoresMemorama.set(3,"7");
                        valoresMemorama.set(4,"8");
                        valoresMemorama.set(5,"6");
                        break;
                    default:
                        break;
                }
            }

            // Replaces each placeholder entry with a fresh object that carries that position's
            // tile number and an animal set by position alone. The tile numbers are shuffled, so
            // the pictures end up on different tiles in each game.
            for(int i = 0; i < 9; i++){
                Memorama miMemorama = new Memorama();
                miMemorama.setTarjeta(valoresMemorama.get(i));
                // Positions 0 and 3, 1 and 2, 4 and 7, and 5 and 6 form the four matching pairs
                // (animals 1 to 4). Position 8 holds the single animal 5, which has no partner.
                switch(i){
                    case 0:
                    case 3:
                        // Animal 1 on positions 0 and 3 is the pair that comprobarGanar checks for
                        // a win.
                        miMemorama.setAnimal("1");
                        break;
                    case 1:
                    case 2:
                        miMemorama.setAnimal("2");
                        break;
                    case 4:
                    case 7:
                        miMemorama.setAnimal("3");
                        break;
                    case 5:
                    case 6:
                        miMemorama.setAnimal("4");
                        break;
                    case 8:
                        // The one unpaired animal. Its tile can only take part in a mismatch that
                        // triggers a reset.
                        miMemorama.setAnimal("5");
                        break;
                    default:
                        break;
                }
                memorama.set(i, miMemorama);
            }

        }catch (Exception e){
            // Reports the failure on screen instead of crashing.
            Toast.makeText(this, "Error: "+e.toString(), Toast.LENGTH_LONG).show();
        }

        // Reads the first row of idiomas; try-with-resources closes the cursor even when the read
        // or the parse throws.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)) {
            c.moveToFirst();
            // Takes the second column of the first row as the language code and parses it as an
            // integer.
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            // Any failure, such as a missing table, no rows or a non-numeric value, falls back to
            // language 1, so the game stays playable.
            idioma = 1;
        }

        // Only code 1 wires the tiles; any other value leaves the board shown but unclickable.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
            default:
                break;
        }

    }

    /**
     * Puts one listener on each of the nine tiles. Every listener follows the same steps with its
     * own tile number, so a change to the game rules must be made in all nine.
     */
    private void prepararJuegoEspanol() {
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // "nada" means two other tiles are already face up, so this hidden tile ignores
                // the click until reiniciar clears the flags.
                if(!comprobarEstado("0").equals("nada")) {
                    // "cambiar" flips the tile up, and "regresar" (the else branch) flips an
                    // already shown tile back down.
                    if (comprobarEstado("0").equals("cambiar")) {
                        // Marks the tile as shown before the win check, so comprobarGanar counts
                        // it.
                        comprobacion.set(0, "1");
                        // The sentinel 10 matches no case below, so the tile would stay blank if
                        // no position held this tile number; every layout places all nine tiles,
                        // so a match is found.
                        int numeroAnimal = 10;
                        // Searches the positions for this tile's number. Example for layout 1/2:
                        // tile 0 is at position 2, which carries animal 2, the osito.
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("0")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }

                        // Animal codes 1 to 5 map to the gorila, osito, rana, diablo and zorra
                        // images.
                        switch (numeroAnimal){
                            case 1:
                                tv0.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv0.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv0.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv0.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv0.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }


                        // comprobarGanar can be called up to three times here, each time with the
                        // same state. "falta" (only one tile up) leaves the board waiting for a
                        // second pick.
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            // A face-up pair other than animal 1 hides every tile after a
                            // one-second delay, so both pictures stay on screen briefly.
                            reiniciar();
                        }


                    } else {

                        // Flipping back clears only this tile's flag. A single face-up tile can be
                        // turned over again this way without a reset.
                        comprobacion.set(0, "0");
                        tv0.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

        // Same steps as tile 0 with key and index 1. In layout 1/2, tile 1 is at position 0 and
        // shows the gorila.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("1").equals("nada")) {
                    if (comprobarEstado("1").equals("cambiar")) {
                        comprobacion.set(1, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("1")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv1.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv1.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv1.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv1.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv1.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(1, "0");
                        tv1.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

        // Same steps with key and index 2. In layout 1/2, tile 2 is at position 1 and shows the
        // osito, matching tile 0.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("2").equals("nada")) {
                    if (comprobarEstado("2").equals("cambiar")) {
                        comprobacion.set(2, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("2")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv2.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv2.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv2.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv2.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv2.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(2, "0");
                        tv2.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

        // Same steps with key and index 3. In layout 1/2, tile 3 is at position 5 and shows the
        // diablo.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("3").equals("nada")) {
                    if (comprobarEstado("3").equals("cambiar")) {
                        comprobacion.set(3, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("3")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv3.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv3.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv3.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv3.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv3.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(3, "0");
                        tv3.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

        // Same steps with key and index 4. In layout 1/2, tile 4 is at position 3 and shows the
        // gorila, so tiles 1 and 4 are the winning pair there.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("4").equals("nada")) {
                    if (comprobarEstado("4").equals("cambiar")) {
                        comprobacion.set(4, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("4")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv4.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv4.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv4.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv4.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv4.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(4, "0");
                        tv4.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });


        // Same steps with key and index 5. In layout 1/2, tile 5 is at position 4 and shows the
        // rana.
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("5").equals("nada")) {
                    if (comprobarEstado("5").equals("cambiar")) {
                        comprobacion.set(5, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("5")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv5.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv5.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv5.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv5.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv5.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(5, "0");
                        tv5.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

        // Same steps with key and index 6. In layout 1/2, tile 6 is at position 8 and shows the
        // unpaired zorra.
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("6").equals("nada")) {
                    if (comprobarEstado("6").equals("cambiar")) {
                        comprobacion.set(6, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("6")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv6.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv6.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv6.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv6.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv6.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(6, "0");
                        tv6.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

        // Same steps with key and index 7. In layout 1/2, tile 7 is at position 6 and shows the
        // diablo, matching tile 3.
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("7").equals("nada")) {
                    if (comprobarEstado("7").equals("cambiar")) {
                        comprobacion.set(7, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("7")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv7.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv7.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv7.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv7.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv7.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(7, "0");
                        tv7.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });


        // Same steps with key and index 8. In layout 1/2, tile 8 is at position 7 and shows the
        // rana, matching tile 5.
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!comprobarEstado("8").equals("nada")) {
                    if (comprobarEstado("8").equals("cambiar")) {
                        comprobacion.set(8, "1");
                        int numeroAnimal = 10;
                        for(int i = 0; i < 9; i++){
                            if(memorama.get(i).getTarjeta().equals("8")){
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                            }
                        }
                        switch (numeroAnimal){
                            case 1:
                                tv8.setBackgroundResource(R.mipmap.gorila);
                                break;
                            case 2:
                                tv8.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv8.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv8.setBackgroundResource(R.mipmap.diablo);
                                break;
                            case 5:
                                tv8.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }

                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }else if(comprobarGanar().equals("falta")){

                        }else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }


                    } else {

                        comprobacion.set(8, "0");
                        tv8.setBackgroundResource(R.color.blanco);

                    }
                }
            }
        });

    }

    /**
     * Hides the board after a mismatch. The layout is not reshuffled, so each tile keeps its
     * animal for the next tries.
     */
    private void reiniciar() {
        // Runs on the main looper after one second. Until then both flags stay "1", so hidden
        // tiles return "nada", while a shown tile can still be flipped back by hand.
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
                // The flags are cleared only after every tile is blanked, so both the views and
                // the flags are back to the start state when the next click arrives.
                ponerEnCero();
            }
        }, 1000);
    }

    /**
     * Returns "ganador" when at least two tiles are up and both are the tiles placed at positions
     * 0 and 3 (animal 1). It returns "reiniciar" when two are up but not that pair, and "falta"
     * when fewer than two are up.
     */
    private String comprobarGanar(){
        String resultado;

        boolean primerGanador = false, segundoGanador = false;

        int contador = 0;
        // Turns the tile number stored at position 0 into an index into comprobacion. Example: in
        // layout 1/1 position 0 holds tile 0, so the check reads comprobacion index 0.
        if(comprobacion.get(Integer.parseInt(memorama.get(0).getTarjeta())).equals("1")){
            primerGanador = true;
        }
        if(comprobacion.get(Integer.parseInt(memorama.get(3).getTarjeta())).equals("1")){
            segundoGanador = true;
        }

        // Counts the shown tiles; comprobarEstado stops a third flip, so the count here is 0, 1 or
        // 2.
        for(int i = 0; i < 9; i++){
            if(comprobacion.get(i).equals("1")){
                contador++;
            }
        }

        // With two tiles shown, any pair other than animal 1, including a matching pair of another
        // animal, gives "reiniciar".
        if (contador >= 2){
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
     * Decides what a click on tile valor does. A shown tile gives "regresar", a hidden tile while
     * two are shown gives "nada", and otherwise the result is "cambiar". valor must be a digit
     * string from "0" to "8", or parseInt or the list lookup throws.
     */
    private String comprobarEstado(String valor){
        String valorNuevo = "cambiar";
        int contador = 0;

        for(int i = 0; i < 9; i++){
            if(comprobacion.get(i).equals("1")){
                contador++;
            }
        }


        // The tile's own state is checked before the count, so a shown tile can always be flipped
        // back, even while two tiles are up.
        if (comprobacion.get(Integer.parseInt(valor)).equals("1")){
            valorNuevo = "regresar";
        }else{
            if (contador >= 2){
                valorNuevo = "nada";
            }
        }

        return valorNuevo;
    }

    /**
     * Marks all nine tiles hidden again; it changes only the flags, and reiniciar resets the
     * backgrounds.
     */
    private void ponerEnCero(){
        for(int i = 0; i < 9; i++){
            comprobacion.set(i, "0");
        }
    }

    /**
     * Plays the success sound and shows the congratulations layout in a dialog. Its exit view
     * finishes this activity, and onDestroy then frees the sounds and the database.
     */
    public void ganador(){
        correcto.start();
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        // Inflated without a parent because the dialog supplies the container when setView
        // attaches it.
        View viewFelicidades = LayoutInflater.from(this).inflate(R.layout.felicidades, null);
        TextView tv_salir;

        tv_salir = viewFelicidades.findViewById(R.id.felicidades_tv_salir);

        tv_salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this screen, which also ends the dialog shown over it.
                finish();
            }
        });

        alert.setView(viewFelicidades);
        alert.create();
        alert.show();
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
