/*
 * Shows a menu of ten art levels and opens a separate screen for the chosen one, playing a click
 * sound first. onCreate inflates the layout and binds the ten text views, then init hides the
 * system bars, loads the click sound and gives each view a listener that rewinds and plays it
 * before starting its level activity. The shared player lives from init until onDestroy releases
 * it. onRestart hides the bars again when the user comes back from a level.
 */
package com.selnetra.ardown;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class Arte extends AppCompatActivity {

    /**
     * The ten tappable entries, numbered to match the level activities they open; each must be
     * bound in onCreate before init attaches listeners, or setOnClickListener would be called on
     * null.
     */
    TextView nivel1,nivel2,nivel3,nivel4,nivel5,nivel6,nivel7,nivel8,nivel9,nivel10;
    /**
     * One player shared by all ten listeners, so every tap reuses a single prepared sound instead
     * of loading a new one.
     */
    MediaPlayer click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set first, because findViewById searches only the current content
        // view.
        setContentView(R.layout.activity_arte);
        nivel1=findViewById(R.id.arte_tv_nivel1);
        nivel2=findViewById(R.id.arte_tv_nivel2);
        nivel3=findViewById(R.id.arte_tv_nivel3);
        nivel4=findViewById(R.id.arte_tv_nivel4);
        nivel5=findViewById(R.id.arte_tv_nivel5);
        nivel6=findViewById(R.id.arte_tv_nivel6);
        nivel7=findViewById(R.id.arte_tv_nivel7);
        nivel8=findViewById(R.id.arte_tv_nivel8);
        nivel9=findViewById(R.id.arte_tv_nivel9);
        nivel10=findViewById(R.id.arte_tv_nivel10);
        // Called after all ten views are assigned, since init dereferences each of them.
        init();
    }

    private void init() {

        View decorView = getWindow().getDecorView();
        // Bitwise OR combines three flags: hide the status bar, hide the navigation bar, and use
        // sticky immersive mode so a swipe reveals the bars only briefly.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // Makes the hardware volume keys adjust the music stream, which the click sound plays on,
        // while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        click=MediaPlayer.create(this,R.raw.click);

        nivel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinding first makes each tap play the sound from its beginning, even if a
                // previous tap's playback is still running.
                click.seekTo(0);
                click.start();
                // The explicit intent names the level class directly; the level screen stacks on
                // top of this one, and going back returns here through onRestart.
                Intent i=new Intent(Arte.this,arte_nivel1.class);
                startActivity(i);
            }
        });
        nivel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel2.class);
                startActivity(i);
            }
        });
        nivel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel3.class);
                startActivity(i);
            }
        });
        nivel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel4.class);
                startActivity(i);
            }
        });
        nivel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel5.class);
                startActivity(i);
            }
        });
        nivel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel6.class);
                startActivity(i);
            }
        });
        nivel7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel7.class);
                startActivity(i);
            }
        });
        nivel8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel8.class);
                startActivity(i);
            }
        });
        nivel9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Arte.this,arte_nivel9.class);
                startActivity(i);
            }
        });
        nivel10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                // Same pattern as the other nine entries; an eleventh level would need another
                // field, another findViewById in onCreate and another listener like this one.
                Intent i=new Intent(Arte.this,arte_nivel10.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // The flags set in init can be cleared while another screen is in front, so they are
        // applied again each time this activity returns from being stopped.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the player created in init; after release it cannot play again, and once the
        // activity is destroyed its views no longer receive taps.
        click.release();
    }
}
