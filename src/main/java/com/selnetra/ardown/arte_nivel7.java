/*
 * Shows eight text labels over one container, and tapping a label plays the click sound and
 * repaints the container with that label's color. onCreate binds the views and opens the database.
 * init then sets full-screen mode, starts the voice instruction, loads the sounds and reads the
 * language code. Only code 1 attaches the listeners in prepararJuegoEspanol. Taps keep no record
 * and nothing checks a result, so the container just shows the color of the latest tap, and
 * onDestroy releases the players and closes the database.
 */
package com.selnetra.ardown;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class arte_nivel7 extends AppCompatActivity {

    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    /**
     * Container whose background every label tap replaces.
     */
    RelativeLayout rl;
    SQLiteDatabase sqLiteDatabase;
    MediaPlayer error,correcto,click,instruccion;
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel7);

        tv0 = findViewById(R.id.arte_nivel7_tv0);
        tv1 = findViewById(R.id.arte_nivel7_tv1);
        tv2 = findViewById(R.id.arte_nivel7_tv2);
        tv3 = findViewById(R.id.arte_nivel7_tv3);
        tv4 = findViewById(R.id.arte_nivel7_tv4);
        tv5 = findViewById(R.id.arte_nivel7_tv5);
        tv6 = findViewById(R.id.arte_nivel7_tv6);
        tv7 = findViewById(R.id.arte_nivel7_tv7);
        rl = findViewById(R.id.arte_nivel7_rl);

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
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        //INSTRUCCIÓN DE VOZ
        instruccion = MediaPlayer.create(this, R.raw.arte_nivel7_instruccion);
        instruccion.start();
        //BLOQUEAR TECLADO
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        //LIGAR EXITOS PARA MEJOR EJECUCIÓN
        error = MediaPlayer.create(this, R.raw.error);
        correcto = MediaPlayer.create(this, R.raw.correct);
        click = MediaPlayer.create(this, R.raw.click);
        //IDIOMA
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma=1;
        }
        // Any code other than 1 leaves the labels without listeners, so taps do nothing.
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    private void prepararJuegoEspanol() {
        // Each listener restarts the click sound from the beginning so quick taps each sound, then
        // sets one background. Labels 0 to 7 map to azulMarino, verdeClaro, rosa, rojo, morado,
        // madera, amarillo and cafe in that order.
        tv0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.azulMarino);
            }
        });
        tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.verdeClaro);
            }
        });
        tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.rosa);
            }
        });
        tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.rojo);
            }
        });
        tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.morado);
            }
        });
        tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.madera);
            }
        });
        tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.amarillo);
            }
        });
        tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                rl.setBackgroundResource(R.color.cafe);
            }
        });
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
