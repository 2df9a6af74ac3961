package com.zenronia.pisti.siniflar;

/**
 * Ids and scores are plain ints whose allowed values are set by the implementation.
 */
public interface IGameCenterArayuzu
{
    /**
     * Görev Tamamlandı
     *
     * @param gorevId Görev Id'si
     * @param score   Skor (varsa)
     */
    void GorevTamamlandi(int gorevId, int score);

    /**
     * Başarı Eldeedildi
     *
     * @param basariId Başarı Id'si
     */
    void BasariEldeEdildi(int basariId, int score);

    /**
     * Bir Olay Tamamlandı
     * Örn: Pişti Yaptım
     *
     * @param olayId Olay Id'si
     * @param kagitTürü
     * @param kazanim
     */
    void OlayTamamlandi(int olayId, int kagitTürü, int kazanim);
}
