/*
 * Runs a nine-tile memory game. init shuffles which tile number sits in each of nine slots, reads
 * a language code from the local database and, for code 1, gives every tile a click listener. Two
 * lists hold the shared state: memorama pairs each slot with a tile number and an animal, and
 * comprobacion marks which tile numbers are face up. On each click comprobarEstado decides whether
 * to reveal, hide or ignore the tile, and after a reveal comprobarGanar decides whether the round
 * is won, still open or must be reset. A win opens a dialog whose exit label finishes the
 * activity, and any other pair is hidden again by reiniciar after one second.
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
 * One game level. All state lives in fields, so the listeners, the two check methods and the
 * delayed reset all read and write the same lists.
 */
public class espanol_nivel6 extends AppCompatActivity {

    /**
     * Nine tiles. tvN always stands for tile number N, so its listener looks up the slot whose
     * tarjeta is the string N and flips comprobacion entry N.
     */
    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8;
    /**
     * Nine slots, each pairing a tile number (tarjeta, a string 0 to 8) with an animal code 1 to
     * 5. Slots 0 and 3 share animal 1, slots 1 and 2 share 2, slots 4 and 7 share 3, slots 5 and 6
     * share 4, and slot 8 alone has 5.
     */
    ArrayList<Memorama>memorama;
    /**
     * Scratch list of tile numbers by slot, filled in init. It starts at -1, and each of the nine
     * layouts overwrites all nine entries with a permutation of 0 to 8.
     */
    ArrayList<String> valoresMemorama;
    Random numeroRandom;
    /**
     * Face-up flags indexed by tile number: "1" means shown and "0" means hidden. Both check
     * methods count the "1" entries, and clicks routed through comprobarEstado never set more than
     * two.
     */
    ArrayList<String> comprobacion;
    SQLiteDatabase sqLiteDatabase;
    /**
     * Sound players created in init and released in onDestroy.
     */
    MediaPlayer error, correcto, instruccion;
    /**
     * Language code read from the idiomas table. Only the value 1 leads to any tile listeners
     * being installed.
     */
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before the findViewById calls, or every tile field would be
        // null.
        setContentView(R.layout.activity_espanol_nivel6);
        tv0 = findViewById(R.id.espanol_nivel6_tv_0);
        tv1 = findViewById(R.id.espanol_nivel6_tv_1);
        tv2 = findViewById(R.id.espanol_nivel6_tv_2);
        tv3 = findViewById(R.id.espanol_nivel6_tv_3);
        tv4 = findViewById(R.id.espanol_nivel6_tv_4);
        tv5 = findViewById(R.id.espanol_nivel6_tv_5);
        tv6 = findViewById(R.id.espanol_nivel6_tv_6);
        tv7 = findViewById(R.id.espanol_nivel6_tv_7);
        tv8 = findViewById(R.id.espanol_nivel6_tv_8);
        // Opens the app's private ArDown database, creating it if needed. It stays open until
        // onDestroy closes it, and init reads the language from it.
        sqLiteDatabase = openOrCreateDatabase("ArDown", MODE_PRIVATE, null);
        // One Random per activity. init draws two numbers from it to pick the layout.
        numeroRandom = new Random();
        init();
    }

    /**
     * Prepares sound, the face-down flags, the shuffled board and the language, in that order. The
     * listeners are installed last, so no click can run before memorama and comprobacion exist.
     */
    private void init() {
        // Pantalla completa inmersiva (fullscreen, ocultar navegación, sticky)
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Makes the hardware volume keys adjust the music stream while this screen is shown.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);

        //Reproducir la instrucción
        instruccion = MediaPlayer.create(this, R.raw.espanol_nivel6_instruccion);
        // start does not block, so the tiles become usable while the instruction is still playing.
        instruccion.start();
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        // The 9 is only a capacity; the loop below adds the nine "0" entries so later set calls by
        // index have elements to replace.
        comprobacion = new ArrayList<String>(9);
        for(int i = 0 ; i < 9 ; i++)
            comprobacion.add("0");
        try {
            // Both lists are padded to nine entries first, because set by index needs existing
            // elements and a list created only with capacity 9 still has size 0.
            memorama = new ArrayList<Memorama>(9);
            valoresMemorama = new ArrayList<String>(9);
            for(int i = 0 ; i < 9 ; i++){
                memorama.add(new Memorama());
                valoresMemorama.add("-1");
            }
            // Two draws of 1 to 3 choose one of nine fixed layouts. nuevoNumero decides which
            // group of three slots (0-2, 3-5 or 6-8) receives tile numbers 0 to 2; the following
            // group gets 3 to 5 and the last gets 6 to 8. nuevoNumero2 picks one of three
            // rotations inside the groups.
            int nuevoNumero = numeroRandom.nextInt(3) + 1;
            int nuevoNumero2 = numeroRandom.nextInt(3) + 1;
            // Example: nuevoNumero 1 with nuevoNumero2 2 gives slots 0 to 8 the tiles
            // 1,2,0,4,5,3,7,8,6. That puts the animal-1 slots 0 and 3 on tiles 1 and 4.
            if (nuevoNumero == 1) {
                switch(nuevoNumero2){
                    case 1:
                        valoresMemorama.set(0 , "0");
                        valoresMemorama.set(1 , "1");
                        valoresMemorama.set(2 , "2");
                        valoresMemorama.set(3 , "3");
                        valoresMemorama.set(4 , "4");
                        valoresMemorama.set(5 , "5");
                        valoresMemorama.set(6 , "6");
                        valoresMemorama.set(7 , "7");
                        valoresMemorama.set(8 , "8");
                        break;
                    case 2:
                        valoresMemorama.set(0 , "1");
                        valoresMemorama.set(1 , "2");
                        valoresMemorama.set(2 , "0");
                        valoresMemorama.set(3 , "4");
                        valoresMemorama.set(4 , "5");
                        valoresMemorama.set(5 , "3");
                        valoresMemorama.set(6 , "7");
                        valoresMemorama.set(7 , "8");
                        valoresMemorama.set(8 , "6");
                        break;
                    case 3:
                        valoresMemorama.set(0 , "2");
                        valoresMemorama.set(1 , "0");
                        valoresMemorama.set(2 , "1");
                        valoresMemorama.set(3 , "5");
                        valoresMemorama.set(4 , "3");
                        valoresMemorama.set(5 , "4");
                        valoresMemorama.set(6 , "8");
                        valoresMemorama.set(7 , "6");
                        valoresMemorama.set(8 , "7");
                        break;
                    // nextInt(3)+1 only yields 1, 2 or 3, so these defaults are never reached and
                    // no -1 placeholder survives.
                    default:break;
                }
            }
            else if(nuevoNumero == 2){
                // Here slots 3 to 5 take tiles 0 to 2, slots 6 to 8 take 3 to 5 and slots 0 to 2
                // take 6 to 8. In case 1 the animal-1 pair lands on tiles 6 and 0.
                switch(nuevoNumero2){
                    case 1:
                        valoresMemorama.set(3 , "0");
                        valoresMemorama.set(4 , "1");
                        valoresMemorama.set(5 , "2");
                        valoresMemorama.set(6 , "3");
                        valoresMemorama.set(7 , "4");
                        valoresMemorama.set(8 , "5");
                        valoresMemorama.set(0 , "6");
                        valoresMemorama.set(1 , "7");
                        valoresMemorama.set(2 , "8");
                        break;
                    case 2:
                        valoresMemorama.set(3 , "2");
                        valoresMemorama.set(4 , "0");
                        valoresMemorama.set(5 , "1");
                        valoresMemorama.set(6 , "5");
                        valoresMemorama.set(7 , "3");
                        valoresMemorama.set(8 , "4");
                        valoresMemorama.set(0 , "8");
                        valoresMemorama.set(1 , "6");
                        valoresMemorama.set(2 , "7");
                        break;
                    case 3:
                        valoresMemorama.set(3 , "1");
                        valoresMemorama.set(4 , "2");
                        valoresMemorama.set(5 , "0");
                        valoresMemorama.set(6 , "4");
                        valoresMemorama.set(7 , "5");
                        valoresMemorama.set(8 , "3");
                        valoresMemorama.set(0 , "7");
                        valoresMemorama.set(1 , "8");
                        valoresMemorama.set(2 , "6");
                        break;
                    default:break;
                }
            }
            else{
                // Here slots 6 to 8 take tiles 0 to 2, slots 0 to 2 take 3 to 5 and slots 3 to 5
                // take 6 to 8. In case 3, slot 0 gets tile 4 and slot 3 gets tile 7.
                switch(nuevoNumero2){
                    case 1:
                        valoresMemorama.set(6 , "0");
                        valoresMemorama.set(7 , "1");
                        valoresMemorama.set(8 , "2");
                        valoresMemorama.set(0 , "3");
                        valoresMemorama.set(1 , "4");
                        valoresMemorama.set(2 , "5");
                        valoresMemorama.set(3 , "6");
                        valoresMemorama.set(4 , "7");
                        valoresMemorama.set(5 , "8");
                        break;
                    case 2:
                        valoresMemorama.set(6 , "2");
                        valoresMemorama.set(7 , "0");
                        valoresMemorama.set(8 , "1");
                        valoresMemorama.set(0 , "5");
                        valoresMemorama.set(1 , "3");
                        valoresMemorama.set(2 , "4");
                        valoresMemorama.set(3 , "8");
                        valoresMemorama.set(4 , "6");
                        valoresMemorama.set(5 , "7");
                        break;
                    case 3:
                        valoresMemorama.set(6 , "1");
                        valoresMemorama.set(7 , "2");
                        valoresMemorama.set(8 , "0");
                        valoresMemorama.set(0 , "4");
                        valoresMemorama.set(1 , "5");
                        valoresMemorama.set(2 , "3");
                        valoresMemorama.set(3 , "7");
                        valoresMemorama.set(4 , "8");
                        valoresMemorama.set(5 , "6");
                        break;
                    default:break;
                }
            }

            // Builds a fresh Memorama for each slot. The tile number comes from the chosen layout
            // and the animal from the slot index alone, so the pair positions never move; only the
            // tiles they land on change.
            for(int i = 0 ; i < 9 ; i++){
                Memorama miMemorama = new Memorama();
                miMemorama.setTarjeta(valoresMemorama.get(i));
                // Five animals spread over nine slots make four pairs and one unmatched tile, the
                // animal-5 slot 8.
                switch (i){
                    case 0:
                    case 3:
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
                        miMemorama.setAnimal("5");
                        break;
                    default:
                        break;
                }
                memorama.set(i , miMemorama);
            }

        }catch(Exception e){
            // Any exception while building the board only shows a long toast. The activity keeps
            // running with whatever the lists held at that point.
            Toast.makeText(espanol_nivel6.this , "Error: " + e.toString() , Toast.LENGTH_LONG).show();
        }

        //Revisar el idioma de la pantalla para poner todo lo relacionado con el idioma.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas" , null)){
            //SELECCIONA EL IDIOMA
            // Takes the second column of the first row as the language code. A missing table, an
            // empty result or a non-numeric value all fall into the catch, which selects 1.
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch(Exception e){
            idioma = 1;
        }

        // Any stored code other than 1 leaves all nine tiles without click handling.
        switch(idioma){
            case 1: //ESPAÑOL
                prepararJuegoEspanol();
                break;
            default:
                break;
        }
    }

    /**
     * Gives each of the nine tiles the same listener, differing only in its tile number. On a
     * click, comprobarEstado answers one of three ways. "nada" means two tiles are already up and
     * this one is not, so the tap is ignored. "regresar" means this tile is up, so it is hidden
     * again. "cambiar" marks the tile up, paints its animal and then asks comprobarGanar what
     * follows.
     */
    private void prepararJuegoEspanol(){
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // comprobarEstado only reads state, so calling it twice here gives the same answer
                // both times.
                if(!comprobarEstado("0").equals("nada")){
                    if(comprobarEstado("0").equals("cambiar")){
                        // The flag is set before the lookup and before comprobarGanar, which must
                        // see this tile as face up to count it.
                        comprobacion.set(0 , "1");
                        // 10 matches no animal case, so if no slot held tile 0 the background
                        // would stay as it was. With a full permutation exactly one slot matches.
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("0"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        // Animal codes map to pictures: 1 leopardo, 2 osito, 3 rana, 4 garza, 5
                        // zorra.
                        switch(numeroAnimal){
                            case 1:
                                tv0.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv0.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv0.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv0.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv0.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        // With one tile up the result is "falta" and nothing happens until a
                        // second pick. With two up it is "ganador" only if both are the animal-1
                        // tiles; any other pair gives "reiniciar", which schedules the reset.
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        // Hiding a face-up tile clears its flag, so a single pick can be turned
                        // back over before a second tile is chosen.
                        comprobacion.set(0 , "0");
                        tv0.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 1 follows the same reveal, hide or ignore flow as tile 0.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("1").equals("nada")){
                    if(comprobarEstado("1").equals("cambiar")){
                        comprobacion.set(1 , "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("1"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv1.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv1.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv1.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv1.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv1.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(1 , "0");
                        tv1.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 2 reveals the animal of the slot holding tile number 2, or hides it again if it is
        // already shown.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("2").equals("nada")){
                    if(comprobarEstado("2").equals("cambiar")){
                        comprobacion.set(2, "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("2"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv2.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv2.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv2.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv2.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv2.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(2 , "0");
                        tv2.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 3: in the identity layout (nuevoNumero 1, nuevoNumero2 1), slot 3 holds tile 3, so
        // this tile and tile 0 form the winning pair.
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("3").equals("nada")){
                    if(comprobarEstado("3").equals("cambiar")){
                        comprobacion.set(3 , "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("3"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv3.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv3.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv3.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv3.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv3.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(3 , "0");
                        tv3.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 4: in the layout 1,2 traced in init, this tile and tile 1 are the winning pair.
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("4").equals("nada")){
                    if(comprobarEstado("4").equals("cambiar")){
                        comprobacion.set(4 , "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("4"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv4.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv4.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv4.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv4.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv4.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(4 , "0");
                        tv4.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 5: with nuevoNumero 1 and nuevoNumero2 3, slots 0 and 3 hold tiles 2 and 5, so this
        // tile wins together with tile 2.
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("5").equals("nada")){
                    if(comprobarEstado("5").equals("cambiar")){
                        comprobacion.set(5, "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("5"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv5.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv5.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv5.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv5.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv5.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(5 , "0");
                        tv5.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 6: with nuevoNumero 2 and nuevoNumero2 1, slot 0 holds tile 6 and slot 3 holds tile
        // 0, so this tile wins together with tile 0.
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("6").equals("nada")){
                    if(comprobarEstado("6").equals("cambiar")){
                        comprobacion.set(6 , "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("6"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv6.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv6.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv6.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv6.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv6.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(6 , "0");
                        tv6.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 7: with nuevoNumero 3 and nuevoNumero2 3, slots 0 and 3 hold tiles 4 and 7, so this
        // tile pairs with tile 4 for the win.
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("7").equals("nada")){
                    if(comprobarEstado("7").equals("cambiar")){
                        comprobacion.set(7 , "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("7"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv7.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv7.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv7.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv7.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv7.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(7 , "0");
                        tv7.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });

        // Tile 8: with nuevoNumero 2 and nuevoNumero2 2, slot 0 holds tile 8 and slot 3 holds tile
        // 2, so this tile pairs with tile 2 for the win.
        tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!comprobarEstado("8").equals("nada")){
                    if(comprobarEstado("8").equals("cambiar")){
                        comprobacion.set(8 , "1");
                        int numeroAnimal = 10;
                        for(int i = 0 ; i < 9 ; i++)
                            if(memorama.get(i).getTarjeta().equals("8"))
                                numeroAnimal = Integer.parseInt(memorama.get(i).getAnimal());
                        switch(numeroAnimal){
                            case 1:
                                tv8.setBackgroundResource(R.mipmap.leopardo);
                                break;
                            case 2:
                                tv8.setBackgroundResource(R.mipmap.osito);
                                break;
                            case 3:
                                tv8.setBackgroundResource(R.mipmap.rana);
                                break;
                            case 4:
                                tv8.setBackgroundResource(R.mipmap.garza);
                                break;
                            case 5:
                                tv8.setBackgroundResource(R.mipmap.zorra);
                                break;
                            default:
                                break;
                        }
                        if(comprobarGanar().equals("ganador")){
                            ganador();
                        }
                        else if(comprobarGanar().equals("falta")){}
                        else if(comprobarGanar().equals("reiniciar")){
                            reiniciar();
                        }
                    }
                    else{
                        comprobacion.set(8 , "0");
                        tv8.setBackgroundResource(R.color.blanco);
                    }
                }
            }
        });
    }

    /**
     * Waits one second so both revealed tiles stay visible, then whites out all nine tiles and
     * clears every flag. Until the runnable runs, two flags stay set, so comprobarEstado answers
     * "nada" for any hidden tile and new picks are ignored.
     */
    private void reiniciar()
    {
        // A Handler created without arguments is bound to the calling thread's looper. For these
        // click handlers that is the main thread, so the runnable may touch the views.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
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
                // Flags are cleared in the same runnable right after the backgrounds, so the board
                // and comprobacion change together.
                ponerEnCero();
            }
        }, 1000);
    }

    /**
     * Decides the outcome from the face-up flags. Slots 0 and 3 hold the animal-1 pair, so their
     * tile numbers index the two winning flags. Example: layout 1,2 puts them on tiles 1 and 4.
     * With tiles 1 and 4 up, the count is 2 and the result is "ganador"; with tiles 0 and 5 up it
     * is "reiniciar"; with only tile 1 up it is "falta".
     */
    private String comprobarGanar(){
        boolean primerGanador = false;
        boolean segundoGanador = false;
        int contador = 0;
        if(comprobacion.get(Integer.parseInt(memorama.get(0).getTarjeta())).equals("1"))
            primerGanador = true;
        if(comprobacion.get(Integer.parseInt(memorama.get(3).getTarjeta())).equals("1"))
            segundoGanador = true;

        for(int i = 0 ; i < 9 ; i++)
            if(comprobacion.get(i).equals("1"))
                contador++;
        String resultado;
        // Two face-up tiles end the turn and fewer leave it open. Any pair other than the animal-1
        // pair, matching or not, leads to a reset.
        if(contador >= 2){
            if(primerGanador && segundoGanador){
                resultado = "ganador";
            }
            else
                resultado = "reiniciar";
        }
        else
            resultado = "falta";
        return resultado;
    }

    /**
     * Tells a listener what a click on tile valor should do, without changing state. The answer is
     * "regresar" if that tile is up, whatever the count; "nada" if it is down and two tiles are
     * already up; otherwise "cambiar". Example: with tiles 2 and 5 up, a click on 5 gives
     * "regresar" and a click on 7 gives "nada".
     */
    private String comprobarEstado(String valor){
        String valorNuevo = "cambiar";
        int contador = 0;
        for(int i = 0 ; i < 9 ; i++)
            if(comprobacion.get(i).equals("1"))
                contador++;
        // The check on the clicked tile comes before the count check, so a shown tile can always
        // be hidden, even when two tiles are up.
        if(comprobacion.get(Integer.parseInt(valor)).equals("1"))
            valorNuevo = "regresar";
        else
            if(contador >= 2)
                valorNuevo = "nada";
        return valorNuevo;
    }

    /**
     * Marks all nine tiles face down. It changes only the flags, so the caller must reset the
     * backgrounds itself.
     */
    private void ponerEnCero()
    {
        for(int i = 0 ; i < 9 ; i++)
            comprobacion.set(i , "0");
    }

    /**
     * Plays the success sound and shows a dialog built from the felicidades layout. The dialog's
     * exit label holds the only finish call in this activity.
     */
    public void ganador(){
        correcto.start();
        LayoutInflater inflater = LayoutInflater.from(espanol_nivel6.this);
        View subView = inflater.inflate(R.layout.felicidades, null);

        TextView salir = subView.findViewById(R.id.felicidades_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(espanol_nivel6.this);
        //Evento para salir de la actividad
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // finish closes the activity, after which onDestroy releases the players and the
                // database.
                finish();
            }
        });

        builder.setView(subView);
        builder.create();
        builder.show();
    }//ganador

    @Override
    protected void onDestroy() {
        // Frees the three sound players created in init and closes the database opened in
        // onCreate.
        super.onDestroy();
        instruccion.release();
        error.release();
        correcto.release();
        sqLiteDatabase.close();
    }
}
