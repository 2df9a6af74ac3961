/*
 * Keeps a player's play, win and draw counters together with a list of recent duels, oldest first
 * and newest last. New duels are appended with GecmisEkle, which keeps at most 20;
 * getGecmisTersten and SonMucadele read the list from the newest end. DurumuFirebasedenOku fills
 * the counters from a Firebase read, or pushes the local counters back when that read fails.
 */
package com.zenronia.pisti.siniflar.firebase;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Oyuncunun savaş verileri
 */
public class TDuelloGecmisi implements Serializable {
    private static final long serialVersionUID = 1L;

    public int OynananOyun = 0;
    public int Galibiyet = 0;
    public int Beraberlik = 0;

    private ArrayList<TDuelloItem> duellolar = new ArrayList<>();

    public int Maglubiyet() {
        // Losses are derived, not stored: 10 played, 4 wins and 2 draws give 10 - (4 + 2) = 4.
        return OynananOyun - (Galibiyet + Beraberlik);
    }

    public ArrayList<TDuelloItem> getGecmis() {
        // Returns the list itself, so changes made by the caller change this history.
        return duellolar;
    }

    /**
     * Geçmişi tersten döndürür.
     *
     * @return
     */
    public ArrayList<TDuelloItem> getGecmisTersten() {
        ArrayList<TDuelloItem> gec = new ArrayList<>();
        if (duellolar.size() > 0)
            for (int i = duellolar.size() - 1; i > -1; i--) {
                gec.add(duellolar.get(i));
            }
        return gec;
    }

    public void GecmisEkle(TDuelloItem yeni) {
        // After each add beyond 20, index 0 (the oldest duel) is dropped.
        duellolar.add(yeni);

        // 20 duello ile sınırlayacağız.
        if (duellolar.size() > 20)
            duellolar.remove(0);
    }

    public boolean GecmisSil(TDuelloItem silinecek) {
        return duellolar.remove(silinecek);
    }

    public TDuelloItem SonMucadele() {
        int adet = duellolar.size();
        if (adet > 0) {
            return duellolar.get(adet-1);
        }
        return null;
    }

    /**
     * Başarı puanını hesaplar.
     * @return
     */
    public int BasariPuani(){
        // Losses are floored at 1 so the division never hits zero: 6 wins, 0 losses, 10 played
        // give 6/1*10 = 60, while 3 losses give 20, truncated to int.
        Double mag=(double)Maglubiyet();
        if(mag<1) mag=1D;
        return (int)(((double)Galibiyet/mag)*(double)OynananOyun);
    }

    /**
     * Firebaseden okur.
     */
    public void DurumuFirebasedenOku() {
        FirePistiOyuncu fp = new FirePistiOyuncu(null);
        fp.OyunDurumunuOku(new FirePistiOyuncu.IFirePistiOyunDurumu() {

            @Override
            public void onOyunDurumu(FirePistiOyuncu arabirim, int oynanan, int galibiyet, int beraberlik, boolean basarili) {
                // On a successful read the counters are replaced; otherwise the local values are
                // written back.
                if (basarili) {
                    OynananOyun = oynanan;
                    Galibiyet = galibiyet;
                    Beraberlik = beraberlik;
                } else {
                    arabirim.OyunDurumunuYaz(OynananOyun,Galibiyet,Beraberlik);
                }
            }
        });
    }

    @Override
    public String toString() {
        return duellolar.toString();
    }
}
