/*
 * Checks three typed answers when the finalizar button is pressed, comparing each field with a
 * fixed string in order. The first mismatch plays the error sound, clears only that field and
 * moves focus to it. If all three match, the fields are cleared and ganador shows the
 * congratulations dialog. The language row must be read in init before the button listener is
 * attached.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

public class matematicas_nivel3 extends AppCompatActivity {

    EditText et0,et1,et2;
    Button finalizar;
    MediaPlayer correcto,error,instruccion;

    SQLiteDatabase sqLiteDatabase;
    int idioma;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matematicas_nivel3);

        et0 = findViewById(R.id.matematicas_nivel3_et0);
        et1 = findViewById(R.id.matematicas_nivel3_et1);
        et2 = findViewById(R.id.matematicas_nivel3_et2);
        finalizar = findViewById(R.id.matematicas_nivel3_btn_finalizar);
        sqLiteDatabase = openOrCreateDatabase("ArDown", Context.MODE_PRIVATE, null);

        init();
    }

    private void init() {
        View decorView = getWindow().getDecorView();
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        setVolumeControlStream(AudioManager.STREAM_MUSIC);


        instruccion = MediaPlayer.create(this,R.raw.matematicas_nivel3_instruccion);
        instruccion.start();

        // Keeps the soft keyboard hidden when the screen opens. It appears only once a field is
        // tapped.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        error = MediaPlayer.create(this,R.raw.error);
        correcto = MediaPlayer.create(this,R.raw.correct);

        // The language comes from column 1 of the first idiomas row, and any failure defaults to
        // 1. Only language 1 wires the button.
        try (Cursor c = sqLiteDatabase.rawQuery("SELECT * FROM idiomas", null)){
            c.moveToFirst();
            idioma = Integer.parseInt(c.getString(1));
        }catch (Exception e){
            idioma = 1;
        }
        switch (idioma){
            case 1:
                prepararJuegoEspanol();
                break;
        }
    }

    private void prepararJuegoEspanol() {
        // The fields are checked in nesting order: et0 must be "4", then et1 "3", then et2 "5".
        // The comparison is exact text, so " 4" or "04" fail. A wrong et0 is reported even if the
        // later fields are right.
        finalizar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (et0.getText().toString().equals("4")){
                    if (et1.getText().toString().equals("3")){
                        if (et2.getText().toString().equals("5")){
                            // All three fields are cleared only on full success, before the dialog
                            // opens.
                            et0.setText("");
                            et1.setText("");
                            et2.setText("");
                            correcto.seekTo(0);
                            correcto.start();
                            ganador();
                        }else{
                            // Only the first mismatched field is cleared and focused. Earlier
                            // correct fields keep their text so the child retypes only from that
                            // point.
                            error.seekTo(0);
                            error.start();
                            et2.setText("");
                            et2.requestFocus();
                        }
                    }else{
                        error.seekTo(0);
                        error.start();
                        et1.setText("");
                        et1.requestFocus();
                    }
                }else{
                    error.seekTo(0);
                    error.start();
                    et0.setText("");
                    et0.requestFocus();
                }
            }
        });
    }

    /**
     * This plays the correct sound and inflates the shared congratulations layout. Tapping its
     * salir view finishes this activity.
     */
    public void ganador(){
        correcto.start();
        View subView = LayoutInflater.from(this).inflate(R.layout.felicidades_matematicas, null);
        TextView salir = subView.findViewById(R.id.felicidades_matematicas_tv_salir);


        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        salir.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        builder.setView(subView);
        builder.create();
        builder.show();
    }

    /**
     * The players and the database opened in onCreate/init are released here.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        instruccion.release();
        correcto.release();
        error.release();
        sqLiteDatabase.close();
    }
}
