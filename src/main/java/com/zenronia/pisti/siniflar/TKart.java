package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.Locale;

/**
 * A playing card made of a suit and a value from 1 to 13, where the ace is 1 and the jack is 11.
 */
public class TKart implements Serializable {
    private static final long serialVersionUID = 1L;

    public enum ERenk {
        Tanimsiz,
        Sinek,
        Karo,
        Kupa,
        Maca
    }

    private ERenk renk = ERenk.Tanimsiz;
    private int sayi;

    /**
     * nesne yaratırken kartın renk ve sayı değerlerini almak için kullanılacak.
     * @param renk ıskambilin bilinen dört rengi
     * @param sayi 1-2-3-4-5-6-7-8-9-10-11-12-13 şeklinde istekambil kart değeri
     */
    public TKart(ERenk renk, int sayi) {
        this.renk = renk;
        this.sayi = sayi;
    }


    /**
     * kodlanmış karttan renk ve sayi bilgilerini öğren
     * @param kartKodu
     */
    public TKart(String kartKodu) {
        // A null or non-numeric code gives 0. Codes of 100 or below leave the suit Tanimsiz and
        // the value 0.
        int intKod = this.guvenliInt(kartKodu);

        // The hundreds digit picks the suit and the remainder is the value. For example, "412"
        // becomes Maca 12 and "105" becomes Sinek 5.
        if (intKod > 400) {
            this.renk = ERenk.Maca;
            this.sayi = intKod - 400;
        }
        else if (intKod > 300) {
            this.renk = ERenk.Kupa;
            this.sayi = intKod - 300;
        }
        else if (intKod > 200) {
            this.renk = ERenk.Karo;
            this.sayi = intKod - 200;
        }
        else if (intKod > 100) {
            this.renk = ERenk.Sinek;
            this.sayi = intKod - 100;
        }
    }


    /**
     * Kartın renginin geri dönülmesini sağlar.
     */
    public ERenk getRenk() {
        return this.renk;
    }
    public void setRenk(ERenk yeniRenk) {
        this.renk = yeniRenk;
    }


    /**
     * kartın sayı değerini getirir. asda 1 dir
     */
    public int getSayi() {
        return this.sayi;
    }
    public void setSayi(int yeniSayi) {
        this.sayi = yeniSayi;
    }


    /**
     * kartın puanlama değerini getirir.
     */
    public int getDeger() {
        // Only aces, jacks, the club 2 and the diamond 10 score. A full 52-card deck totals 4 + 4
        // + 2 + 3 = 13 points.
        int deger = 0;

        switch (this.sayi) {
            // asda 1 puan
            case 1:
                deger = 1;
                break;
            case 2:   // sinek 2 özel değer
                //---------------------------------
                if (this.renk == ERenk.Sinek) {
                    deger = 2;
                }
                else {
                    deger = 0;
                }
                break;
            case 10:   // karo 10 özel değer
                //---------------------------------
                if (this.renk == ERenk.Karo) {
                    deger = 3;
                }
                else {
                    deger = 0;
                }
                break;
            case 11:
                deger = 1;
                break;
            default:
                deger = 0;
                break;
        }

        return deger;
    }


    /**
     * renk numarası ve iki haneli sayıdan oluşan kodu geri döner (ör. Sinek-4 için 104)
     */
    public String getKod() {
        // The value is padded to two digits, so Karo-10 gives "210" and Sinek-4 gives "104". The
        // String constructor reads these codes back as the same cards.
        return String.format(Locale.getDefault(), "%d%02d", this.renk.ordinal(),this.sayi);
    }

    public String toString()
    {
        return this.renk.name() + " - " + Integer.toString(this.sayi);
    }


    /**
     * verilen kart ile bulunduğu nesne aynı mı değiller mi onun cevabını bulur
     * @param kart test edilecek karttır
     * @return mevcut kart ile parametre değeri ayni mi diye bakar
     */
    public Boolean AyniMi(TKart kart) {
        Boolean esitlikDurumu = false;

        // This compares suit and value rather than object identity, so two separate objects for
        // the same card count as equal.
        if (this.renk == kart.renk && this.sayi == kart.sayi) {
            esitlikDurumu = true;
        }

        return esitlikDurumu;
    }

    /**
     * nesnedeki rengin sayısal temsili döner
     */
    public int getRenkSayisi() {
        return this.renk.ordinal();
    }
    public void setSayidanRenk(int yeniRenkNo) {

        // Any number outside 1 to 4 sets the suit to Tanimsiz.
        switch (yeniRenkNo) {
            case 1:
                this.renk = ERenk.Sinek;
                break;
            case 2:
                this.renk = ERenk.Karo;
                break;
            case 3:
                this.renk = ERenk.Kupa;
                break;
            case 4:
                this.renk = ERenk.Maca;
                break;
            default:
                this.renk = ERenk.Tanimsiz;
                break;
        }
    }


    /**
     * Sinek-Karo-Kupa-Maca kelimelerinden de renk belirleme için
     * @param yeniRenk
     */
    public void setYazidanRenk(String yeniRenk){
        try {
            // valueOf needs the exact enum name, with matching case. Any other text, including
            // null, falls back to Tanimsiz.
            this.renk = ERenk.valueOf(yeniRenk);
        }
        catch (Exception e) {
            this.renk = ERenk.Tanimsiz;
        }
    }


    /**
     * bu da internal kullanım için yazıldı hataya düşmeyelim diye
     * @param valInt
     * @return değer yanlış olunca sıfır döner
     */
    private int guvenliInt(String valInt){
        int vRet = 0;
        try {
            if (valInt != null) {
                vRet = Integer.parseInt(valInt);
            }
        }
        catch (NumberFormatException nfe) {
            ;
        }
        return vRet;
    }
}
