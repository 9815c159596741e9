/*
 * Runs a three-fruit matching exercise like the previous activity but with a different answer
 * layout. The child taps panel l0, l1 or l2 to pick a fruit, then taps slot tv0, tv1 or tv2 to
 * place it. estadoFrutas holds the current pick and estadoRespuestas holds which slots are right.
 * Each right placement triggers probarganador, which shows the congratulations dialog when all
 * three are right. The language code read in init gates all listener wiring, and onDestroy
 * releases the players and closes the database.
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

public class matematicas_nivel5 extends AppCompatActivity {

    /**
     * Fruit panels; panel i sets entry i of estadoFrutas.
     */
    LinearLayout l0,l1,l2;
    /**
     * Answer slots; slot i writes entry i of estadoRespuestas.
     */
    TextView tv0,tv1,tv2;
    MediaPlayer error;
    MediaPlayer correcto;
    MediaPlayer click;
    MediaPlayer instruccion;
    SQLiteDatabase sqLiteDatabase;
    int idioma;
    /**
     * Only the last tapped panel's entry is "1", so the slot listeners can test the entries in any
     * order without ambiguity.
     */
    ArrayList<String> estadoFrutas;//Va a servir para saber cual de las tres frutas se escogio
    /**
     * Each entry is "1" only while its slot shows the fruit that slot expects.
     */
    ArrayList<String> estadoRespuestas;//Este es para saber que respuestas ya estan correctas
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel5);
        l0 = findViewById(R.id.matematicas_nivel5_l0);
        l1 = findViewById(R.id.matematicas_nivel5_l1);
        l2 = findViewById(R.id.matematicas_nivel5_l2);
        tv0 = findViewById(R.id.matematicas_nivel5_tv0);
        tv1 = findViewById(R.id.matematicas_nivel5_tv1);
        tv2 = findViewById(R.id.matematicas_nivel5_tv2);
        // Opened here so init can query it; closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", MODE_PRIVATE, null);
        // Listeners are attached inside, so the views must already be found.
        init();
    }

    private void init() {
        final int UI_OPTIONS = View.SYSTEM_UI_FLAG_FULLSCREEN                //oculta la barra de estado
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION           //oculta la barra de navegación
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;         //inmersivo con barra de nav transparente
        getWindow().getDecorView().setSystemUiVisibility(UI_OPTIONS);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        instruccion = MediaPlayer.create(this,R.raw.matematicas_nivel5_instruccion);
        instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);
        click = MediaPlayer.create(this,R.raw.click);
        estadoFrutas = new ArrayList<String>(3);//Inicio el arreglo para saber cual de las tres frutas fue la que se escogio
        estadoRespuestas = new ArrayList<String>(3);//Y este es para saber cuales son las respuestas correctas
        // Both lists need three entries before the listeners' set calls, or those calls would
        // throw IndexOutOfBoundsException.
        for(int i = 0;i<3;i++)
        {
            estadoFrutas.add("0");//Las guardo todas con ceros indicando que no se ha seleccionado ninguna
            estadoRespuestas.add("0");//Aqui se guarda cuales de las tres ya son las respuestas correctas
        }
        // The language code comes from column 1 of the first row; any failure to read or parse it
        // lands in the catch, which picks 1.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null))
        {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }
        catch(Exception e)
        {
            idioma = 1;//Numero 1 para español
        }
        // With any code other than 1, the screen shows but stays inert because no listeners are
        // set.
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
        // Selecting a panel highlights only it and resets the other two flags, so switching from
        // l2 to l0 turns ["0","0","1"] into ["1","0","0"].
        l0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Rewinds so every tap plays the click from the beginning.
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
        // tv0 expects panel 2 (sandia). With ["0","0","1"] it marks slot 0 right and checks for a
        // win. Panel 0 or 1 shows pera6 or durazno3 and marks it wrong. With nothing picked, no
        // branch runs.
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                if(estadoFrutas.get(2).equals("1"))
                {
                    tv0.setBackgroundResource(R.mipmap.sandia);
                    estadoRespuestas.set(0,"1");
                    // A wrong placement cannot finish the game, so only this branch checks for a
                    // win.
                    probarganador();
                }
                else if(estadoFrutas.get(0).equals("1"))
                {
                    tv0.setBackgroundResource(R.mipmap.pera6);
                    estadoRespuestas.set(0,"0");
                }
                else if(estadoFrutas.get(1).equals("1"))
                {
                    tv0.setBackgroundResource(R.mipmap.durazno3);
                    estadoRespuestas.set(0,"0");
                }
            }
        });
        // tv1 expects panel 1 (durazno3); the other fruits still display but mark slot 1 wrong.
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                if(estadoFrutas.get(1).equals("1"))
                {
                    tv1.setBackgroundResource(R.mipmap.durazno3);
                    estadoRespuestas.set(1,"1");
                    probarganador();
                }
                else if(estadoFrutas.get(0).equals("1"))
                {
                    tv1.setBackgroundResource(R.mipmap.pera6);
                    estadoRespuestas.set(1,"0");
                }
                else if(estadoFrutas.get(2).equals("1"))
                {
                    tv1.setBackgroundResource(R.mipmap.sandia);
                    estadoRespuestas.set(1,"0");
                }
            }
        });
        // tv2 expects panel 0 (pera6), so the answer order is the reverse of the panel order.
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                click.seekTo(0);click.start();
                if(estadoFrutas.get(0).equals("1"))
                {
                    tv2.setBackgroundResource(R.mipmap.pera6);
                    estadoRespuestas.set(2,"1");
                    probarganador();
                }
                else if(estadoFrutas.get(1).equals("1"))
                {
                    tv2.setBackgroundResource(R.mipmap.durazno3);
                    estadoRespuestas.set(2,"0");
                }
                else if(estadoFrutas.get(2).equals("1"))
                {
                    tv2.setBackgroundResource(R.mipmap.sandia);
                    estadoRespuestas.set(2,"0");
                }
            }
        });
    }
    //Aqui se va a probar si ya se gano el juego
    public void probarganador()
    {
        // The nested tests require every slot to be right; for example, ["1","1","0"] fails at the
        // third test.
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
        // Plays the success sound as the dialog appears.
        correcto.start();
        // No parent is given since the dialog hosts the view.
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_matematicas,null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // The exit text ends the activity through finish, which leads to onDestroy.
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
        // Frees the four players and the database; the listeners rely on these, so nothing should
        // run after this point.
        instruccion.release();
        error.release();
        correcto.release();
        click.release();
        sqLiteDatabase.close();
    }
}
