/*
 * Unit tests for card values and codes, the kinds of move and their points within one session, the
 * end-of-session bonus for most cards, and the deck signature and dealing order. Each test builds
 * its own players, game or table, so no state carries over between tests. The at helper plays a
 * card by calling Oyna and then AtilanKartiYorumla, in that order, and reads the game's last move.
 * The alinan helper fakes a taken pile of a chosen size for scoring tests.
 */
package com.zenronia.pisti.siniflar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.zenronia.pisti.siniflar.THareketSonucu.EHareketTuru;
import com.zenronia.pisti.siniflar.TKart.ERenk;
import com.zenronia.pisti.siniflar.TOyuncuI.EOyuncuTuru;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;

/** The rules of cards, moves and one session; these classes need no Android. */
public class KurallarTest {

    /**
     * Builds a fresh list on each call: index 0 is the human, index 1 the machine.
     */
    private static ArrayList<TOyuncu> oyuncular() {
        return new ArrayList<>(Arrays.asList(new TOyuncu("Ben", EOyuncuTuru.Insan, "1"),
                new TOyuncu("Pc", EOyuncuTuru.Makine, "2")));
    }

    /** A taken pile of n cards: the given ones, filled up with worthless Kupa 5s. */
    private static THareket alinan(int n, TKart... kartlar) {
        // Cards passed beyond n are kept, not trimmed; alinan(27, Karo 10) gives the 10 plus 26
        // fives.
        ArrayList<TKart> liste = new ArrayList<>(Arrays.asList(kartlar));
        while (liste.size() < n) liste.add(new TKart(ERenk.Kupa, 5));
        return new THareket(1, null, null, liste);
    }

    /**
     * When the throw captures nothing, getSonHareket still returns the previous move, which lets
     * the tests check non-captures with assertSame.
     */
    private static THareket at(TOyun oyun, TOyuncu oyuncu, String kod) {
        TKart kart = new TKart(kod);
        oyun.Oyna(oyuncu, kart);
        oyun.AtilanKartiYorumla(oyuncu, kart);
        return oyun.getSonHareket();
    }

    private static void tur(EHareketTuru tur, int deger, THareket h) {
        assertEquals(tur, h.HareketSonucu().HareketTuru());
        assertEquals(deger, h.HareketSonucu().HareketinDegeri());
    }

    @Test
    public void kartDegerleriVeKodlari() {
        // Codes are colour times 100 plus number, so colour 2 and number 10 give "210".
        int toplam = 0;
        for (int renk = 1; renk <= 4; renk++)
            for (int sayi = 1; sayi <= 13; sayi++) {
                TKart kart = new TKart(ERenk.Tanimsiz, sayi);
                kart.setSayidanRenk(renk);
                assertEquals(renk, kart.getRenkSayisi());
                String kod = kart.getKod();
                assertEquals(String.valueOf(renk * 100 + sayi), kod);
                assertTrue(kod, new TKart(kod).AyniMi(kart));
                toplam += kart.getDeger();
            }
        assertEquals("a full deck is worth 13", 13, toplam);
        // The colour numbers run 1 Sinek, 2 Karo, 3 Kupa, 4 Maca, and anything outside them gives
        // Tanimsiz.
        TKart kart = new TKart(ERenk.Sinek, 1);
        kart.setSayidanRenk(3);
        assertEquals(ERenk.Kupa, kart.getRenk());
        kart.setSayidanRenk(4);
        assertEquals(ERenk.Maca, kart.getRenk());
        kart.setSayidanRenk(5);
        assertEquals(ERenk.Tanimsiz, kart.getRenk());
        assertEquals("104", new TKart(ERenk.Sinek, 4).getKod());
        // The 13 points come from Karo 10 (3), Sinek 2 (2), four aces and four jacks (1 each);
        // every other card is worth 0.
        assertEquals(3, new TKart("210").getDeger());
        assertEquals(0, new TKart("410").getDeger());
        assertEquals(2, new TKart("102").getDeger());
        assertEquals(0, new TKart("202").getDeger());
        assertEquals(1, new TKart("301").getDeger());
        assertEquals(1, new TKart("411").getDeger());
        assertEquals(ERenk.Tanimsiz, new TKart("x").getRenk());
    }

