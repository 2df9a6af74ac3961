/*
 * Declares what a table implementation exposes: starting a game from lobby and table ids, from a
 * TOyunYonetici or from a player list with a first-player index, answering back presses, showing a
 * TSatirOyunSonucu, and taking listeners, statistics and move reports. Only signatures are given,
 * so no call order is set here.
 */
package com.zenronia.pisti.siniflar;

import com.zenronia.pisti.siniflar.verierisimi.TIstatistik;
import com.zenronia.pisti.siniflar.verierisimi.TSatirOyunSonucu;

import java.util.ArrayList;

/**
 * A boolean result's meaning and the range of ilkOyuncuIndex are fixed by implementations, not by this
 * contract.
 */
public interface IEkranMasasi
{
    void AgdaOyunBaslat(String kaynakLobiId, String hedefMasaId, String hedefMasaSifre);

    boolean KayittakiOyunuBaslat(TOyunYonetici yonetici);

    void YeniOyunBaslat(ArrayList<TOyuncu> oyuncular, int ilkOyuncuIndex);

    boolean GeriyeBasildiIslemYapayimMi();

    void KazanilanGorevleriGoster(TSatirOyunSonucu oyunSonucu);

    void setMasaOlaylari(IMasaOlaylari masaOlaylari);

    void setGameCenterArayuzu(IGameCenterArayuzu gcArayuzu);

    void DuellodanCik();

    void HamleyiBildir(TOyun oyun);

    TOyunYonetici getOyunYonetici();

    void setIstatistik(TIstatistik istatistik);

    boolean RovansaBasla();

    void TerkEtmeKaydiOlustur();
}
