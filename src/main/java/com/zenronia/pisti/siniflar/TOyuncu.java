/*
 * Holds one player's name, type and hand, plus an identity string kept only in memory. Because
 * oyuncuKimligi is transient and field initializers do not run on deserialization, it is null
 * after a restore rather than empty.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TOyuncu implements TOyuncuI, Serializable
{
    private static final long serialVersionUID = 1L;

    private EOyuncuTuru oyuncuTuru = EOyuncuTuru.Insan;
    private String oyuncuAdi = null;
    private ArrayList<TKart> eldekiKartlar;
    private transient String oyuncuKimligi = "";

    public TOyuncu(String adi, EOyuncuTuru turu, String oyuncuKimligi)
    {
        eldekiKartlar = new ArrayList<TKart>();
        oyuncuAdi = adi;
        oyuncuTuru = turu;
        this.oyuncuKimligi = oyuncuKimligi;
    }
    public void setOyuncuTuru(EOyuncuTuru oyuncuturu)
    {
        oyuncuTuru = oyuncuturu;
    }
    public EOyuncuTuru getOyuncuTuru()
    {
        return oyuncuTuru;
    }
    public void setOyuncuAdi(String adi)
    {
        oyuncuAdi = adi;
    }
    public String getOyuncuAdi()
    {
        return oyuncuAdi;
    }

    /**
     * Returns the hand list itself, so callers change the player's cards through it.
     */
    @Override
    public ArrayList<TKart> EldekiKartlar()
    {
        return eldekiKartlar;
    }
    public String OyuncuKimligi()
    {
        return oyuncuKimligi;
    }
    public void setOyuncuKimligi(String kimlik)
    {
        oyuncuKimligi = kimlik;
    }
}