    /** Captures, pisti 10, jack pisti 20, jack capture, no jacks, leftovers to the last capturer. */
    @Test
    public void hamleTurleriVeKalanlar() {
        TOyun oyun = new TOyun(oyuncular(), 2, null);
        oyun.Basla(1, 0);
        TMasa masa = oyun.Masa();
        // A signature is 52 three-character codes, 156 characters; the filler Maca king keeps the
        // length valid.
        StringBuilder imza = new StringBuilder("303304305107"); // three closed Kupa, Sinek 7 open
        while (imza.length() < 156) imza.append("413");
        masa.ImzayiYukle(imza.toString());
        oyun.YereKartDagit();
        TOyuncu a = masa.Puanlar().get(0).Oyuncu(), b = masa.Puanlar().get(1).Oyuncu();

        // The 5 cards are the Karo 7, the open Sinek 7 and the three closed Kupa cards, together
        // worth 0.
        THareket ilk = at(oyun, a, "207"); // the first capture takes the closed cards too: no pisti
        assertEquals(5, ilk.Kartlar().size());
        tur(EHareketTuru.Eslesme, 0, ilk);
        assertSame("a card on an empty table takes nothing", ilk, at(oyun, b, "409"));
        tur(EHareketTuru.Pisti, 10, at(oyun, a, "309"));
        at(oyun, b, "210");
        // The 4 is the jack's 1 plus the Karo 10's 3.
        tur(EHareketTuru.Vale, 4, at(oyun, a, "411")); // jack on one card: 1 + 3, no pisti
        at(oyun, b, "111");
        THareket valePisti = at(oyun, a, "311");
        tur(EHareketTuru.Pisti, 22, valePisti); // 20 + two jacks
        oyun.setValesizOyun(true);
        at(oyun, b, "102");
        assertSame("without jacks a jack takes nothing", valePisti, at(oyun, a, "211"));
        at(oyun, b, "101");
        oyun.DesteSonuIslemleri();

        assertTrue(masa.YerdekiKartlar().isEmpty());
        TPuanTablosu ta = masa.Puanlar().get(0);
        THareket kalan = ta.Hareketler().get(ta.Hareketler().size() - 1);
        assertEquals(3, kalan.Kartlar().size());
        tur(EHareketTuru.Kalanlar, 4, kalan); // Sinek 2 + jack + ace go to a
        // The leftover move has no thrown card, so its text prints null in that place.
        assertEquals("no thrown card: the log line still reads", "Kalanlar : null - Karo - 11", kalan.toString());
        assertEquals(0, masa.Puanlar().get(1).Hareketler().size());
        // a took 5 + 2 + 2 + 2 + 3 cards, and b never captured.
        assertEquals(14, ta.AlinanKartSayisi());
        // 40 is 0 + 10 + 4 + 22 + 4; the 8 without pisti is the non-pisti moves, 0 + 4 + 4.
        assertEquals(40, ta.Puan());
        assertEquals(8, ta.PuanPistisiz());
    }

