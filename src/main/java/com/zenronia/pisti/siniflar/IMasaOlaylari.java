/*
 * Declares four void callbacks that an implementer must supply; one of them takes a TOyun, a
 * TOyuncu and an int card id.
 */
package com.zenronia.pisti.siniflar;

public interface IMasaOlaylari {

    public void buFormuGoster(int formNo);
    public void onReklamArasi(IEkranMasasi sender);
    public void onAktiviteyiKapatmakIstiyorum();
    public void onUzaktakiOyuncudanHamleBekliyorum(TOyun sender, TOyuncu oyuncu, int kartId);

}
