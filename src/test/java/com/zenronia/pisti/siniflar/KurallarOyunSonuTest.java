package com.zenronia.pisti.siniflar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenronia.pisti.TestOrtami;
import com.zenronia.pisti.siniflar.TKart.ERenk;
import com.zenronia.pisti.siniflar.TOyunYonetici.EOyunBitisNedeni;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The machine's choice (SparseArray) and the end of a game (Handler) need Android. */
@RunWith(RobolectricTestRunner.class)
public class KurallarOyunSonuTest {

    private static ArrayList<TOyuncu> oyuncular() {
        return new ArrayList<>(Arrays.asList(new TOyuncu("Ben", TOyuncuI.EOyuncuTuru.Insan, "1"),
                new TOyuncu("Pc", TOyuncuI.EOyuncuTuru.Makine, "2")));
    }

    /** A taken pile of n cards: the given ones, filled up with worthless Kupa 5s. */
    private static THareket alinan(int n, TKart... kartlar) {
        ArrayList<TKart> liste = new ArrayList<>(Arrays.asList(kartlar));
        while (liste.size() < n) liste.add(new TKart(ERenk.Kupa, 5));
        return new THareket(1, null, null, liste);
    }

    private static ArrayList<TKart> l(String... kodlar) {
        ArrayList<TKart> liste = new ArrayList<>();
        for (String kod : kodlar) liste.add(new TKart(kod));
        return liste;
    }

    @Test
    public void makineninSecimiSeviyeyeGore() {
        ArrayList<TKart> el = l("305", "409", "209");
        for (int s = 1; s <= 3; s++) // every level takes a match, the first in hand order
            assertSame(el.get(1), new TPisti(s, false).AtilacakKart(new TKart("109"), el, l("109"), l()));

        ArrayList<TKart> vale = l("405", "411", "111");
        ArrayList<TKart> alti = l("113", "305", "306", "307", "308", "312");
        ArrayList<TKart> bes = new ArrayList<>(alti.subList(0, 5));
        TKart ust = alti.get(0);
        TPisti p2 = new TPisti(2, false);
        assertSame("over 5 cards: the last jack", vale.get(2), p2.AtilacakKart(ust, vale, alti, l()));
        assertSame(vale.get(0), p2.AtilacakKart(ust, vale, bes, l()));
        assertSame("2 points: no jack", vale.get(0), p2.AtilacakKart(ust, vale, l("113", "102"), l()));
        assertSame("3 points: jack", vale.get(2), p2.AtilacakKart(ust, vale, l("113", "102", "101"), l()));
        assertSame(vale.get(0), p2.AtilacakKart(null, vale, l(), l())); // no jack on an empty table
        assertSame(vale.get(0), new TPisti(2, true).AtilacakKart(ust, vale, alti, l()));

        // Level 1 picks at random, so the same table draws both the 5 and a jack.
        HashSet<Integer> secilen = new HashSet<>();
        for (int i = 0; i < 300; i++)
            secilen.add(new TPisti(1, false).AtilacakKart(ust, vale, alti, l()).getSayi());
        assertEquals(new HashSet<>(Arrays.asList(5, 11)), secilen);

        // Level 3 throws the number discarded most; jacks (3 times) count only without jacks.
        ArrayList<TKart> atilan = l("111", "211", "311", "404", "204", "108");
        ArrayList<TKart> el3 = l("108", "304", "411");
        assertSame(el3.get(1), new TPisti(3, false).AtilacakKart(ust, el3, l("113"), atilan));
        assertSame(el3.get(2), new TPisti(3, true).AtilacakKart(ust, el3, l("113"), atilan));
    }

    @Test
    public void bitisPuaniTekLiderIster() {
        TOyunYonetici y = new TOyunYonetici(1, null);
        y.OyunaBasla(oyuncular(), 0);
        seansBekle(y, 1);
        ArrayList<TPuan> puan = y.PuanDurumu();
        puan.get(0).EkPuan(100);
        puan.get(1).EkPuan(100);
        y.SeansSonrasiIslemleri(); // below 101: deal again
        seansBekle(y, 2);
        puan.get(0).EkPuan(5);
        puan.get(1).EkPuan(5);
        y.SeansSonrasiIslemleri(); // 105 to 105: past 101 but tied, deal again
        seansBekle(y, 3);
        assertFalse(y.getOyunBittiMi());
        puan.get(0).EkPuan(1);
        y.SeansSonrasiIslemleri(); // 106 to 105: the human wins
        assertTrue(y.getOyunBittiMi());
        assertEquals(EOyunBitisNedeni.Normal, y.getBitisNedeni());
        assertEquals(1, y.getUstUsteGalibiyetSayisi());
        assertEquals(0, y.getUstUsteMaglubiyetSayisi());
        TestOrtami.bekle(200);
        assertEquals("no further deal", 3, y.getSimdikiSeans());
    }

    /** Session results reach the scores (+3 to the starter on 26-26) and a limit ends the game. */
    @Test
    public void seansSiniriVeSeansPuanlari() {
        TOyunYonetici y = new TOyunYonetici(1, null);
        y.setSeansSiniri(2);
        y.OyunaBasla(oyuncular(), 0);
        seansBekle(y, 1);
        seansiBitir(y, alinan(26), alinan(26));
        ArrayList<TPuan> puan = y.PuanDurumu();
        assertEquals(3, puan.get(0).Puan()); // starter of session 1 is index 0
        assertEquals(0, puan.get(1).Puan());
        assertEquals(26, puan.get(1).AlinanKart());
        assertEquals(1, y.getIlkOyuncuIndexi());
        y.SeansSonrasiIslemleri();
        seansBekle(y, 2);
        assertFalse(y.getOyunBittiMi());

        seansiBitir(y, alinan(26), alinan(26, new TKart(ERenk.Sinek, 2)));
        assertEquals(3, puan.get(0).Puan());
        assertEquals(5, puan.get(1).Puan()); // 3 as starter of session 2, plus the Sinek 2
        assertEquals(52, puan.get(1).AlinanKart());
        y.SeansSonrasiIslemleri(); // far below 101, yet the limit ends the game
        assertTrue(y.getOyunBittiMi());
        assertEquals(EOyunBitisNedeni.SeansBitti, y.getBitisNedeni());
        assertEquals("the machine leads", 1, y.getUstUsteMaglubiyetSayisi());
        TestOrtami.bekle(200);
        assertEquals(2, y.getSimdikiSeans());
    }

    private static void seansiBitir(TOyunYonetici y, THareket h0, THareket h1) {
        TMasa masa = y.getOyun().Masa();
        masa.Puanlar().get(0).HareketEkle(h0);
        masa.Puanlar().get(1).HareketEkle(h1);
        y.getOyun().DesteSonuIslemleri();
    }

    /** The manager deals through a worker thread that posts to the main looper. */
    private static void seansBekle(TOyunYonetici y, int seans) {
        for (int i = 0; i < 100 && y.getSimdikiSeans() < seans; i++) TestOrtami.bekle(50);
        assertEquals(seans, y.getSimdikiSeans());
    }
}