    @Test
    public void enCokKartaUcPuanVeEsitlik() {
        ArrayList<TOyuncu> o = oyuncular();
        TPuanTablosu t0 = new TPuanTablosu(o.get(0)), t1 = new TPuanTablosu(o.get(1));
        // 27 cards beat 25, so t0 gets the Karo 10's 3 plus the 3 for most cards, whatever starter
        // index is given.
        t0.HareketEkle(alinan(27, new TKart(ERenk.Karo, 10)));
        t1.HareketEkle(alinan(25));
        TSeansSonucu s = new TSeansRaporu(1, new ArrayList<>(Arrays.asList(t0, t1))).SeansSonucu(1);
        assertEquals(6, s.Puanlar().get(0).Puan()); // most cards win over the starter index
        assertEquals(27, s.Puanlar().get(0).AlinanKart());
        assertEquals(0, s.Puanlar().get(1).Puan());

        // 26 to 26: the 3 go to the given player (the session's starter)
        t1.HareketEkle(alinan(1));
        // After this both piles hold 26 cards, so the tie decides the 3 by the argument to
        // SeansSonucu.
        t0.Hareketler().set(0, alinan(26, new TKart(ERenk.Karo, 10)));
        TSeansRaporu esit = new TSeansRaporu(1, new ArrayList<>(Arrays.asList(t0, t1)));
        s = esit.SeansSonucu(0);
        assertEquals(6, s.Puanlar().get(0).Puan());
        assertEquals(0, s.Puanlar().get(1).Puan());
        s = esit.SeansSonucu(1);
        assertEquals(3, s.Puanlar().get(0).Puan());
        assertEquals(3, s.Puanlar().get(1).Puan());
    }

    @Test
    public void desteImzasiVeDagitimSirasi() {
        // The second argument is the index of the starting player, as the turn checks below show.
        TMasa masa = new TMasa(oyuncular(), 1);
        String imza = masa.DesteninImzasi();
        assertEquals(156, imza.length());
        HashSet<String> kodlar = new HashSet<>();
        for (int i = 0; i < 156; i += 3) kodlar.add(imza.substring(i, i + 3));
        assertEquals("52 different cards", 52, kodlar.size());

        TMasa kopya = new TMasa(oyuncular(), 0);
        kopya.ImzayiYukle(imza);
        assertEquals(imza, kopya.DesteninImzasi());
        ArrayList<TKart> d = new ArrayList<>(masa.Deste());

        masa.YereKartDagit(); // three closed, then one open
        // The first three cards go closed and the fourth open, before any player gets a card.
        assertEquals(d.subList(0, 3), masa.KapaliKartlar());
        assertSame(d.get(3), masa.UsttekiKart());
        masa.OyuncularaKartDagit(true); // in turn: player 0 first
        assertEquals(d.subList(4, 8), masa.Puanlar().get(0).Oyuncu().EldekiKartlar());
        assertEquals(d.subList(8, 12), masa.Puanlar().get(1).Oyuncu().EldekiKartlar());
        kopya.YereKartDagit();
        kopya.OyuncularaKartDagit(false); // reversed: the last player first
        // Reversed dealing gives player 1 deck cards 4 to 7, which are signature characters 12 to
        // 24.
        assertEquals(imza.substring(12, 24), kodlar(kopya.Puanlar().get(1).Oyuncu().EldekiKartlar()));
        assertEquals(imza.substring(24, 36), kodlar(kopya.Puanlar().get(0).Oyuncu().EldekiKartlar()));

        // After 4 table cards and one round of 8, 40 remain, exactly five more rounds of 8.
        for (int i = 0; i < 5; i++) assertTrue(masa.OyuncularaKartDagit(true));
        assertTrue(!masa.DestedeKartKaldiMi() && !masa.OyuncularaKartDagit(true));
        assertEquals(52, masa.DagitilanKartlar().size());

        // Starting with index 1, the turn then alternates 0, 1 for two players.
        assertSame(masa.Puanlar().get(1).Oyuncu(), masa.OynayacakOyuncu()); // starter index 1
        assertSame(masa.Puanlar().get(0).Oyuncu(), masa.SiradakiOyuncuyaGec());
        assertSame(masa.Puanlar().get(1).Oyuncu(), masa.SiradakiOyuncuyaGec());

        kopya.ImzayiYukle(imza.substring(3)); // a wrong length loads nothing
        assertEquals(0, kopya.Deste().size());
    }

    /**
     * Joins the three-character codes so a hand can be compared with a slice of the signature.
     */
    private static String kodlar(ArrayList<TKart> kartlar) {
        StringBuilder s = new StringBuilder();
        for (TKart k : kartlar) s.append(k.getKod());
        return s.toString();
    }
}
