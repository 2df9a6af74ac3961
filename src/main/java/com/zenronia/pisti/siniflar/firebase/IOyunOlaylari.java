/*
 * Callbacks for table events (waiting, connecting, opening with a code, a player joining, start,
 * tables to delete with server time), each passing a FirePistiOyun.
 */
package com.zenronia.pisti.siniflar.firebase;

import java.util.ArrayList;

public interface IOyunOlaylari {
    void BeklemeGoster(int tur);

    void MasayaBaglanildi(FirePistiOyun sender);

    void MasayaBaglanilamadi(FirePistiOyun sender);

    void MasaAcildi(FirePistiOyun sender, String masaKodu);

    void MasaAcilamadi(FirePistiOyun sender);

    void OyuncuKatildi(FirePistiOyun sender);

    void OyunBasladi(FirePistiOyun sender);

    void SilinecekMasalar(FirePistiOyun sender, ArrayList<TSilinecekMasalar> silinecekList, Long serverZamani);
}
