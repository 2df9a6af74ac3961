package com.zenronia.pisti.siniflar.verierisimi;

import com.zenronia.pisti.siniflar.TOyunYonetici;
import com.zenronia.pisti.siniflar.TOyuncu;
import com.zenronia.pisti.siniflar.TOyuncuI;

import java.util.Date;

/**
 * Bir eski oyunu bütün verieri ile tutan sınıf
 */
public class TOyunGecmisi {
    /**
     * Set to the moment the object is constructed.
     */
    public Date Tarih = new Date();                                             /* Oyunun oynandığı tarih */

    public long GecmisId = 0;                                                   /* Veri tabanındaki id */
    public int BitisPuani = 0;                                                  /* Oyunun bitiş puanı */
    public int InsanPuani = 0;                                                  /* İnsan oyuncunun birikimli sonuçtaki puanı */
    public int RakipPuani = 0;                                                  /* Rakibin birikimli sonuçtaki puanı */
    public TOyuncuI.EOyuncuTuru RakipTuru = TOyuncuI.EOyuncuTuru.Makine;       /* Rakibin oyuncu türü */

    /**
     * When null, the winner and loser score methods return 0. toString needs this field to be
     * non-null.
     */
    public TOyuncu Kazanan = null;                                              /* Oyunun kazananı */
    public TOyunYonetici.EOyunBitisNedeni Neden = TOyunYonetici.EOyunBitisNedeni.Tanimsiz; /* Oyunun bitiş nedeni */

    /**
     * Oyunun kazananının puanını döndürür.
     */
    public int getKazananinPuani()
    {
        int Puan = 0;

        if (Kazanan != null)
        {
            // The winner is told apart only by player type. Any type other than Insan is taken as
            // the rival.
            if (Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan)
                Puan = InsanPuani;
            else
                Puan = RakipPuani;
        }

        return Puan;
    }

    /**
     * Oyunun kaybedeninin puanını döndürür.
     */
    public int getKaybedeninPuani()
    {
        int Puan = 0;

        if (Kazanan != null)
        {
            if (Kazanan.getOyuncuTuru() == TOyuncuI.EOyuncuTuru.Insan)
                Puan = RakipPuani;
            else
                Puan = InsanPuani;
        }

        return Puan;
    }

    /**
     * Oyuncu puanlarının farkını döndüren metot.
     */
    public int getFark()
    {
        // Always human minus rival, independent of the winner. For example, 120 - 95 = 25, and a
        // negative value means the rival is ahead.
        return InsanPuani - RakipPuani;
    }

    @Override
    public String toString(){
        return Kazanan.toString() + "-" + RakipTuru.toString() + " = " + InsanPuani + " - " + RakipPuani + " -> " + Neden.toString() + "\n";
    }
}
