/*
 * Presents ten Spanish levels as tappable text views and launches the matching level activity on a
 * tap, after a short click sound. onCreate binds the views to the espanol layout and hands off to
 * init, which hides the status and navigation bars, prepares one shared MediaPlayer and registers
 * the ten listeners. The player is created once in init and released in onDestroy. onRestart
 * reapplies the immersive flags whenever the user returns from a level. MainActivity starts this
 * screen from its espanol entry.
 */
package com.selnetra.ardown;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class Espanol extends AppCompatActivity {

    /**
     * Level entries bound in onCreate by their espanol_tv_nivel ids; init relies on all ten being
     * non-null before it attaches listeners.
     */
    TextView nivel1,nivel2,nivel3,nivel4,nivel5,nivel6,nivel7,nivel8,nivel9,nivel10;
    /**
     * Created in init and shared by every level listener, so only one sound resource is held at a
     * time.
     */
    MediaPlayer click;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before the findViewById calls, which look only inside this layout.
        setContentView(R.layout.activity_espanol);

        nivel1=findViewById(R.id.espanol_tv_nivel1);
        nivel2=findViewById(R.id.espanol_tv_nivel2);
        nivel3=findViewById(R.id.espanol_tv_nivel3);
        nivel4=findViewById(R.id.espanol_tv_nivel4);
        nivel5=findViewById(R.id.espanol_tv_nivel5);
        nivel6=findViewById(R.id.espanol_tv_nivel6);
        nivel7=findViewById(R.id.espanol_tv_nivel7);
        nivel8=findViewById(R.id.espanol_tv_nivel8);
        nivel9=findViewById(R.id.espanol_tv_nivel9);
        nivel10=findViewById(R.id.espanol_tv_nivel10);
        // Runs last so every view field is already set when listeners are registered.
        init();
    }

    private void init() {

        View decorView = getWindow().getDecorView();
        // Fullscreen plus hidden navigation removes both system bars; the sticky immersive flag
        // lets a swipe show them briefly without leaving fullscreen.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // Routes the volume keys to the music stream while this screen is visible, matching the
        // stream the click uses.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        click=MediaPlayer.create(this,R.raw.click);

        nivel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Seeking to 0 restarts the clip on every tap, so quick repeated taps each sound
                // from the beginning.
                click.seekTo(0);
                click.start();
                // Each listener differs only in the target class; the chosen level opens on top of
                // this menu.
                Intent i=new Intent(Espanol.this,espanol_nivel1.class);
                startActivity(i);
            }
        });
        nivel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel2.class);
                startActivity(i);
            }
        });
        nivel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel3.class);
                startActivity(i);
            }
        });
        nivel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel4.class);
                startActivity(i);
            }
        });
        nivel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel5.class);
                startActivity(i);
            }
        });
        nivel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel6.class);
                startActivity(i);
            }
        });
        nivel7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel7.class);
                startActivity(i);
            }
        });
        nivel8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel8.class);
                startActivity(i);
            }
        });
        nivel9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Espanol.this,espanol_nivel9.class);
                startActivity(i);
            }
        });
        nivel10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                // Tenth level; the listener pattern is identical to the nine above and keeps the
                // same click-then-start order.
                Intent i=new Intent(Espanol.this,espanol_nivel10.class);
                startActivity(i);
            }
        });

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning from a level may leave the system bars visible, so the same three flags are
        // set again on every restart.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player's native resources; after this the player is unusable, which matches
        // the end of this activity's life.
        click.release();
    }
}
