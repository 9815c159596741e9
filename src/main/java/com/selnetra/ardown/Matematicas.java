/*
 * Lists ten math levels and, on a tap, plays a click sound and opens the matching matematicas
 * level activity. The text views are bound to the matematicas layout in onCreate. init then enters
 * sticky immersive fullscreen, routes volume keys to the music stream, creates one shared
 * MediaPlayer and attaches a listener to each view. The player must exist before any tap, which
 * holds because init runs at the end of onCreate, and it is released in onDestroy. onRestart
 * re-hides the system bars after a level closes. MainActivity opens this screen from its
 * matematicas entry.
 */
package com.selnetra.ardown;

import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class Matematicas extends AppCompatActivity {

    /**
     * One text view per level, looked up by the matematicas_tv_nivel ids; all ten must be set
     * before init dereferences them.
     */
    TextView nivel1,nivel2,nivel3,nivel4,nivel5,nivel6,nivel7,nivel8,nivel9,nivel10;
    /**
     * Single click sound reused by every listener, so taps do not each create a new player.
     */
    MediaPlayer click;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the content view first, since the lookups below search only this layout.
        setContentView(R.layout.activity_matematicas);

        nivel1=findViewById(R.id.matematicas_tv_nivel1);
        nivel2=findViewById(R.id.matematicas_tv_nivel2);
        nivel3=findViewById(R.id.matematicas_tv_nivel3);
        nivel4=findViewById(R.id.matematicas_tv_nivel4);
        nivel5=findViewById(R.id.matematicas_tv_nivel5);
        nivel6=findViewById(R.id.matematicas_tv_nivel6);
        nivel7=findViewById(R.id.matematicas_tv_nivel7);
        nivel8=findViewById(R.id.matematicas_tv_nivel8);
        nivel9=findViewById(R.id.matematicas_tv_nivel9);
        nivel10=findViewById(R.id.matematicas_tv_nivel10);
        // Placed after the ten lookups because init attaches a listener to each field.
        init();
    }

    private void init() {

        View decorView = getWindow().getDecorView();
        // The three flags are OR-ed into one mask: no status bar, no navigation bar, and sticky
        // immersive mode so the bars reappear only briefly when swiped in.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        // While this screen is in front, the volume keys control the music stream the click is
        // played on.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        click=MediaPlayer.create(this,R.raw.click);

        nivel1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rewinding before start makes every tap play the full click from its start, even
                // during an earlier playback.
                click.seekTo(0);
                click.start();
                // Explicit intent to the first level; that level stacks above this menu, and
                // returning to it triggers onRestart.
                Intent i=new Intent(Matematicas.this,matematicas_nivel1.class);
                startActivity(i);
            }
        });
        nivel2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel2.class);
                startActivity(i);
            }
        });
        nivel3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel3.class);
                startActivity(i);
            }
        });
        nivel4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel4.class);
                startActivity(i);
            }
        });
        nivel5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel5.class);
                startActivity(i);
            }
        });
        nivel6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel6.class);
                startActivity(i);
            }
        });
        nivel7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel7.class);
                startActivity(i);
            }
        });
        nivel8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel8.class);
                startActivity(i);
            }
        });
        nivel9.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(Matematicas.this,matematicas_nivel9.class);
                startActivity(i);
            }
        });
        nivel10.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                // Last of the ten identical listeners; only the target class changes, so a new
                // level means adding a field, a lookup and another block like this.
                Intent i=new Intent(Matematicas.this,matematicas_nivel10.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        View decorView = getWindow().getDecorView();
        // The same mask as in init, set again because leaving and returning to this screen can
        // drop the immersive flags.
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the player made in init; it cannot be played afterwards, and the destroyed
        // activity's views no longer deliver taps.
        click.release();
    }
}
