/*
 * Records one duel against an opponent: when it was played, who won, and both scores. GecenZaman
 * measures the milliseconds since OyunTarihi on the device clock, with no server offset.
 */
package com.zenronia.pisti.siniflar.firebase;

import java.io.Serializable;
import java.util.Date;

/**
 * Oyuncuların karşılıklı olarak, başlarından geçen veriler burada tutulur
 */
public class TDuelloItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private TNetworkKisiligi rakip;
    /**
     * Set when the object is created, so by default it marks creation time.
     */
    public Date OyunTarihi = new Date();
    public boolean KazananBenMiyim = false;
    public boolean KaybedenCekildiMi = true;
    public int BenimSayim = 0;
    public int RakibinSayisi = 0;

    public TDuelloItem(TNetworkKisiligi buRakip) {
        rakip = buRakip;
    }

    public TNetworkKisiligi getRakip() {
        return rakip;
    }

    public String Etiket() {
        return rakip.Etiket;
    }

    /**
     * Tanımlanmış olan bu duello geçen zamanı verir
     *
     * @return
     */
    public Long GecenZaman() {
        // şimdiki zaman
        Date d = new Date();
        Long aktifZaman = d.getTime();
        // For a game played 90 seconds ago, this returns 90000.
        return aktifZaman - OyunTarihi.getTime();
    }

    @Override
    public String toString() {
        return rakip.toString();
    }
}
