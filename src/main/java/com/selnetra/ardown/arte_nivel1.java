/*
 * Runs a sound-matching screen where each of eight text views plays one instrument clip when
 * tapped. When the activity is created it hides the system bars and starts a spoken instruction
 * clip. It then reads a language code from the "idiomas" table in the private "ArDown" database
 * and builds the game only for code 1, which is also the fallback. In that game each tap first
 * stops and rewinds all eight instrument players and then starts the one for that view, so only
 * one instrument sounds at a time. Every player and the database are released in onDestroy.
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

public class arte_nivel1 extends AppCompatActivity {
    /**
     * Views tv0 to tv7 map in order to arpa, bateria, flauta, guitarra, piano, saxofon, trompeta
     * and violin in prepararJuegoEspanol.
     */
    TextView tv0,tv1,tv2,tv3,tv4,tv5,tv6,tv7;
    MediaPlayer error,correcto,arpa,bateria,flauta,guitarra,piano,saxofon,trompeta,violin,instruccion;
    int idioma;
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_arte_nivel1);
        tv0=findViewById(R.id.arte_nivel1_tv0);
        tv1=findViewById(R.id.arte_nivel1_tv1);
        tv2=findViewById(R.id.arte_nivel1_tv2);
        tv3=findViewById(R.id.arte_nivel1_tv3);
        tv4=findViewById(R.id.arte_nivel1_tv4);
        tv5=findViewById(R.id.arte_nivel1_tv5);
        tv6=findViewById(R.id.arte_nivel1_tv6);
        tv7=findViewById(R.id.arte_nivel1_tv7);
        // The handle stays open for the activity's whole life and is closed in onDestroy.
        sqLiteDatabase=openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);
        init();
    }

    private void init(){
        View decorView = getWindow().getDecorView();
        // With immersive sticky mode, a swipe shows the bars only for a moment before they hide
        // again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // The hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        // The instruction clip keeps playing while the instrument players are prepared; it is
        // released with the others in onDestroy.
        instruccion=MediaPlayer.create(this,R.raw.arte_nivel1_instruccion); instruccion.start();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        error=MediaPlayer.create(this,R.raw.error);
        correcto=MediaPlayer.create(this,R.raw.correct);
        // The language code is the second column of the first row, parsed as an int. An empty or
        // missing table, a null value or non-numeric text throws, and the catch sets the default
        // of 1. Try-with-resources closes the cursor either way.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas",null)) {
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        } catch (Exception e) { idioma=1; }
        // Only code 1 builds the game. For any other code no instrument players are created and
        // the views do not respond to taps.
        switch (idioma){
            case 1: prepararJuegoEspanol(); break;
        }
    }

    private void prepararJuegoEspanol(){
        // The players must exist before any listener can fire, because every listener calls
        // pararMusicas, which touches all eight players.
        iniciarMusica();

        tv0.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); arpa.start();}});

        tv1.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); bateria.start();}});

        tv2.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); flauta.start();}});

        tv3.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); guitarra.start();}});

        tv4.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); piano.start();}});

        tv5.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); saxofon.start();}});

        tv6.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); trompeta.start();}});

        tv7.setOnClickListener(new View.OnClickListener()
        {public void onClick(View v){pararMusicas(); violin.start();}});
    }

    private void iniciarMusica(){
        arpa=MediaPlayer.create(this,R.raw.sonido_arpa); bateria=MediaPlayer.create(this,R.raw.sonido_bateria);
        flauta=MediaPlayer.create(this,R.raw.sonido_flauta); guitarra=MediaPlayer.create(this,R.raw.sonido_guitarra);
        piano=MediaPlayer.create(this,R.raw.sonido_piano); saxofon=MediaPlayer.create(this,R.raw.sonido_saxofon);
        trompeta=MediaPlayer.create(this,R.raw.sonido_trompeta); violin=MediaPlayer.create(this,R.raw.sonido_violin);
        // Starting and then pausing each player moves it from the prepared state into the paused
        // state. The pause and seekTo calls in pararMusicas are valid in that state.
        arpa.start(); arpa.pause(); bateria.start(); bateria.pause(); flauta.start(); flauta.pause();
        guitarra.start(); guitarra.pause(); piano.start(); piano.pause(); saxofon.start(); saxofon.pause();
        trompeta.start(); trompeta.pause(); violin.start(); violin.pause();
    }

    /**
     * Pausing every player and rewinding it to 0 lets the next start play its clip from the
     * beginning. This also stops any clip that was still sounding.
     */
    public void pararMusicas(){
        arpa.pause(); arpa.seekTo(0); bateria.pause(); bateria.seekTo(0); flauta.pause();
        flauta.seekTo(0); guitarra.pause(); guitarra.seekTo(0); piano.pause(); piano.seekTo(0);
        saxofon.pause(); saxofon.seekTo(0); trompeta.pause(); trompeta.seekTo(0); violin.pause(); violin.seekTo(0);
    }

    /**
     * Plays the success sound and shows a dialog built from the felicidades_arte layout. Tapping
     * its salir view finishes the activity. The dialog returned by create is discarded, and show
     * builds and displays its own dialog.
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
        super.onDestroy();
        instruccion.release();
        error.release();
        correcto.release();
        // The instrument players exist only once the Spanish game is set up.
        if (arpa != null) {
            arpa.release();
            bateria.release();
            flauta.release();
            guitarra.release();
            piano.release();
            saxofon.release();
            trompeta.release();
            violin.release();
        }
        sqLiteDatabase.close();
    }
}
