package com.zenronia.pisti.siniflar.verierisimi;

import android.content.Context;

import java.util.ArrayList;

public class TOyunPuanTablosu
{
    private ArrayList<TPuanSatiri> puanlar = new ArrayList<TPuanSatiri>();

    /**
     * Yapýcý metot.
     */
    public TOyunPuanTablosu(ArrayList<TPuanSatiri> buPuanlar)
    {
        // Keeps the given list itself, so changes show up on both sides.
        puanlar = buPuanlar;
    }

    /**
     * Puan listesini döndüren metot.
     */
    public ArrayList<TPuanSatiri> getPuanlar()
    {
        return puanlar;
    }

    /**
     * Kimliði verilen puan satýrýný döndüren metot.
     */
    public TPuanSatiri getPuan(String buKimlik)
    {
        return puanBul(buKimlik);
    }

    /**
     * Kimliði verilen puan satýrýna belirtilen puaný ekleyen metot.
     * Güncellenen puan satýrýný döndürür.
     */
    public TPuanSatiri PuanEkle(String buKimlik, long buPuan)
    {
        TPuanSatiri bulunan = puanBul(buKimlik);
        // An unknown key adds nothing and returns null.
        if (bulunan != null)
        {
            bulunan.Puan += buPuan;
        }
        return bulunan;
    }

    /**
     * Kimliði verilen puan satýrýný bulup döndüren metot.
     * Nesneyi döndürür. Böylece deðiþiklikler referans sayesinde direkt nesneye yansýyacak, metot için sonuç mesajý döndürme ihtiyacý ortadan kalkacak.
     */
    private TPuanSatiri puanBul(String buKimlik)
    {
        TPuanSatiri bulunan = null;

        /* Kimliðe göre büyük/küçük harf ayrýmý yapmadan sýralý arama */
        for (TPuanSatiri puan : puanlar)
        {
            // The first match wins, so keys that differ only in case share one row. A row with a
            // null Kimlik throws here.
            if (puan.Kimlik.equalsIgnoreCase(buKimlik))
            {
                bulunan = puan;
                break;
            }
        }

        return bulunan;
    }

    /**
     * Veri tabanýndan puan listesini bulup yükleyen metot.
     */
    public static TOyunPuanTablosu VeritabanindanOku(Context buContext)
    {
        TOyunPuanTablosu tablo = null;

        VtPisti vt = new VtPisti(buContext);
        vt.Ac();
        // Opens and closes its own connection for this single load.
        tablo = new TOyunPuanTablosu(vt.PuanlariOku());
        vt.Kapat();

        return tablo;
    }

    /**
     * Veri tabanýna güncellenen puan satýrýný yazan metot.
     */
    public static boolean VeritabaninaYaz(Context buContext, TPuanSatiri buPuanSatiri)
    {
        boolean Guncellendi = false;

        VtPisti vt = new VtPisti(buContext);
        vt.Ac();
        // Only this one row is written. Changes to other rows in memory are not saved.
        Guncellendi = vt.PuanSatiriniGuncelle(buPuanSatiri);
        vt.Kapat();

        return Guncellendi;
    }

    @Override
    public String toString(){
        String Sonuc = "";
        for (TPuanSatiri puan : puanlar)
        {
            Sonuc = Sonuc + puan.toString() + "\n";
        }
        return Sonuc;
    }
}
