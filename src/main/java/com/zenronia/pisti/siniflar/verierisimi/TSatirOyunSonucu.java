/*
 * Holds one result row as two text lines, set by the constructor, plus an id and the int fields
 * simge and arkaPlan, which start at zero.
 */
package com.zenronia.pisti.siniflar.verierisimi;

/**
 * Bir satırlık oyun sonucunu tutan model sınıfıdır.
 */
public class TSatirOyunSonucu {
    public long id = 0;
    public int simge = 0;
    public int arkaPlan = 0;
    public String ilkSatir;
    public String ikinciSatir;

    public TSatirOyunSonucu(String buIlk, String buIkinci)
    {
        ilkSatir = buIlk;
        ikinciSatir = buIkinci;
    }
}
