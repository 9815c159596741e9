/*
 * Runs a matching exercise with four number tiles (tv0–tv3) and four answer slots (resp0–resp3).
 * Tapping a tile selects it, which is recorded one-hot in estadoNumeros. Tapping a slot then
 * writes the selected tile's value into that slot and marks in estadoRespuestas whether the
 * pairing is right. After each right pairing, probarganador checks whether all four slots are
 * right and, if so, ganador opens the congratulations dialog. The layout and views must be bound
 * before init runs, because init wires the listeners only after the language row has been read
 * from the database.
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

public class matematicas_nivel10 extends AppCompatActivity {

    TextView tv0,tv1,tv2,tv3;
    TextView resp0,resp1,resp2,resp3;
    /**
     * Both lists hold "0"/"1" strings indexed 0–3. estadoNumeros has at most one "1", which marks
     * the selected tile. estadoRespuestas holds "1" for each slot that currently shows its correct
     * value.
     */
    ArrayList<String> estadoNumeros,estadoRespuestas;
    MediaPlayer correcto,error,click,instruccion;


    int nivel;

    SQLiteDatabase sqLiteDatabase;
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel10);

        tv0 = findViewById(R.id.matematicas_nivel10_tv0);
        tv1 = findViewById(R.id.matematicas_nivel10_tv1);
        tv2 = findViewById(R.id.matematicas_nivel10_tv2);
        tv3 = findViewById(R.id.matematicas_nivel10_tv3);

        resp0 = findViewById(R.id.matematicas_nivel10_resp0);
        resp1 = findViewById(R.id.matematicas_nivel10_resp1);
        resp2 = findViewById(R.id.matematicas_nivel10_resp2);
        resp3 = findViewById(R.id.matematicas_nivel10_resp3);


        // The database is opened once here and closed in onDestroy. init reads the language
        // setting from its idiomas table, so the open must come before init().
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);



        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // These flags hide the navigation and status bars. With IMMERSIVE_STICKY, bars revealed by
        // a swipe hide again on their own instead of clearing the flags.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        // The spoken instruction starts playing as soon as the screen is set up. It keeps this
        // player until onDestroy releases it.
        instruccion = MediaPlayer.create(this,R.raw.matematicas_nivel10_instruccion);
        instruccion.start();


        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);
        click = MediaPlayer.create(this,R.raw.click);

        // Each list is filled with four "0" entries before any listener can run. The handlers only
        // call get/set on indexes 0–3, and set on an empty list would throw.
        estadoNumeros = new ArrayList<>(4);
        estadoRespuestas = new ArrayList<>(4);
        for (int i = 0; i<4;i++){
            estadoNumeros.add("0");
            estadoRespuestas.add("0");
        }
        // The language code is read from column 1 of the first idiomas row. Any failure, such as a
        // missing table, an empty cursor or a non-numeric value, falls back to 1.
        // try-with-resources closes the cursor either way.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }

        // Only language 1 installs the click handlers. For any other value the tiles and slots get
        // no listeners.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    private void prepararJuegoEspanol() {

        // Each tile handler follows the same pattern. It replays the click sound from the start,
        // turns its own tile green and the other three white, and rewrites estadoNumeros so only
        // its index is "1".
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                tv0.setBackgroundResource(R.color.verde);
                tv1.setBackgroundResource(R.color.blanco);
                tv2.setBackgroundResource(R.color.blanco);
                tv3.setBackgroundResource(R.color.blanco);

                // For example, tapping tv0 after tv2 leaves estadoNumeros as ["1","0","0","0"].
                // The selection is not cleared after a slot is filled, so one tile can be placed
                // into several slots.
                for (int i = 0;i<4;i++){
                    if (i==0){
                        estadoNumeros.set(i,"1");
                    }else {
                        estadoNumeros.set(i,"0");
                    }
                }
            }
        });

        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                tv1.setBackgroundResource(R.color.verde);
                tv0.setBackgroundResource(R.color.blanco);
                tv2.setBackgroundResource(R.color.blanco);
                tv3.setBackgroundResource(R.color.blanco);

                for (int i = 0;i<4;i++){
                    if (i==1){
                        estadoNumeros.set(i,"1");
                    }else {
                        estadoNumeros.set(i,"0");
                    }
                }
            }
        });

        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                tv2.setBackgroundResource(R.color.verde);
                tv1.setBackgroundResource(R.color.blanco);
                tv0.setBackgroundResource(R.color.blanco);
                tv3.setBackgroundResource(R.color.blanco);

                for (int i = 0;i<4;i++){
                    if (i==2){
                        estadoNumeros.set(i,"1");
                    }else {
                        estadoNumeros.set(i,"0");
                    }
                }

            }
        });

        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                tv3.setBackgroundResource(R.color.verde);
                tv1.setBackgroundResource(R.color.blanco);
                tv2.setBackgroundResource(R.color.blanco);
                tv0.setBackgroundResource(R.color.blanco);

                for (int i = 0;i<4;i++){
                    if (i==3){
                        estadoNumeros.set(i,"1");
                    }else {
                        estadoNumeros.set(i,"0");
                    }
                }
            }
        });

        // Each slot accepts one tile as correct: resp0 expects tv1 ("2"), resp1 tv3 ("4"), resp2
        // tv2 ("5") and resp3 tv0 ("8"). The correct case is tested first, and only that case
        // calls probarganador.
        resp0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();

                // Since estadoNumeros is one-hot, at most one branch matches. If no tile has been
                // selected yet, the tap only plays the click sound and the slot and its flag stay
                // unchanged.
                if (estadoNumeros.get(1).equals("1")){
                    resp0.setText("2");
                    estadoRespuestas.set(0,"1");
                    probarganador();
                }else if(estadoNumeros.get(0).equals("1")){
                    resp0.setText("8");
                    // A wrong tile still fills the slot with its value but resets the flag to "0".
                    // This undoes an earlier correct placement in this slot.
                    estadoRespuestas.set(0,"0");
                }else if(estadoNumeros.get(2).equals("1")){
                    resp0.setText("5");
                    estadoRespuestas.set(0,"0");
                }else if(estadoNumeros.get(3).equals("1")){
                    resp0.setText("4");
                    estadoRespuestas.set(0,"0");
                }

            }
        });

        resp1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();

                // The correct tile for resp1 is tv3, so index 3 is checked first here.
                if (estadoNumeros.get(3).equals("1")){
                    resp1.setText("4");
                    estadoRespuestas.set(1,"1");
                    probarganador();
                }else if(estadoNumeros.get(0).equals("1")){
                    resp1.setText("8");
                    estadoRespuestas.set(1,"0");
                }else if(estadoNumeros.get(2).equals("1")){
                    resp1.setText("5");
                    estadoRespuestas.set(1,"0");
                }else if(estadoNumeros.get(1).equals("1")){
                    resp1.setText("2");
                    estadoRespuestas.set(1,"0");
                }


            }
        });

        resp2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();

                // The correct tile for resp2 is tv2, which happens to share its index.
                if (estadoNumeros.get(2).equals("1")){
                    resp2.setText("5");
                    estadoRespuestas.set(2,"1");
                    probarganador();
                }else if(estadoNumeros.get(0).equals("1")){
                    resp2.setText("8");
                    estadoRespuestas.set(2,"0");
                }else if(estadoNumeros.get(1).equals("1")){
                    resp2.setText("2");
                    estadoRespuestas.set(2,"0");
                }else if(estadoNumeros.get(3).equals("1")){
                    resp2.setText("4");
                    estadoRespuestas.set(2,"0");
                }


            }
        });

        resp3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();

                // The correct tile for resp3 is tv0, which shows "8".
                if (estadoNumeros.get(0).equals("1")){
                    resp3.setText("8");
                    estadoRespuestas.set(3,"1");
                    probarganador();
                }else if(estadoNumeros.get(1).equals("1")){
                    resp3.setText("2");
                    estadoRespuestas.set(3,"0");
                }else if(estadoNumeros.get(2).equals("1")){
                    resp3.setText("5");
                    estadoRespuestas.set(3,"0");
                }else if(estadoNumeros.get(3).equals("1")){
                    resp3.setText("4");
                    estadoRespuestas.set(3,"0");
                }


            }
        });

    }

    /**
     * The level is won only when every slot flag is "1". For example, with flags ["1","1","0","1"]
     * a correct placement in resp2 makes all four "1" and triggers ganador. Refilling an already
     * correct slot with the same tile calls ganador again.
     */
    public void probarganador(){
        if (estadoRespuestas.get(0).equals("1") && estadoRespuestas.get(1).equals("1") && estadoRespuestas.get(2).equals("1")&& estadoRespuestas.get(3).equals("1")){
            ganador();
        }
    }

    public void ganador(){
        correcto.start();
        // The dialog content comes from the shared felicidades_matematicas layout. Its salir view
        // ends this activity through finish(), which leads to onDestroy releasing the players.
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
     * The players and the database are released here. After this, no sound or query may run on
     * them.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        click.release();
        sqLiteDatabase.close();
    }
}
