/*
 * Makes image captchas. createBitmap picks a fresh four-character code, keeps it in the one shared
 * instance, and draws it tilted and coloured on a 200×80 white bitmap with four random lines over
 * it. getCode gives back the code of the latest createBitmap from any caller, and null before the
 * first call.
 */
package com.obdemex.player.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * A captcha: draws a new random code into a bitmap and remembers it.
 */
public class FanqieCaptch {

    private static final String CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKLMNPQRSTUVWXYZ";
    private static final int LENGTH = 4;
    private static final int WIDTH = 200;
    private static final int HEIGHT = 80;
    private static FanqieCaptch instance;

    private final Random random = new Random();
    private String code;

    public static synchronized FanqieCaptch getInstance() {
        if (instance == null) {
            instance = new FanqieCaptch();
        }
        return instance;
    }

    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < LENGTH; i++) {
            sb.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(HEIGHT * 0.6f);
        for (int i = 0; i < LENGTH; i++) {
            // Each channel stays below 160, so the letters are darker than the white ground.
            paint.setColor(Color.rgb(random.nextInt(160), random.nextInt(160), random.nextInt(160)));
            canvas.save();
            // Each letter turns by -15 to 14 degrees around the centre of its 50-pixel slot (x =
            // 25, 75, 125 or 175, with y = 40). save and restore keep the turns from adding up.
            canvas.rotate(random.nextInt(30) - 15, WIDTH * (i + 0.5f) / LENGTH, HEIGHT / 2f);
            canvas.drawText(String.valueOf(code.charAt(i)), WIDTH * (i + 0.2f) / LENGTH, HEIGHT * 0.7f, paint);
            canvas.restore();
        }
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(256), random.nextInt(256), random.nextInt(256)));
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    public String getCode() {
        return code;
    }
}
