/*
 * Holds one move as a session number, a thrown card, the card it landed on and a private copy of
 * the card list. HareketSonucu and toString derive the move's type and score on demand from these
 * fields instead of storing them.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class THareket implements THareketI, Serializable {

    private static final long serialVersionUID = 1L;
    private int seans = 0;              // aynı seansda olmayan iki hareketi kıyaslamak için kullanılacak
    private TKart atilanKart = null;     // hamlede yer alan atılan kart
    private TKart usttekiKart = null;    // atılan kartın eşlediği yere duran kart
    private ArrayList<TKart> kartlar = new ArrayList<TKart>();

    public THareket(int seans, TKart atilanKart, TKart usttekiKart, ArrayList<TKart> kartlar) {
        this.seans = seans;
        this.atilanKart = atilanKart;
        this.usttekiKart = usttekiKart;
        // The loop copies the cards, so later changes to the caller's list do not reach this move;
        // a null list throws NullPointerException.
        for(TKart kart : kartlar) {
            this.kartlar.add(kart);
        }
    }

    public int Seans() {
        return this.seans;
    }

    public TKart AtilanKart() {
        return this.atilanKart;
    }

    public TKart UsttekiKart() {
        return this.usttekiKart;
    }

    /**
     * Returns the internal list itself, so edits by the caller change every later HareketSonucu
     * result.
     */
    public ArrayList<TKart> Kartlar() {
        return this.kartlar;
    }

    /**
     * Each call builds a new result object that shares this move's list and recomputes type and
     * value from it.
     */
    public THareketSonucu HareketSonucu() {
       return new THareketSonucu(this.atilanKart, this.usttekiKart, this.kartlar);
    }

    public String toString() {
        return this.HareketSonucu().toString();
    }

}
