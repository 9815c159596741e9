/*
 * Runs a pair-matching game on eight tiles, where the fixed pairs by index are 0–4, 1–5, 2–7 and
 * 3–6. The parejas list holds one selection flag per tile. A tap sets the flag for that tile and
 * highlights it. When the count of selected tiles reaches two, the handler checks only its own
 * pair: on a match it records the pair in parejasFormadas and hides both tiles after one second.
 * Whether or not the pair matched, regresarTodo then clears all highlights and selections after
 * that same second. After every two-tile check, probarGanador shows the win dialog once all four
 * pairs are recorded. The language lookup and cleanup follow the same pattern as the other levels.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class arte_nivel10 extends AppCompatActivity {
    /**
     * Tiles l0 to l3 are the first members of the pairs, and their partners are l4, l5, l7 and l6.
     */
    LinearLayout l0,l1,l2,l3,l4,l5,l6,l7;
    MediaPlayer error,correcto,click,instruccion;
    int idioma,numero;
    /**
     * Flags are the strings "0" and "1". parejas has eight entries, one per tile, marking the
     * current selection. parejasFormadas has four entries, one per pair in the order 0–4, 1–5,
     * 2–7, 3–6. A pair entry turns to "1" on a match and is never reset.
     */
    ArrayList<String> parejas,parejasFormadas;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel10);
        l0=findViewById(R.id.arte_nivel10_l0);
        l1=findViewById(R.id.arte_nivel10_l1);
        l2=findViewById(R.id.arte_nivel10_l2);
        l3=findViewById(R.id.arte_nivel10_l3);
        l4=findViewById(R.id.arte_nivel10_l4);
        l5=findViewById(R.id.arte_nivel10_l5);
        l6=findViewById(R.id.arte_nivel10_l6);
        l7=findViewById(R.id.arte_nivel10_l7);
        sqLiteDatabase=openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);
        init();
    }

    private void init(){
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion=MediaPlayer.create(this,R.raw.arte_nivel10_instruccion); instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error=MediaPlayer.create(this,R.raw.error);
        correcto=MediaPlayer.create(this,R.raw.correct);
        click=MediaPlayer.create(this,R.raw.click);
        // The lists must be filled with "0" up front because the constructor argument only sets
        // capacity. Calling set on an empty ArrayList would throw IndexOutOfBoundsException.
        parejas=new ArrayList<String>(8); for(int c=0;c<8;c++) parejas.add("0");
        parejasFormadas=new ArrayList<String>(4); for(int g=0;g<4;g++) parejasFormadas.add("0");
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        } catch (Exception e) { idioma=1; }
        // For any code other than 1, no tile gets a listener.
        switch (idioma){
            case 1: prepararJuegoEspanol(); break;
        }
    }

    private void prepararJuegoEspanol(){
        l0.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            // Rewinding before start makes rapid taps replay the click from its beginning rather
            // than continuing a clip already in progress.
            click.seekTo(0); click.start(); parejas.set(0,"1"); l0.setBackgroundResource(R.drawable.contorno_azul);
            // The check runs only when exactly two flags are set. Tapping the same tile twice
            // overwrites the same index, so the count stays at 1. A third tap during the
            // one-second delay raises the count to 3 and skips the check, and the pending
            // regresarTodo then clears all three selections.
            if(parejasActuales()==2){
                // Example: tap l4 and then l0, so flags 0 and 4 are both "1" and the pair is
                // recorded. Tap l2 and then l0 instead, and flag 4 is still "0". That takes the
                // else branch, which only resets after one second.
                if (parejas.get(0).equals("1")&&parejas.get(4).equals("1")){
                    parejasFormadas.set(0,"1");
                    // The one-second delay keeps both highlighted tiles on screen before they
                    // disappear. A Handler created here on the UI thread runs its callback on that
                    // same thread.
                    new Handler().postDelayed(new Runnable(){
                        // INVISIBLE keeps each hidden tile's layout space, so the remaining tiles
                        // do not shift.
                        public void run(){ l0.setVisibility(View.INVISIBLE); l4.setVisibility(View.INVISIBLE); regresarTodo();
                        }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                // This runs right away rather than inside the delayed callback. On the last match
                // the win dialog therefore appears while the final two tiles are still visible.
                probarGanador();
            }
        }});

        l4.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            // The partner tiles are highlighted with plain colours, while l0 to l3 use outline
            // drawables.
            click.seekTo(0); click.start(); parejas.set(4,"1"); l4.setBackgroundResource(R.color.azulMarino);
            if(parejasActuales()==2){
                if (parejas.get(0).equals("1")&&parejas.get(4).equals("1")){
                    parejasFormadas.set(0,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l0.setVisibility(View.INVISIBLE); l4.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});

        l1.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            click.seekTo(0); click.start(); parejas.set(1,"1"); l1.setBackgroundResource(R.drawable.contorno_verde);
            if(parejasActuales()==2){
                if (parejas.get(1).equals("1")&&parejas.get(5).equals("1")){
                    parejasFormadas.set(1,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l1.setVisibility(View.INVISIBLE); l5.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});

        l5.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            click.seekTo(0); click.start(); parejas.set(5,"1"); l5.setBackgroundResource(R.color.verdeClaro);
            if(parejasActuales()==2){
                if (parejas.get(1).equals("1")&&parejas.get(5).equals("1")){
                    parejasFormadas.set(1,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l1.setVisibility(View.INVISIBLE); l5.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});

        l2.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            click.seekTo(0); click.start(); parejas.set(2,"1"); l2.setBackgroundResource(R.drawable.contorno_rojo);
            if(parejasActuales()==2){
                // The third pair joins l2 with l7, not with l6.
                if (parejas.get(2).equals("1")&&parejas.get(7).equals("1")){
                    parejasFormadas.set(2,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l2.setVisibility(View.INVISIBLE); l7.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});

        l7.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            click.seekTo(0); click.start(); parejas.set(7,"1"); l7.setBackgroundResource(R.color.rojo);
            if(parejasActuales()==2){
                if (parejas.get(2).equals("1")&&parejas.get(7).equals("1")){
                    parejasFormadas.set(2,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l2.setVisibility(View.INVISIBLE); l7.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});

        l3.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            click.seekTo(0); click.start(); parejas.set(3,"1"); l3.setBackgroundResource(R.drawable.contorno_amarillo);
            if(parejasActuales()==2){
                // The fourth pair joins l3 with l6.
                if (parejas.get(3).equals("1")&&parejas.get(6).equals("1")){
                    parejasFormadas.set(3,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l3.setVisibility(View.INVISIBLE); l6.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});

        l6.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            click.seekTo(0); click.start(); parejas.set(6,"1"); l6.setBackgroundResource(R.color.amarillo);
            if(parejasActuales()==2){
                if (parejas.get(3).equals("1")&&parejas.get(6).equals("1")){
                    parejasFormadas.set(3,"1");
                    new Handler().postDelayed(new Runnable(){
                        public void run(){ l3.setVisibility(View.INVISIBLE); l6.setVisibility(View.INVISIBLE); regresarTodo(); }
                    },1000);
                }else{ new Handler().postDelayed(new Runnable(){ public void run(){ regresarTodo(); } },1000); }
                probarGanador();
            }
        }});
    }

    /**
     * Restores the wood colour on all eight tiles and clears every selection flag. Visibility and
     * parejasFormadas are left alone, so matched tiles stay hidden and stay recorded.
     */
    private void regresarTodo(){
        l0.setBackgroundResource(R.color.madera);
        l1.setBackgroundResource(R.color.madera);
        l2.setBackgroundResource(R.color.madera);
        l3.setBackgroundResource(R.color.madera);
        l4.setBackgroundResource(R.color.madera);
        l5.setBackgroundResource(R.color.madera);
        l6.setBackgroundResource(R.color.madera);
        l7.setBackgroundResource(R.color.madera);
        for(int c=0;c<8;c++){
            parejas.set(c,"0");
        }
    }

    /**
     * Shows the win dialog only when all four pair flags are "1".
     */
    public void probarGanador(){
        if (parejasFormadas.get(0).equals("1")&&parejasFormadas.get(1).equals("1")&&
            parejasFormadas.get(2).equals("1")&&parejasFormadas.get(3).equals("1")){ ganador(); }
    }

    /**
     * Counts the tiles currently marked as selected, giving a result from 0 to 8.
     */
    public int parejasActuales(){
        int contador=0;
        for(int c=0;c<8;c++){
            if(parejas.get(c).equals("1")){ contador++; }
        }
        return contador;
    }

    /**
     * Same dialog as the other levels: it plays the success sound, and tapping salir finishes the
     * activity.
     */
    public void ganador(){
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_arte, null);
        TextView salir=subView.findViewById(R.id.felicidades_arte_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);

        salir.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){
            finish();
        }});

        builder.setView(subView);
        builder.create();
        builder.show();
    }

    @Override
    protected void onDestroy() {
        // Releases the four players created in init and closes the database.
        super.onDestroy();
        instruccion.release();
        error.release();
        correcto.release();
        click.release();
        sqLiteDatabase.close();
    }
}
