/*
 * Acts as the start screen: it opens a private SQLite database, makes sure a two-column language
 * table exists and holds a default row, then wires four tappable views. Three of them start the
 * Espanol, Matematicas and Arte menus, and the idiomas button only shows a toast; every tap first
 * replays a shared click sound. The database and player stay open for the activity's lifetime and
 * are closed in onDestroy.
 */
package com.selnetra.ardown;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

public class MainActivity extends AppCompatActivity {

    Button idiomas;
    TextView espanol,matematicas,arte;
    MediaPlayer click;
    /**
     * Opened in onCreate and kept open until onDestroy closes it.
     */
    SQLiteDatabase sqLiteDatabase;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // MODE_PRIVATE keeps the database file private to this app; the call creates the file on
        // first launch and reopens it afterwards.
        sqLiteDatabase=openOrCreateDatabase("ArDown", Context.MODE_PRIVATE,null);
        // IF NOT EXISTS leaves an existing table untouched on later launches, so stored rows
        // survive.
        sqLiteDatabase.execSQL("CREATE TABLE IF NOT EXISTS idiomas (nombre VARCHAR, clave VARCHAR)");

        // Try-with-resources closes the cursor whether the read succeeds or an exception jumps to
        // the catch below.
        try (Cursor c=sqLiteDatabase.rawQuery("SELECT * FROM idiomas ", null)) {
            c.moveToFirst();
            // Only the first row is read, and column 1 is clave. When it holds "1", every row is
            // deleted and one ('espanol','1') row written, so the table ends with exactly that
            // row; any other value leaves the table as it is. A null clave throws
            // NullPointerException, which reaches the catch and appends a row.
            if(c.getString(1).equals("1")){
                sqLiteDatabase.execSQL("DELETE FROM idiomas");
                sqLiteDatabase.execSQL("INSERT INTO idiomas (nombre,clave) VALUES ('espanol','1')");
            }
        } catch (Exception e) {
            // empty table on first run: store the default language
            sqLiteDatabase.execSQL("INSERT INTO idiomas (nombre,clave) VALUES ('espanol','1')");
        }

        init();
    }
    private void init() {

        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);

        idiomas=findViewById(R.id.main_btn_idiomas);
        espanol=findViewById(R.id.main_tv_espanol);
        matematicas=findViewById(R.id.main_tv_matematicas);
        arte=findViewById(R.id.main_tv_arte);

        // Loaded before any listener is attached, since all four listeners below use it.
        click=MediaPlayer.create(this,R.raw.click);

        idiomas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                // Only shows a short message; this button starts no other screen.
                Toast.makeText(MainActivity.this,"Este botón mostrará más idiomas.",Toast.LENGTH_SHORT).show();
            }
        });
        espanol.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(MainActivity.this,Espanol.class);
                startActivity(i);
            }
        });
        matematicas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(MainActivity.this,Matematicas.class);
                startActivity(i);
            }
        });
        arte.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                click.seekTo(0);
                click.start();
                Intent i=new Intent(MainActivity.this,Arte.class);
                startActivity(i);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reapplies the fullscreen flags when the user comes back from one of the three menus,
        // since they can be cleared while another screen is in front.
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        decorView.setSystemUiVisibility(uiOptions);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        click.release();
        // Closed after the player; neither is used again once this activity is destroyed.
        sqLiteDatabase.close();
    }
}
