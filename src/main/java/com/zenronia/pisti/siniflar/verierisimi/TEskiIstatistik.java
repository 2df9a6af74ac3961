package com.zenronia.pisti.siniflar.verierisimi;

/**
 * Mirrors one row of the istatistik table. An id of 0 means not stored yet, so DbPisti inserts
 * instead of updating.
 */
public class TEskiIstatistik {
    private long id = 0;                // Kayit id'si
    private long galibiyet = 0;         // Toplam galibiyet
    private long maglubiyet = 0;        // Toplam mağlubiyet
    private long beraberlik = 0;        // Toplam beraberlik
    private long streak = 0;            // Art arda galibiyetler
    private long streak_win = 0;        // En yüksek galibiyet serisi
    private long streak_lost = 0;       // En yüksek mağlubiyet serisi
    private long toplamsure = 0;        // Oyunlardan geçen toplam süre

    /**
     * @return
     * The id
     */
    public long getId() {
        return id;
    }

    /**
     * @param id
     * The id
     */
    public void setId(long id) {
        // A positive id makes EkleIstatistik update that row. After an insert the caller must set
        // the returned id here itself.
        this.id = id;
    }

    /**
     * Oyunun toplam oyun sayısını belirten metot
     */
    public long getToplamOyun()
    {
        // The sum of all three results, for example 5 + 3 + 2 = 10 games.
        return galibiyet + maglubiyet + beraberlik;
    }

    /**
     * @return
     * The galibiyet
     */
    public long getGalibiyet() {
        return galibiyet;
    }

    /**
     * @param galibiyet
     * The galibiyet
     */
    public void setGalibiyet(long galibiyet) {
        this.galibiyet = galibiyet;
    }

    /**
     * @return
     * The maglubiyet
     */
    public long getMaglubiyet() {
        return maglubiyet;
    }

    /**
     * @param maglubiyet
     * The maglubiyet
     */
    public void setMaglubiyet(long maglubiyet) {
        this.maglubiyet = maglubiyet;
    }

    /**
     * @return
     * The beraberlik
     */
    public long getBeraberlik() {
        return beraberlik;
    }

    /**
     * @param beraberlik
     * The beraberlik
     */
    public void setBeraberlik(long beraberlik) {
        this.beraberlik = beraberlik;
    }

    /**
     * @return
     * The streak
     */
    public long getStreak() {
        return streak;
    }

    /**
     * @param streak
     * The streak
     */
    public void setStreak(long streak) {
        this.streak = streak;
    }

    /**
     * @return
     * The streak_win
     */
    public long getStreak_win() {
        return streak_win;
    }

    /**
     * @param streak_win
     * The streak_win
     */
    public void setStreak_win(long streak_win) {
        this.streak_win = streak_win;
    }

    /**
     * @return
     * The streak_lost
     */
    public long getStreak_lost() {
        return streak_lost;
    }

    /**
     * @param streak_lost
     * The streak_lost
     */
    public void setStreak_lost(long streak_lost) {
        this.streak_lost = streak_lost;
    }

    /**
     * @return
     * The toplamsure
     */
    public long getToplamsure() {
        return toplamsure;
    }

    /**
     * @param toplamsure
     * The toplamsure
     */
    public void setToplamsure(long toplamsure) {
        this.toplamsure = toplamsure;
    }
}
