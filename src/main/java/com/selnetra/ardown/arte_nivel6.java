/*
 * Runs a pair-matching game with eight tiles in four fixed pairs: tiles 0 and 7, 1 and 6, 2 and 4,
 * and 3 and 5. onCreate binds the tiles and opens the database. init then sets full-screen mode,
 * loads the sounds and state lists, and reads the language code, which decides whether
 * prepararJuegoEspanol attaches the tile listeners. Each tap marks its tile in parejas, and the
 * second marked tile triggers a check that records any match in parejasFormadas, schedules
 * regresarTodo one second later and calls probarGanador, which opens the closing dialog through
 * ganador once all four pairs are recorded.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class arte_nivel6 extends AppCompatActivity {

    /**
     * The eight tiles, indexed 0 to 7 to match the slots of parejas; both tiles of a pair get the
     * same highlight color when tapped.
     */
    LinearLayout l0,l1,l2,l3,l4,l5,l6,l7;
    /**
     * Both lists hold the strings "0" or "1". parejas has one slot per tile and marks the tiles
     * tapped in the current attempt; parejasFormadas has one slot per pair, in the order (0,7),
     * (1,6), (2,4), (3,5), and marks pairs already matched. parejas is cleared after every
     * attempt, while parejasFormadas is only ever set to "1".
     */
    ArrayList<String> parejas,parejasFormadas;
    SQLiteDatabase sqLiteDatabase;
    MediaPlayer error,correcto,click,instruccion;
    /**
     * idioma selects which setup init runs; only the value 1 is handled.
     */
    int idioma,numero;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel6);

        l0 = findViewById(R.id.arte_nivel6_l0);
        l1 = findViewById(R.id.arte_nivel6_l1);
        l2 = findViewById(R.id.arte_nivel6_l2);
        l3 = findViewById(R.id.arte_nivel6_l3);
        l4 = findViewById(R.id.arte_nivel6_l4);
        l5 = findViewById(R.id.arte_nivel6_l5);
        l6 = findViewById(R.id.arte_nivel6_l6);
        l7 = findViewById(R.id.arte_nivel6_l7);

        // Opened before init because init reads the language code from it; closed in onDestroy.
        sqLiteDatabase= openOrCreateDatabase("ArDown",MODE_PRIVATE,null);
        init();
    }

    private void init() {
        //ANIMAXION UI
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; the sticky immersive flag lets a swipe show them
        // briefly without leaving full screen.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //INSTRUCCIÓN DE VOZ
        instruccion = MediaPlayer.create(this, R.raw.arte_nivel6_instruccion);
        // The voice instruction is started and not waited on, so the tiles accept taps while it
        // plays.
        instruccion.start();
        //BLOQUEAR TECLADO
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //LIGAR EXITOS PARA MEJOR EJECUCIÓN
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        click = MediaPlayer.create(this, R.raw.click);
        //INICIAR LOS ARREGLOS DE SELECCIÓN Y DE PAREJAS FORMADAS
        parejas = new ArrayList<>(8);
        for (int i=0;i<8;i++){
            parejas.add("0");
        }
        parejasFormadas = new ArrayList<String>(4);
        for (int i=0;i<4;i++){
            parejasFormadas.add("0");
        }
        //IDIOMA
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            // Takes column 1 of the first row as the language code. A missing table, an empty
            // result (moveToFirst fails and getString throws) or a non-numeric value all fall into
            // the catch, which uses 1. Try-with-resources closes the cursor in every case.
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma=1;
        }
        // Only code 1 wires the tiles; any other stored value leaves all eight tiles without
        // listeners, so taps do nothing.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    private void prepararJuegoEspanol() {

        // All eight listeners have this shape and differ only in the tile index, its partner and
        // the color. Each restarts the click sound from the beginning with seekTo(0) so rapid taps
        // each sound, then marks and highlights its tile. The attempt is judged only when exactly
        // two tiles are marked. Tapping the same tile twice leaves the count at 1, and a third tap
        // during the one-second wait raises it to 3, so that tap is ignored until regresarTodo
        // clears it.
        l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(0,"1");
                l0.setBackgroundResource(R.color.azulMarino);
                if (parejasActuales() == 2){
                    // With exactly two tiles marked, both partner slots reading "1" means the
                    // marked tiles are this pair. For example, l0 then l7 sets slots 0 and 7, the
                    // count is 2 and pair 0 is recorded. l0 then l5 also gives a count of 2 but
                    // fails this check, so only the reset runs.
                    if (parejas.get(0).equals("1") && parejas.get(7).equals("1")){
                        parejasFormadas.set(0,"1");
                        // Waits one second so both highlighted tiles stay in view, then hides the
                        // matched pair so it takes no more taps, and clears every highlight and
                        // mark.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l0.setVisibility(View.INVISIBLE);
                                l7.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        // A wrong pair stays highlighted for one second and is then cleared;
                        // nothing is recorded for it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    // Runs at once rather than in the delayed task. After the last match, the
                    // dialog therefore appears while both tiles are still highlighted, before they
                    // are hidden. It relies on parejasFormadas having been set just above.
                    probarGanador();
                }
            }
        });

        // Mirror of the l0 listener: pair 0 is completed whichever of the two tiles is tapped
        // first.
        l7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(7,"1");
                l7.setBackgroundResource(R.color.azulMarino);
                if (parejasActuales() == 2){
                    if (parejas.get(0).equals("1") && parejas.get(7).equals("1")){
                        parejasFormadas.set(0,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l0.setVisibility(View.INVISIBLE);
                                l7.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });

        // Pair 1 is tiles 1 and 6, highlighted with verde.
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(1,"1");
                l1.setBackgroundResource(R.color.verde);
                if (parejasActuales() == 2){
                    if (parejas.get(1).equals("1") && parejas.get(6).equals("1")){
                        parejasFormadas.set(1,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l1.setVisibility(View.INVISIBLE);
                                l6.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });

        l6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(6,"1");
                l6.setBackgroundResource(R.color.verde);
                if (parejasActuales() == 2){
                    if (parejas.get(1).equals("1") && parejas.get(6).equals("1")){
                        parejasFormadas.set(1,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l1.setVisibility(View.INVISIBLE);
                                l6.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });

        // Pair 2 is tiles 2 and 4, so partners are not always mirrored indexes.
        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(2,"1");
                l2.setBackgroundResource(R.color.rosa);
                if (parejasActuales() == 2){
                    if (parejas.get(2).equals("1") && parejas.get(4).equals("1")){
                        parejasFormadas.set(2,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l2.setVisibility(View.INVISIBLE);
                                l4.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });

        l4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(4,"1");
                l4.setBackgroundResource(R.color.rosa);
                if (parejasActuales() == 2){
                    if (parejas.get(2).equals("1") && parejas.get(4).equals("1")){
                        parejasFormadas.set(2,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l2.setVisibility(View.INVISIBLE);
                                l4.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });

        // Pair 3 is tiles 3 and 5, highlighted with cyan.
        l3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(3,"1");
                l3.setBackgroundResource(R.color.cyan);
                if (parejasActuales() == 2){
                    if (parejas.get(3).equals("1") && parejas.get(5).equals("1")){
                        parejasFormadas.set(3,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l3.setVisibility(View.INVISIBLE);
                                l5.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });

        l5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                parejas.set(5,"1");
                l5.setBackgroundResource(R.color.cyan);
                if (parejasActuales() == 2){
                    if (parejas.get(3).equals("1") && parejas.get(5).equals("1")){
                        parejasFormadas.set(3,"1");
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                l3.setVisibility(View.INVISIBLE);
                                l5.setVisibility(View.INVISIBLE);
                                regresarTodo();
                            }
                        },1000);
                    }
                    else{
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                regresarTodo();
                            }
                        },1000);
                    }
                    probarGanador();
                }
            }
        });
    }

    /**
     * Restores the base color on every tile, including hidden ones, and unmarks all eight slots.
     * It never touches parejasFormadas, so recorded pairs survive each reset.
     */
    private void regresarTodo() {
        l0.setBackgroundResource(R.color.madera);
        l1.setBackgroundResource(R.color.madera);
        l2.setBackgroundResource(R.color.madera);
        l3.setBackgroundResource(R.color.madera);
        l4.setBackgroundResource(R.color.madera);
        l5.setBackgroundResource(R.color.madera);
        l6.setBackgroundResource(R.color.madera);
        l7.setBackgroundResource(R.color.madera);
        for (int i=0;i<8;i++){
            parejas.set(i,"0");
        }
    }

    /**
     * Shows the dialog when every pair slot reads "1"; the slot order is the pair order listed for
     * parejasFormadas.
     */
    public void probarGanador() {
        if (parejasFormadas.get(0).equals("1")) {
            if (parejasFormadas.get(1).equals("1")) {
                if (parejasFormadas.get(2).equals("1")) {
                    if (parejasFormadas.get(3).equals("1")) {
                        ganador();
                    }
                }
            }
        }
    }

    /**
     * Counts the marked tiles by scanning all eight slots. A repeated tap sets the same slot
     * again, so one tile never counts twice.
     */
    public int parejasActuales(){
        int contador=0;
        for (int i=0;i<8;i++){
            if (parejas.get(i).equals("1")){
                contador++;
            }
        }
        return contador;
    }

    /**
     * Plays the success sound and shows a dialog built from the felicidades_arte layout. Its salir
     * text calls finish() to close this screen.
     */
    public void ganador() {
        correcto.start();
        AlertDialog.Builder builder;
        LayoutInflater inflater = LayoutInflater.from(this);
        View subView = inflater.inflate(R.layout.felicidades_arte, null);
        TextView salir = subView.findViewById(R.id.felicidades_arte_tv_salir);
        builder = new AlertDialog.Builder(this);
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
        // Releases the four players created in init and closes the database opened in onCreate.
        super.onDestroy();
        instruccion.release();
        error.release();
        correcto.release();
        click.release();
        sqLiteDatabase.close();
    }
}
