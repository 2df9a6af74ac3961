/*
 * Renders a card by drawing the drawable named onEk + "c" + suit number + "_" + number into a new
 * ARGB_8888 bitmap. If no height is given, it uses the width times KartOrani, truncated: a width
 * of 100 gives a height of 139. Any failure during lookup or drawing is swallowed, and the blank
 * bitmap is returned.
 */
package com.zenronia.pisti.siniflar;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public class TKartUretici {

    // ait bulunduğu form içindeki resim kartları yaratacak
    private Context context;
    /**
     * This prefix is the only part of the resource name that does not come from the card. With the
     * default value, Maca 1 resolves to snapc4_1.
     */
    public String onEk = "snap";

    public TKartUretici(Context context) {
        this.context = context;
    }


    public Bitmap KarttanUret(TKart kart, int kartEn) {
        // The suit number is the enum ordinal, so a Tanimsiz card asks for suit 0.
        return KoddanUret(kart.getRenkSayisi(), kart.getSayi(), kartEn);
    }


    // kart orantısı
    public static double KartOrani = 1.3973214626312256;


    public Bitmap KoddanUret(int renkNo, int sayi, int kartEn) {
        return KoddanUret(renkNo, sayi, kartEn, (int)(kartEn * KartOrani));
    }


    /**
     * The width and height must both be positive, or Bitmap.createBitmap throws
     * IllegalArgumentException before the try block is reached.
     */
    public Bitmap KoddanUret(int renkNo, int sayi, int kartEn, int kartBoy) {
        Bitmap bmp;

        //-- uygun kart ölçülerinde sayfa yarat
        bmp = Bitmap.createBitmap(kartEn, kartBoy, Bitmap.Config.ARGB_8888);

        //-- istenen çizim yüzeyini kullan
        Canvas canvas = new Canvas();
        canvas.setBitmap(bmp);

        try {
            //-- kaynaktan kodlara karşılık resimleri çiz
            int resourceId = context.getResources().getIdentifier(this.onEk + "c" + renkNo + "_" + sayi,
                    "drawable", this.context.getPackageName());
            // getIdentifier returns 0 for an unknown name, so getDrawable throws, and the catch
            // below leaves the bitmap transparent.
            Drawable icon = context.getResources().getDrawable(resourceId);
            // The bounds cover the whole bitmap, so the drawable is stretched to the requested
            // size whatever its own proportions are.
            icon.setBounds(0, 0, kartEn, kartBoy);
            icon.draw(canvas);
        } catch (Exception e) {
            ;
        }

        return bmp;
    }
}
