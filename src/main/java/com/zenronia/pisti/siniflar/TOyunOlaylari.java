/*
 * Listener for game events. TOyun calls every method except onOyunBitti, passing itself and, where
 * a player is involved, that player and its index in the table's score list.
 */
package com.zenronia.pisti.siniflar;

import com.zenronia.pisti.siniflar.verierisimi.TOyunGecmisi;

import java.util.ArrayList;

public interface TOyunOlaylari {

    public void onOyunBasladi(TOyun oyun);
    public void onYereDagitildi(TOyun oyun, ArrayList<TKart> dagitilan, ArrayList<TKart> kapaliKartlar);
    public void onOyuncularaDagitildi(TOyun oyun, ArrayList<TPuanTablosu> oyuncular);
    public void onOyuncuKartAtti(TOyun oyun, TOyuncu oyuncu, int oyuncuIndex, TKart kart);
    /**
     * kapalikartmi is true when this was the first take since the table deal, so the face-down
     * cards were included.
     */
    public void onOyuncuYerdekileriKazandi(TOyun oyun, TOyuncu oyuncu, int oyuncuIndex, boolean kapalikartmi);
    /**
     * oyuncu is the last taker, or null with index -1 when no one took the table.
     */
    public void onSeansBitti(TOyun oyun, TSeansRaporu raporu, TOyuncu oyuncu, int oyuncuIndex);
    public void onSiraBuOyuncuyaGecti(TOyun oyun, TOyuncu oyuncu, int oyuncuIndex);
    public void onDestedeKartlarBitti(TOyun oyun);
    public void onOyunculardakiKartlarBitti(TOyun oyun);
    public void onOyunBitti(Object oyun, TOyunGecmisi oyungecmisi);

}
