/*
 * Runs a fruit-matching exercise in which the child taps one of three fruit panels (l0, l1, l2) to
 * pick it, then taps one of three slots (tv0, tv1, tv2) to paint that fruit there. The panel
 * listeners record the single picked fruit in estadoFrutas. The slot listeners read that choice,
 * show the matching picture, and mark the slot right or wrong in estadoRespuestas. A right
 * placement calls probarganador, which opens the congratulations dialog once all three slots are
 * right; the language stored in the database decides whether any listener is attached at all.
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
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class matematicas_nivel4 extends AppCompatActivity {

    /**
     * Tappable fruit panels; a panel's index is the index it sets to "1" in estadoFrutas.
     */
    LinearLayout l0,l1,l2;
    /**
     * Target slots; a slot's index is the entry it writes in estadoRespuestas.
     */
    TextView tv0,tv1,tv2;
    MediaPlayer error;
    MediaPlayer correcto;
    MediaPlayer click;
    MediaPlayer instruccion;
    SQLiteDatabase sqLiteDatabase;
    int idioma;
    /**
     * After any panel tap, exactly one entry is "1" (the last panel tapped) and the rest are "0";
     * values are strings, so checks use equals.
     */
    ArrayList<String> estadoFrutas;//Va a servir para saber cual de las tres frutas se escogio
    /**
     * Entry i turns "1" when slot tv i receives its matching fruit, and back to "0" if a different
     * fruit later replaces it.
     */
    ArrayList<String> estadoRespuestas;//Este es para saber que respuestas ya estan correctas
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel4);
        l0 = findViewById(R.id.matematicas_nivel4_l0);
        l1 = findViewById(R.id.matematicas_nivel4_l1);
        l2 = findViewById(R.id.matematicas_nivel4_l2);
        tv0 = findViewById(R.id.matematicas_nivel4_tv0);
        tv1 = findViewById(R.id.matematicas_nivel4_tv1);
        tv2 = findViewById(R.id.matematicas_nivel4_tv2);
        // The same connection serves the language query in init and stays open until onDestroy
        // closes it.
        sqLiteDatabase = openOrCreateDatabase("ArDown", MODE_PRIVATE, null);
        // Must run after the findViewById calls, because prepararJuegoEspanol attaches listeners
        // to those views.
        init();
    }

    private void init() {
        final int UI_OPTIONS = View.SYSTEM_UI_FLAG_FULLSCREEN                //oculta la barra de estado
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION           //oculta la barra de navegación
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;         //inmersivo con barra de nav transparente
        getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion = MediaPlayer.create(this,R.raw.matematicas_nivel4_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);
        click = MediaPlayer.create(this,R.raw.click);
        estadoFrutas = new ArrayList<String>(3);//Inicio el arreglo para saber cual de las tres frutas fue la que se escogio
        estadoRespuestas = new ArrayList<String>(3);//Y este es para saber cuales son las respuestas correctas
        // Filling three entries is required because the listeners only call set, which throws for
        // an index the list does not yet hold.
        for(int i = 0;i<3;i++)
        {
            estadoFrutas.add("0");//Las guardo todas con ceros indicando que no se ha seleccionado ninguna
            estadoRespuestas.add("0");//Aqui se guarda cuales de las tres ya son las respuestas correctas
        }
        // Reads the language code from the second column of the first idiomas row;
        // try-with-resources closes the cursor.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null))
        {
            // If the table is missing or empty (getString then throws), or the value is not a
            // number, the catch falls back to 1.
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }
        catch(Exception e)
        {
            idioma = 1;//Numero 1 para español
        }
        // Only code 1 wires the game; with 2 or any other value, no view gets a listener and taps
        // do nothing.
        switch(idioma)
        {
            case 1:
                prepararJuegoEspanol();
                break;
            case 2:
                break;
        }
    }

    //Estos metodos nada mas se van a usar para preparar el idioma
    private void prepararJuegoEspanol() {
        // Each panel listener colours its own panel green and the other two pink, then rewrites
        // all three flags; for example, tapping l1 after l0 turns ["1","0","0"] into
        // ["0","1","0"].
        l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewinding first lets quick repeated taps replay the click from its start.
                click.seekTo(0);click.start();
                l0.setBackgroundResource(R.color.verde);l1.setBackgroundResource(R.color.rosa);l2.setBackgroundResource(R.color.rosa);
                for(int i = 0;i<3;i++)
                {
                    if(i == 0)
                    {
                        estadoFrutas.set(i,"1");
                    }
                    else
                    {
                        estadoFrutas.set(i,"0");
                    }
                }
            }
        });
        l1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                l1.setBackgroundResource(R.color.verde);l0.setBackgroundResource(R.color.rosa);l2.setBackgroundResource(R.color.rosa);
                for(int i = 0;i<3;i++)
                {
                    if(i == 1)
                    {
                        estadoFrutas.set(i,"1");
                    }
                    else
                    {
                        estadoFrutas.set(i,"0");
                    }
                }
            }
        });
        l2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                l2.setBackgroundResource(R.color.verde);l0.setBackgroundResource(R.color.rosa);l1.setBackgroundResource(R.color.rosa);
                for(int i = 0;i<3;i++)
                {
                    if(i == 2)
                    {
                        estadoFrutas.set(i,"1");
                    }
                    else
                    {
                        estadoFrutas.set(i,"0");
                    }
                }
            }
        });
        // tv0 is answered only by panel 1: with ["0","1","0"] it shows platano4 and marks slot 0
        // right. Panels 0 or 2 show their fruit and clear the slot. Before any panel is picked, no
        // branch matches and only the click plays.
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                if(estadoFrutas.get(1).equals("1"))
                {
                    tv0.setBackgroundResource(R.mipmap.platano4);
                    estadoRespuestas.set(0,"1");
                    // The win check runs only after a right placement, since a wrong one can never
                    // complete the set.
                    probarganador();
                }
                else if(estadoFrutas.get(0).equals("1"))
                {
                    tv0.setBackgroundResource(R.mipmap.manzana3);
                    estadoRespuestas.set(0,"0");
                }
                else if(estadoFrutas.get(2).equals("1"))
                {
                    tv0.setBackgroundResource(R.mipmap.naranja2);
                    estadoRespuestas.set(0,"0");
                }
            }
        });
        // tv1 is answered only by panel 0 (manzana3); the other panels show their own fruit and
        // mark slot 1 wrong.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                if(estadoFrutas.get(0).equals("1"))
                {
                    tv1.setBackgroundResource(R.mipmap.manzana3);
                    estadoRespuestas.set(1,"1");
                    probarganador();
                }
                else if(estadoFrutas.get(1).equals("1"))
                {
                    tv1.setBackgroundResource(R.mipmap.platano4);
                    estadoRespuestas.set(1,"0");
                }
                else if(estadoFrutas.get(2).equals("1"))
                {
                    tv1.setBackgroundResource(R.mipmap.naranja2);
                    estadoRespuestas.set(1,"0");
                }
            }
        });
        // tv2 is answered only by panel 2 (naranja2); the other panels show their own fruit and
        // mark slot 2 wrong.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                if(estadoFrutas.get(2).equals("1"))
                {
                    tv2.setBackgroundResource(R.mipmap.naranja2);
                    estadoRespuestas.set(2,"1");
                    probarganador();
                }
                else if(estadoFrutas.get(0).equals("1"))
                {
                    tv2.setBackgroundResource(R.mipmap.manzana3);
                    estadoRespuestas.set(2,"0");
                }
                else if(estadoFrutas.get(1).equals("1"))
                {
                    tv2.setBackgroundResource(R.mipmap.platano4);
                    estadoRespuestas.set(2,"0");
                }
            }
        });
    }
    //Aqui se va a probar si ya se gano el juego
    public void probarganador()
    {
        // All three entries must be "1"; for example, ["1","0","1"] stops at the second test and
        // nothing is shown.
        if(estadoRespuestas.get(0).equals("1"))
        {
            if(estadoRespuestas.get(1).equals("1"))
            {
                if(estadoRespuestas.get(2).equals("1"))
                {
                    ganador();
                }
            }
        }
    }
    //Muestra el dialogo de felicidades; su boton salir cierra la activity
    public void ganador()
    {
        correcto.start();
        // Inflated without a parent because setView makes the dialog the container.
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_matematicas,null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Leaving goes through finish, which ends the activity and so reaches onDestroy and its
        // releases.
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
        // Frees all four players and the database opened in onCreate.
        instruccion.release();
        error.release();
        correcto.release();
        click.release();
        sqLiteDatabase.close();
    }
}
