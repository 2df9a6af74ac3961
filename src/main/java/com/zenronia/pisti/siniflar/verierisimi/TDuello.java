package com.zenronia.pisti.siniflar.verierisimi;

import java.io.Serializable;

public class TDuello implements Serializable {
    private static final long serialVersionUID = 1L;

    public int Galibiyet = 0;
    public int Maglubiyet = 0;
    public int Beraberlik = 0;

    /**
     * Oyuncunun başarı puanını belirten metot
     */
    public int BasariPuani() {
        /* Galibiyet/mağlubiyet oranı toplam oyun sayısıyla çarpılır; mağlubiyet en az 1 alınır */
        int Toplam = Galibiyet + Maglubiyet + Beraberlik;

        Double dMaglubiyet = Double.valueOf(Maglubiyet);
        if (dMaglubiyet < 1)
            dMaglubiyet = 1d;

        Double Oran = Double.valueOf(Galibiyet) / dMaglubiyet;
        Double dToplam = Double.valueOf(Toplam);

        // The cast truncates. Example: 3 wins, 2 losses, 1 draw gives 1.5 × 6 = 9. With 6 wins and
        // 0 losses, the divisor is 1, giving 6 × 6 = 36.
        return (int) (Oran * dToplam);
    }
}
