package com.zenronia.pisti.siniflar;

import java.util.ArrayList;

/**
 * Sorts a move into a type and scores it, all inside the constructor. The values are not
 * recomputed afterwards.
 */
public class THareketSonucu {
    public static enum EHareketTuru {
        Eslesme,
        Vale,       // eşleşme olmadan vale ile alınan kartlar
        Pisti,
        Kalanlar
    }

    private EHareketTuru hareketTuru = EHareketTuru.Eslesme;
    private int hareketinDegeri = 0;                         // hamlede kaç puana sahip
    private TKart atilanKart = null;
    private TKart usttekiKart = null;
    private ArrayList<TKart> kartlar = new ArrayList<TKart>();

    public THareketSonucu(TKart atilanKart, TKart usttekiKart, ArrayList<TKart> kartlar) {
        this.atilanKart = atilanKart;
        this.usttekiKart = usttekiKart;
        // This keeps the caller's list rather than a copy. Changing that list later does not
        // update the stored type or score.
        this.kartlar = kartlar;
        this.hesapla();
    }

    public EHareketTuru HareketTuru() {
        return this.hareketTuru;
    }

    public int HareketinDegeri() {
        return this.hareketinDegeri;
    }


    /**
     * hamlenin türünü belirler ve puan değerini hesaplatır
     */
    private void hesapla() {
        int kartSayisi = this.kartlar.size();

        // With no thrown card, the move is always treated as Kalanlar, and only the card points
        // are counted.
        if (this.atilanKart != null)
        {
            // 1- ikiden az kart: kalanlar
            if (kartSayisi < 2) {
                this.hareketTuru = EHareketTuru.Kalanlar;
            }
            else {
                if (this.atilanKart == null) {
                    this.atilanKart = this.kartlar.get(0);
                }
                // With two or more cards and no top card given, the second card in the list is
                // used as the top card.
                if (this.usttekiKart == null) {
                    this.usttekiKart = this.kartlar.get(1);
                }

                // 2- pisti kodları
                if (kartSayisi == 2) {
                    // pisti hamle bu atılan kartlar uyuyor mu?
                    if (this.atilanKart.getSayi() == this.usttekiKart.getSayi()) {
                        this.hareketTuru = EHareketTuru.Pisti;
                    }
                    // pisti ama atılan kart vale :)
                    else if (this.atilanKart.getSayi() == TPisti.ValeninRakami) {
                        this.hareketTuru = EHareketTuru.Vale;
                    }
                    // iki kartlı hamlede pisti yok ama hamle var.
                    else {
                        this.hareketTuru = EHareketTuru.Kalanlar;
                    }
                }
                //3- eslesme veya vale
                else if (kartSayisi > 2) {
                    //- kartlar eşleşmiş
                    if (this.atilanKart.getSayi() == this.usttekiKart.getSayi()) {
                        this.hareketTuru = EHareketTuru.Eslesme;
                    }
                    //- eşleşme yok atılan bir vale.
                    else if (this.atilanKart.getSayi() == TPisti.ValeninRakami) {
                        this.hareketTuru = EHareketTuru.Vale;
                    }
                    else {
                        this.hareketTuru = EHareketTuru.Kalanlar;
                    }
                }
            }
        }
        else {
            this.hareketTuru = EHareketTuru.Kalanlar;
        }

        this.degeriHesapla();
    }

    /**
     * hareketin sayısal değerini hesaplatarak alana koyar
     */
    private void degeriHesapla() {
        // Reset first, because the total is built up with += below.
        this.hareketinDegeri = 0;

        // 1- pisti kodları
        if (this.hareketTuru == EHareketTuru.Pisti) {
            // pisti atılan kart vale oluyor ise
            if (this.atilanKart.getSayi() == TPisti.ValeninRakami)
                this.hareketinDegeri += TPisti.PistiDegeriVale;
            else
                // beklenen pisti değeri 10 puan + ek puanlar
                this.hareketinDegeri += TPisti.PistiDegeri;
        }
        // 2- toplanan kartların puanları ekleniyor
        for(TKart kart : this.kartlar) {
            // The card points are added for every move type, including Kalanlar.
            this.hareketinDegeri += kart.getDeger();
        }
    }

    public String toString() {
        return this.hareketTuru.name() + " : " + this.atilanKart + " - " + this.usttekiKart;
    }
}
