package com.zenronia.pisti.siniflar.firebase;

import com.google.firebase.database.DataSnapshot;

import java.util.ArrayList;
import java.util.Date;

/**
 * Bir oyuna katılım bilgilerini taşır.
 */
public class TDavet {
    public String Id;
    public String Etiket;
    public String Lobi;
    public String Sifre;
    public Long Acilis = 0L;

    /**
     * Kurucu metot
     *
     * @param id
     * @param etiket
     * @param lobi
     * @param sifre
     * @param acilis
     */
    TDavet(String id, String etiket, String lobi, String sifre, Long acilis) {
        Id = id;
        Acilis = acilis;
        Etiket = etiket;
        Lobi = lobi;
        Sifre = sifre;
    }


    /**
     * Bir snapshot değerini çözümler.
     *
     * @param davetler firebase üzerindeki davetler.
     * @return Davet listesi
     */
    public static ArrayList<TDavet> snap2Davetler(DataSnapshot davetler) {
        ArrayList<TDavet> sonuc = new ArrayList<>();
        for (DataSnapshot item : davetler.getChildren()) {
            sonuc.add(snap2Davet(item));
        }
        return sonuc;
    }


    /**
     * Bir snapshot değerini çözümler.
     *
     * @param davet firebase üzerindeki davet.
     * @return Davet
     */
    public static TDavet snap2Davet(DataSnapshot davet) {
        // Every child must be present. A missing one throws NullPointerException, and a
        // non-integer acilis throws NumberFormatException.
        Long ac = Long.valueOf(davet.child("acilis").getValue().toString());
        return new TDavet(davet.getKey(), davet.child("etiket").getValue().toString(), davet.child("lobi").getValue().toString(), davet.child("sifre").getValue().toString(), ac);
    }

    /**
     * Tanımlanmış olan bu duello geçen zamanı verir
     *
     * @return
     */
    public Long GecenZaman() {
        // sunucuya göre şimdiki zaman
        Date d = new Date();
        // Adding the server offset to the local time estimates the server clock, so this is in
        // milliseconds. For example, offset 500, local 10000 and Acilis 4000 give 6500. With
        // Acilis 0, as in invites built by OyunDavetiGonder, the result is the whole server time.
        Long aktifZaman = FirebaseAraclar.FireServerOffset + d.getTime();
        return aktifZaman - Acilis;
    }
}
