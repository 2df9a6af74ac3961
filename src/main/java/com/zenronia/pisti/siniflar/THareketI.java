package com.zenronia.pisti.siniflar;

import java.util.ArrayList;

/**
 * Fields declared in an interface are implicitly public static final. These three are shared
 * constants, and THareket keeps its per-move values in its own fields.
 */
public interface THareketI {
    int Seans();
    TKart AtilanKart = null;     // hamlede yer alan atılan kart
    TKart UsttekiKart = null;    // atılan kartın eşlediği yere duran kart
    ArrayList<TKart> Kartlar = new ArrayList<TKart>();
    THareketSonucu HareketSonucu();
}
