package com.zenronia.pisti.siniflar.firebase;

/**
 * Silinmesi gereken masaları içerir.
 */
public class TSilinecekMasalar {
    /**
     * Silinmesi gereken masa kimliği
     */
    public String MasaKimligi = null;
    /**
     * Açılış zamanı
     */
    public Object AcilisZamani = null;

    /**
     * Kurucu, bir masa ve açılış zamanı yükleyin.
     *
     * @param masaIdsi
     * @param acilis
     */
    public TSilinecekMasalar(String masaIdsi, Object acilis) {
        MasaKimligi = masaIdsi;
        // Holds null for a table that had no durum. Otherwise it holds the raw acilis value as
        // read from Firebase, which is why the type is Object.
        AcilisZamani = acilis;
    }
}
