/*
 * Shows a six-page illustrated story with narration, choosing its content from the language code
 * stored in the app's SQLite database. onCreate binds the views and opens the database, then init
 * reads the code and either builds the Spanish story (code 1) or shows a placeholder text and a
 * toast (code 2). In the Spanish story the current page is never stored in a field: every click
 * handler finds the page by comparing the TextView's text with a fixed sentence, then changes
 * text, background image and audio together. onBackPressed stops the seven players, and onDestroy
 * releases them and closes the database opened in onCreate.
 */
package com.selnetra.ardown;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

/**
 * The fields are shared by all click handlers: sonido1 to sonido6 are the page players for pages
 * one to six, and sonido0 is started once in init and is never replayed by any click.
 */
public class espanol_nivel1 extends AppCompatActivity {
    ImageButton back, forward;
    ImageView imagen;
    TextView texto;
    SQLiteDatabase sqLiteDatabase;
    int idioma;
    MediaPlayer sonido0, sonido1, sonido2, sonido3, sonido4, sonido5, sonido6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_espanol_nivel1);
        back = findViewById(R.id.espanol_nivel1_btn_back);
        forward = findViewById(R.id.espanol_nivel1_btn_forward);
        imagen = findViewById(R.id.espanol_nivel1_imv_cuento);
        texto = findViewById(R.id.espanol_nivel1_tv_cuento);
        // The handle stays open for the life of the activity and is closed in onDestroy.
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);
        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        // Hides the navigation and status bars; with the sticky immersive flag, a swipe shows them
        // only briefly before they hide again.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);

        //Los botones de volumen controlan el volumen de la música
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);

        // Reads the second column (index 1) of the first row of idiomas as the language code.
        // Nothing catches a failure here, so an empty table or a non-numeric value makes onCreate
        // throw. Any code other than 1 or 2 matches no case and leaves the screen without
        // listeners.
        Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null);
        c.moveToFirst();
        idioma = Integer.parseInt(c.getString(1));
        c.close();
        switch (idioma){
            case 1:
                // sonido0 is created only in the Spanish branch, so onBackPressed and onDestroy use
                // it to tell whether sonido1..sonido6 exist.
                sonido0 = MediaPlayer.create(this, R.raw.espanol_nivel1_0_1);
                sonido0.start();
                texto.setText(R.string.espanol_nivel1_1_1);
                // Back starts hidden because the story opens on page one.
                back.setVisibility(View.INVISIBLE);
                actividadEspanol();
                break;
            case 2:
                // For code 2 only the text and a toast change. No players are created and back,
                // forward and the image get no listeners, so taps do nothing and the cleanup in
                // onBackPressed and onDestroy is skipped.
                texto.setText(R.string.espanol_nivel1_1_2);
                back.setVisibility(View.INVISIBLE);
                actividadIngles();
                break;
        }
    }

    private void actividadEspanol() {
        // All six page players are created up front, so turning a page only pauses, rewinds or
        // starts a player that already exists.
        sonido1 = MediaPlayer.create(this, R.raw.espanol_nivel1_1_1);
        sonido2 = MediaPlayer.create(this, R.raw.espanol_nivel1_2_1);
        sonido3 = MediaPlayer.create(this, R.raw.espanol_nivel1_3_1);
        sonido4 = MediaPlayer.create(this, R.raw.espanol_nivel1_4_1);
        sonido5 = MediaPlayer.create(this, R.raw.espanol_nivel1_5_1);
        sonido6 = MediaPlayer.create(this, R.raw.espanol_nivel1_6_1);
        // Each player is started and paused at once, leaving it in the paused state. The image
        // handler always seeks to 0 before starting, so a later replay still begins at the start
        // of the clip.
        sonido1.start();
        sonido1.pause();
        sonido2.start();
        sonido2.pause();
        sonido3.start();
        sonido3.pause();
        sonido4.start();
        sonido4.pause();
        sonido5.start();
        sonido5.pause();
        sonido6.start();
        sonido6.pause();
        // Back moves one page earlier. Pages are recognised only by their exact sentence. If a
        // string resource is changed without changing the matching literal here and in the forward
        // and image handlers, no branch matches and the click does nothing.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On page one there is no earlier page, so hiding the button is all that happens.
                if (texto.getText().toString().equals("Estaba la rana muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino la garza y la hizo callar.")){
                    back.setVisibility(View.INVISIBLE);
                }
                else if (texto.getText().toString().equals("Estaba la garza muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino la zorra y la hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_1_1);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_1_1);
                    // Pausing and rewinding the player of the page being left stops its narration
                    // from overlapping the earlier page and makes its next playback start at 0.
                    sonido2.pause();
                    sonido2.seekTo(0);
                    // Landing on page one hides back again.
                    back.setVisibility(View.INVISIBLE);
                }
                else if (texto.getText().toString().equals("Estaba la zorra muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino el osito y la hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_2_1);
                    sonido3.pause();
                    sonido3.seekTo(0);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_2_1);
                }
                else if (texto.getText().toString().equals("Estaba el osito muy cerca del agua, cuando contento se puso a cantar, " +
                        "vino el leopardo y lo hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_3_1);
                    sonido4.pause();
                    sonido4.seekTo(0);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_3_1);
                }
                else if (texto.getText().toString().equals("Estaba el leopardo muy cerca del agua, cuando contento se puso a cantar, " +
                        "vino el gorila y lo hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_4_1);
                    sonido5.pause();
                    sonido5.seekTo(0);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_4_1);
                }
                else if (texto.getText().toString().equals("Estaba el gorila muy cerca del agua, cuando contento se puso a cantar, " +
                        "entonces ni el diablo lo hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_5_1);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_5_1);
                    sonido6.pause();
                    sonido6.seekTo(0);
                    // Leaving page six shows forward again, because the forward handler hid it on
                    // reaching page six.
                    forward.setVisibility(View.VISIBLE);
                }
            }
        });
        // Forward mirrors back one page later. Example: on page two (the garza sentence) it sets
        // page three's text and image and pauses and rewinds sonido2. Back becomes visible on
        // leaving page one, and forward hides on reaching page six.
        forward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (texto.getText().toString().equals("Estaba la rana muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino la garza y la hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_2_1);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_2_1);
                    sonido1.pause();
                    sonido1.seekTo(0);
                    back.setVisibility(View.VISIBLE);
                }
                else if (texto.getText().toString().equals("Estaba la garza muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino la zorra y la hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_3_1);
                    sonido2.pause();
                    sonido2.seekTo(0);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_3_1);
                }
                else if (texto.getText().toString().equals("Estaba la zorra muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino el osito y la hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_4_1);
                    sonido3.pause();
                    sonido3.seekTo(0);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_4_1);
                }
                else if (texto.getText().toString().equals("Estaba el osito muy cerca del agua, cuando contento se puso a cantar, " +
                        "vino el leopardo y lo hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_5_1);
                    sonido4.pause();
                    sonido4.seekTo(0);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_5_1);
                }
                else if (texto.getText().toString().equals("Estaba el leopardo muy cerca del agua, cuando contento se puso a cantar, " +
                        "vino el gorila y lo hizo callar.")){
                    texto.setText(R.string.espanol_nivel1_6_1);
                    imagen.setBackgroundResource(R.drawable.espanol_nivel1_6_1);
                    sonido5.pause();
                    sonido5.seekTo(0);
                    forward.setVisibility(View.INVISIBLE);
                }
                else if (texto.getText().toString().equals("Estaba el gorila muy cerca del agua, cuando contento se puso a cantar, " +
                        "entonces ni el diablo lo hizo callar.")){
                    // Page six is the last page, so forward only stays hidden.
                    forward.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Tapping the image replays the current page's narration from 0. Because the player is not
        // paused first, a tap during playback restarts the clip.
        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (texto.getText().toString().equals("Estaba la rana muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino la garza y la hizo callar.")){
                    sonido1.seekTo(0);
                    sonido1.start();
                }
                else if (texto.getText().toString().equals("Estaba la garza muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino la zorra y la hizo callar.")){
                    sonido2.seekTo(0);
                    sonido2.start();
                }
                else if (texto.getText().toString().equals("Estaba la zorra muy cerca del agua, cuando contenta se puso a cantar, " +
                        "vino el osito y la hizo callar.")){
                    sonido3.seekTo(0);
                    sonido3.start();
                }
                else if (texto.getText().toString().equals("Estaba el osito muy cerca del agua, cuando contento se puso a cantar, " +
                        "vino el leopardo y lo hizo callar.")){
                    sonido4.seekTo(0);
                    sonido4.start();
                }
                else if (texto.getText().toString().equals("Estaba el leopardo muy cerca del agua, cuando contento se puso a cantar, " +
                        "vino el gorila y lo hizo callar.")){
                    sonido5.seekTo(0);
                    sonido5.start();
                }
                else if (texto.getText().toString().equals("Estaba el gorila muy cerca del agua, cuando contento se puso a cantar, " +
                        "entonces ni el diablo lo hizo callar.")){
                    sonido6.seekTo(0);
                    sonido6.start();
                }
            }
        });
    }

    private void actividadIngles() {
        // For code 2 this is the only action: a short toast.
        Toast.makeText(this, "Probando el inglés" , Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity first. The players are stopped afterwards, and
        // onDestroy releases them later.
        super.onBackPressed();
        //Los sonidos solo existen en la actividad en español
        if (sonido0 != null) {
            sonido0.stop();
            sonido1.stop();
            sonido2.stop();
            sonido3.stop();
            sonido4.stop();
            sonido5.stop();
            sonido6.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //Los sonidos solo existen en la actividad en español
        if (sonido0 != null) {
            sonido0.release();
            sonido1.release();
            sonido2.release();
            sonido3.release();
            sonido4.release();
            sonido5.release();
            sonido6.release();
        }
        // The database is closed after the players, and also when no players exist, as with code
        // 2.
        sqLiteDatabase.close();
    }
}
