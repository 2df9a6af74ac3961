package com.zenronia.pisti.siniflar.verierisimi;

import android.content.Context;

import java.util.ArrayList;

public class TOyunPuanTablosu
{
    private ArrayList<TPuanSatiri> puanlar = new ArrayList<TPuanSatiri>();

    /**
     * Yapıcı metot.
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
     * Kimliği verilen puan satırını döndüren metot.
     */
    public TPuanSatiri getPuan(String buKimlik)
    {
        return puanBul(buKimlik);
    }

    /**
     * Kimliği verilen puan satırına belirtilen puanı ekleyen metot.
     * Güncellenen puan satırını döndürür.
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
     * Kimliği verilen puan satırını bulup döndüren metot.
     * Nesneyi döndürür. Böylece değişiklikler referans sayesinde direkt nesneye yansıyacak, metot için sonuç mesajı döndürme ihtiyacı ortadan kalkacak.
     */
    private TPuanSatiri puanBul(String buKimlik)
    {
        TPuanSatiri bulunan = null;

        /* Kimliğe göre büyük/küçük harf ayrımı yapmadan sıralı arama */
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
     * Veri tabanından puan listesini bulup yükleyen metot.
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
     * Veri tabanına güncellenen puan satırını yazan metot.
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
