/*
 * Keeps the player's current and longest streaks and the highest activity score, and moves them to
 * and from storage through VtPisti: each static method opens a VtPisti, makes one call between Ac
 * and Kapat, and returns that call's result.
 */
package com.zenronia.pisti.siniflar.verierisimi;

import android.content.Context;

public class TIstatistik {
    public long Id = 0;         /* İstatistik id */

    public int GuncelSeri = 0;              /* Pozitifse Galibiyet Serisi, Negatifse Mağlubiyet Serisi*/
    public int MaxGalibiyetSerisi = 0;      /* En yüksek galibiyet serisi */
    public int MaxMaglubiyetSerisi = 0;     /* En yüksek mağlubiyet serisi */
    public int MaxAktivitePuani = 0;        /* En yüksek aktivite puanı */

    /**
     * TIstatistik nesnesine yükle
     */
    public static TIstatistik VeritabanindanOku(Context buContext)
    {
        TIstatistik yeniIstatistik = new TIstatistik();

        VtPisti vt = new VtPisti(buContext);
        // Ac runs before the read and Kapat after it, so each call works on its own short-lived
        // connection.
        vt.Ac();
        yeniIstatistik = vt.IstatistikOku();
        vt.Kapat();

        return yeniIstatistik;
    }

    /**
     * Veritabanına istatistik kaydet
     */
    public static boolean VeritabaninaYaz(Context buContext, TIstatistik buIstatistik)
    {
        boolean guncellendi = false;

        VtPisti vt = new VtPisti(buContext);
        vt.Ac();
        guncellendi = vt.IstatistikleriGuncelle(buIstatistik);
        vt.Kapat();

        return guncellendi;
    }

    @Override
    public String toString()
    {
        String Sonuc;
        // The sign picks the label: GuncelSeri -3 gives "3 Mağlubiyet", while 0 gives "0
        // Galibiyet" and 4 gives "4 Galibiyet".
        if (GuncelSeri < 0)
            Sonuc = GuncelSeri * -1 + " Ma\u011flubiyet";
        else
            Sonuc = GuncelSeri + " Galibiyet";
        return Sonuc;
    }
}
