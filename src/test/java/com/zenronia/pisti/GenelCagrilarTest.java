/*
 * Exercises public calls of the player node class, the local score table, the statistics, duel
 * scoring and a time-difference helper. Each check writes through the app's own calls and then
 * reads the result back, either through those calls or straight from the database tree with oku.
 * Database callbacks and writes are awaited with TestOrtami.bekle before anything is read.
 */
package com.zenronia.pisti;

import static com.zenronia.pisti.TestOrtami.oku;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.google.firebase.database.FirebaseDatabase;
import com.zenronia.pisti.siniflar.GenelFonksiyonlar;
import com.zenronia.pisti.siniflar.firebase.FirePistiOyuncu;
import com.zenronia.pisti.siniflar.firebase.TDuelloGecmisi;
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;
import com.zenronia.pisti.siniflar.verierisimi.TDuello;
import com.zenronia.pisti.siniflar.verierisimi.TIstatistik;
import com.zenronia.pisti.siniflar.verierisimi.TOyunPuanTablosu;
import com.zenronia.pisti.siniflar.verierisimi.TPuanSatiri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Public calls that no screen of their own uses: player nodes, score table, statistics. */
@RunWith(RobolectricTestRunner.class)
public class GenelCagrilarTest {
    @Before
    public void hazirla() {
        // Resets the app's statics and the database tree before the identity is built, so nothing
        // from an earlier test leaks in.
        TestOrtami.sifirla();
        Uygulama.EvrenselKisilik = new TNetworkKisiligi();
        // Both ids are needed: the assertions find online state under the AndroidId
        // (online/cihaz-a) and the player node under the FacebookId (oyuncu/fb-a).
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.AndroidId, "cihaz-a");
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, "fb-a");
        Uygulama.EvrenselKisilik.Etiket = "Ayse";
    }

    @Test
    public void oyuncuDugumleriYazilirVeOkunur() {
        // Built with no rival; its online calls write the global identity's nodes, as the reads of
        // the cihaz-a and fb-a paths show.
        FirePistiOyuncu ben = new FirePistiOyuncu(null);
        ben.OnlineDurumunuDegistir(true);
        List<TNetworkKisiligi> onlineler = new ArrayList<>();
        // The callback receives the list that was read; addAll keeps it for the checks after the
        // wait.
        ben.OnlineOyunculariOku(onlineler::addAll);
        // The list is checked only after bekle has run the main looper, which delivers the
        // database callbacks.
        TestOrtami.bekle(100);
        assertEquals(1, onlineler.size());
        assertEquals("Ayse", onlineler.get(0).Etiket);
        assertEquals("fb-a", onlineler.get(0).FacebookId());
        assertTrue(onlineler.get(0).Online);
        assertEquals("true", oku("oyuncu/fb-a/bilgi/online"));
        // Going offline updates both nodes: the device's entry under online and the player's
        // bilgi/online flag.
        ben.OnlineDurumunuDegistir(false);
        TestOrtami.bekle(100);
        assertEquals("false", oku("online/cihaz-a/online"));
        assertEquals("false", oku("oyuncu/fb-a/bilgi/online"));
        // Deleting by device id removes the whole online entry, not only its flag.
        ben.OfflineiSil("cihaz-a");
        TestOrtami.bekle(100);
        assertNull(oku("online/cihaz-a"));

        // A second identity with a FacebookId only; the rival-side calls below take fb-b and the
        // label from it.
        TNetworkKisiligi bora = new TNetworkKisiligi();
        bora.Etiket = "Bora";
        bora.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, "fb-b");
        // Built around the rival, yet its friend-list calls write into the global player's node,
        // as the asserted path oyuncu/fb-a/arkadaslar/fb-b shows.
        FirePistiOyuncu rakip = new FirePistiOyuncu(bora);
        boolean[] engellendi = {false};
        // Blocking stores the rival's label under engelliler and reports completion through the
        // runnable.
        ben.RakibiEngelle("fb-b", "Bora", () -> engellendi[0] = true);
        // The callback is ignored; the written node is checked instead.
        rakip.RakibiArkadasListemeEkle(eklenen -> { });
        TestOrtami.bekle(100);
        assertTrue(engellendi[0]);
        assertEquals("Bora", oku("oyuncu/fb-a/engelliler/fb-b"));
        assertEquals("Bora", oku("oyuncu/fb-a/arkadaslar/fb-b"));
        rakip.RakibiArkadasListemdenSil();
        TestOrtami.bekle(100);
        assertNull(oku("oyuncu/fb-a/arkadaslar/fb-b"));

        // The rival's own counters and this player's record against the rival.
        FirebaseDatabase.getInstance().getReference("oyuncu/fb-b/oyunlar/durum")
                .updateChildren(Map.of("oynanan", 5L, "galibiyet", 3L));
        // Raises this player's record against the rival, which is kept apart from the rival's own
        // counters written above.
        rakip.RakipIleRekabetimiArttir(1);
        TDuelloGecmisi[] durumlar = new TDuelloGecmisi[2];
        TestOrtami.bekle(100);
        // Two separate reads: the rival's own totals land in durumlar[0], the record against the
        // rival in durumlar[1].
        rakip.RakibinDurumu(durum -> durumlar[0] = durum);
        rakip.RakipIleRekabetiminDurumu(durum -> durumlar[1] = durum);
        TestOrtami.bekle(100);
        assertEquals(5, durumlar[0].OynananOyun);
        assertEquals(3, durumlar[0].Galibiyet);
        // Only oynanan and galibiyet were written, so Maglubiyet() is derived: 5 played minus 3
        // won gives 2.
        assertEquals(2, durumlar[0].Maglubiyet());
        // Raising the record by 1 added one win but left games played at 0.
        assertEquals(1, durumlar[1].Galibiyet);
        assertEquals(0, durumlar[1].OynananOyun);
    }

    @Test
    public void puanTablosuIstatistikVeHesaplar() {
        // The Robolectric application serves as context for the local database and the string
        // resources.
        Context context = RuntimeEnvironment.getApplication();
        TOyunPuanTablosu tablo = TOyunPuanTablosu.VeritabanindanOku(context);
        // A freshly read table holds four rows.
        assertEquals(4, tablo.getPuanlar().size());
        // Each row's label is the string resource named by its key.
        assertEquals(context.getString(R.string.CgkIsOCm7_0QEAIQDA), tablo.getPuan("CgkIsOCm7_0QEAIQDA").Etiket);
        // Keys match without regard to case; an unknown key adds nothing.
        TPuanSatiri satir = tablo.PuanEkle("cgkisocm7_0qeaiqdA", 7);
        assertNull(tablo.PuanEkle("yok", 7));
        // Writing the single changed row reports success, and a fresh read shows its score of 7.
        assertTrue(TOyunPuanTablosu.VeritabaninaYaz(context, satir));
        assertEquals(7, TOyunPuanTablosu.VeritabanindanOku(context).getPuan("CgkIsOCm7_0QEAIQDA").Puan);

        TIstatistik istatistik = TIstatistik.VeritabanindanOku(context);
        // A negative current streak is a losing streak: -2 is shown by toString as a count of 2
        // with the loss word.
        istatistik.GuncelSeri = -2;
        istatistik.MaxMaglubiyetSerisi = 4;
        assertTrue(TIstatistik.VeritabaninaYaz(context, istatistik));
        TIstatistik okunan = TIstatistik.VeritabanindanOku(context);
        // MaxMaglubiyetSerisi survives the write and the read back.
        assertEquals(4, okunan.MaxMaglubiyetSerisi);
        assertEquals("2 Ma\u011flubiyet", okunan.toString());

        // Wins over losses (at least 1) times all games: 3/2 * 6 and 6/1 * 6.
        TDuello duello = new TDuello();
        duello.Galibiyet = 3;
        duello.Maglubiyet = 2;
        duello.Beraberlik = 1;
        assertEquals(9, duello.BasariPuani());
        duello.Galibiyet = 6;
        duello.Maglubiyet = 0;
        duello.Beraberlik = 0;
        assertEquals(36, duello.BasariPuani());

        // The largest non-zero unit: 1 day 1 hour 1 minute 1 second is 1 day.
        Map.Entry<Integer, Long> fark = GenelFonksiyonlar.SureFarkiTekDeger(90061000L);
        // Key 3 marks days here and the value is their count: 90061000 ms is 86400000 + 3600000 +
        // 60000 + 1000, so the largest non-zero unit holds 1.
        assertEquals(Integer.valueOf(3), fark.getKey());
        assertEquals(Long.valueOf(1), fark.getValue());
        // 120000 ms is exactly 2 minutes with nothing left over, and its unit key is 1.
        assertEquals(Integer.valueOf(1), GenelFonksiyonlar.SureFarkiTekDeger(120000L).getKey());
    }
}
