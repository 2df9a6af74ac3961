/*
 * Holds the state of one pişti table: the shuffled deck, every card dealt so far, the cards on the
 * table with the newest first, the face-down cards, the thrown cards and one TPuanTablosu per
 * player. The constructor makes a new TOyuncu for each given player, wraps it in a score table,
 * then builds and shuffles a 52-card deck. Every deal moves cards from the front of the deck
 * through kartlarBuradanBuraya, which also records them in dagitilanKartlar. Thrown cards are
 * pushed onto the front of the table. When a player takes the table, the face-down cards join only
 * the first take after a table deal, a THareket is stored in that player's score table and the
 * table is emptied. Turn order follows the order of puanlar and wraps back to index 0.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class TMasa implements Serializable {

  private static final long serialVersionUID = 1L;
  /**
   * Set lazily from ilkOyuncuIndexi on the first OynayacakOyuncu call. Until then
   * SiradakiOyuncuyaGec returns null and does not move the turn.
   */
  private TOyuncu oynayacakOyuncu = null;
  private int ilkOyuncuIndexi = 0;
  /**
   * Reset to false by each YereKartDagit and set by the first take of the table after it. It
   * decides whether the face-down cards go to that taker.
   */
  private boolean kapaliKartlarAlindiMi = false;
  private ArrayList<TKart> deste = new ArrayList<>();
  private ArrayList<TKart> dagitilanKartlar = new ArrayList<>();
  /**
   * Index 0 is the top, most recently thrown card, because YereKartAtildi inserts at the front.
   */
  private ArrayList<TKart> yerdekiKartlar = new ArrayList<>();
  private ArrayList<TKart> atilmisKartlar = new ArrayList<>();
  private ArrayList<TKart> kapaliKartlar = new ArrayList<>();
  private ArrayList<TPuanTablosu> puanlar = new ArrayList<>();
  public boolean KapaliKartlarAlindiMi() {return this.kapaliKartlarAlindiMi;}
  public ArrayList<TKart> Deste() {return this.deste;}
  public ArrayList<TKart> DagitilanKartlar() {return this.dagitilanKartlar;}
  public ArrayList<TKart> YerdekiKartlar() {return this.yerdekiKartlar;}
  public ArrayList<TKart> AtilmisKartlar() {return this.atilmisKartlar;}
  public ArrayList<TKart> KapaliKartlar() {return this.kapaliKartlar;}
  public TKart UsttekiKart() {return (this.yerdekiKartlar.size()>0) ? this.yerdekiKartlar.get(0) : null;}
  public ArrayList<TPuanTablosu> Puanlar() {return this.puanlar;}

  /**
   * ilkOyuncuIndexi must be a valid index into oyuncular, because OynayacakOyuncu later reads
   * puanlar at that index.
   */
  public TMasa(ArrayList<TOyuncu> oyuncular, int ilkOyuncuIndexi) {
    this.ilkOyuncuIndexi = ilkOyuncuIndexi;
    TOyuncuI.EOyuncuTuru oyuncuTuru = TOyuncuI.EOyuncuTuru.Insan;
    String oyuncuAdi = "";
    this.puanlar = new ArrayList<>();
    for(int i=0; i<oyuncular.size(); i++) {
      oyuncuTuru = oyuncular.get(i).getOyuncuTuru();
      oyuncuAdi = oyuncular.get(i).getOyuncuAdi();
      masayaOyuncuEkle(new TOyuncu(oyuncuAdi, oyuncuTuru, oyuncular.get(i).OyuncuKimligi()));
    }
    desteyiOlustur();
    desteyiKaristir();
  }

  private void masayaOyuncuEkle(TOyuncu oyuncu) {this.puanlar.add(new TPuanTablosu(oyuncu));}
  private void desteyiOlustur() {
    this.deste.clear();
    // Values 1 to 13 in each of four suits give the 52 cards.
    for(int i=1; i<14; i++) {
      this.deste.add(new TKart(TKart.ERenk.Sinek, i));
      this.deste.add(new TKart(TKart.ERenk.Karo, i));
      this.deste.add(new TKart(TKart.ERenk.Maca, i));
      this.deste.add(new TKart(TKart.ERenk.Kupa, i));
    }
  }
  private void desteyiKaristir() {
    Collections.shuffle(this.deste);
    // A second shuffle, this time with a Random seeded from System.nanoTime.
    Collections.shuffle(this.deste, new Random(System.nanoTime()));
  }
  // 52 kartin her biri 3 karakterlik kodla temsil edilir
  public void ImzayiYukle(String gelisMuhtevasi) {
    this.deste.clear();
    // Any other length leaves the deck empty.
    if(gelisMuhtevasi.length()!=156)
      return;
    for(int i=0; i<156; i+=3)
      this.deste.add(new TKart(gelisMuhtevasi.substring(i, i+3)));
  }
  /**
   * Concatenates each card's code in deck order, the same format ImzayiYukle reads back. With 52
   * three-character codes this gives 156 characters.
   */
  public String DesteninImzasi() {
    String imza = "";
    for(TKart kart: this.deste)
      imza += kart.getKod();
    return imza;
  }
  public TOyuncu OynayacakOyuncu() {
    if(this.oynayacakOyuncu==null && this.puanlar.size()>0)
      this.oynayacakOyuncu = this.puanlar.get(this.ilkOyuncuIndexi).Oyuncu();
    return this.oynayacakOyuncu;
  }
  /**
   * Moves to the next entry in puanlar and wraps. With two players, index 1 goes to 0. A current
   * player not found at the table also goes to 0.
   */
  public TOyuncu SiradakiOyuncuyaGec() {
    if(this.oynayacakOyuncu==null) return this.oynayacakOyuncu;
    int oyuncuIndexi = this.OyuncununIndexi(this.oynayacakOyuncu);
    int toplamOyuncu = this.puanlar.size();
    if(oyuncuIndexi>-1) {
      oyuncuIndexi++;
      if(oyuncuIndexi<toplamOyuncu)
        this.oynayacakOyuncu = this.puanlar.get(oyuncuIndexi).Oyuncu();
      else
        this.oynayacakOyuncu = this.puanlar.get(0).Oyuncu();
    } else
        this.oynayacakOyuncu = this.puanlar.get(0).Oyuncu();
    return this.oynayacakOyuncu;
  }
  public void YereKartDagit() {
    this.kapaliKartlarAlindiMi = false;
    // Three face-down cards come off the deck first, then one face-up card starts the table.
    kartlarBuradanBuraya(3, this.deste, this.kapaliKartlar, true);
    kartlarBuradanBuraya(1, this.deste, this.yerdekiKartlar, true);
  }
  /**
   * With sirayla true, players are dealt in puanlar order, otherwise in reverse. Each player gets
   * TPisti.DagitilanKartAdedi cards. Returns false, dealing nothing, when the deck is empty.
   */
  public boolean OyuncularaKartDagit(Boolean sirayla) {
    boolean opResult = false;
    if(this.deste.size()>0) {
      if(sirayla)
        for(TPuanTablosu puanTablosu: this.puanlar)
          kartlarBuradanBuraya(TPisti.DagitilanKartAdedi, this.deste, puanTablosu.Oyuncu().EldekiKartlar(), true);
      else
        for (int i = (this.puanlar.size()-1); i > -1 ; i--)
          kartlarBuradanBuraya(TPisti.DagitilanKartAdedi, this.deste, this.puanlar.get(i).Oyuncu().EldekiKartlar(), true);
      opResult = true;
    }
    return opResult;
  }
  /**
   * Takes cards from the front of buradan until kartAdeti is reached, or fewer when the list runs
   * out.
   */
  private void kartlarBuradanBuraya(int kartAdeti, ArrayList<TKart> buradan, ArrayList<TKart> buraya, boolean buradakileriBuraya) {
    ArrayList<TKart> hedef = new ArrayList<>();
    int alinanAdet = 0;
    for(TKart kart: buradan) {
      hedef.add(kart);
      if(++alinanAdet>=kartAdeti)
        break;
    }
    // Removal happens after the loop, because changing buradan while iterating it would throw
    // ConcurrentModificationException.
    buradan.removeAll(hedef);
    buraya.addAll(hedef);
    if(buradakileriBuraya)
      this.dagitilanKartlar.addAll(hedef);
  }
  public void YereKartAtildi(TOyuncu oyuncu, TKart kart) {
    this.yerdekiKartlar.add(0, kart);
    this.atilmisKartlar.add(kart);
    // The hand card is matched with AyniMi, not by reference, so an equal card object passed in
    // still removes it.
    listedekiKartiSil(oyuncu.EldekiKartlar(), kart);
  }
  /**
   * Removes only the first card that matches. With no match the list is left unchanged.
   */
  private void listedekiKartiSil(ArrayList<TKart> arananListe, TKart kart) {
    TKart foundKart = null;
    for(TKart k: arananListe)
      if(k.AyniMi(kart)) {
        foundKart = k;
        break;
      }
    if(foundKart!=null)
      arananListe.remove(foundKart);
  }
  public THareket YerdekiKartlariOyuncuyaVer(int oyunSeansi, TOyuncu oyuncu, TKart kart) {
    // oyuncu must sit at this table: an index of -1 would make the get below throw.
    int oyuncuIndexi = this.OyuncununIndexi(oyuncu);
    TPuanTablosu puanTablosu = this.puanlar.get(oyuncuIndexi);
    // alttakiKart is the card under the top one. It is null when fewer than two cards lie on the
    // table.
    TKart alttakiKart = (this.yerdekiKartlar.size()>0 && this.yerdekiKartlar.size()!=1) ? this.yerdekiKartlar.get(1) : null;
    if(!this.kapaliKartlarAlindiMi) {
      this.kapaliKartlarAlindiMi = true;
      this.yerdekiKartlar.addAll(this.kapaliKartlar);
    }
    // The THareket is built before the table is cleared, so it sees the cards being taken,
    // face-down ones included.
    THareket hareket = new THareket(oyunSeansi, kart, alttakiKart, this.yerdekiKartlar);
    puanTablosu.HareketEkle(hareket);
    this.yerdekiKartlar.clear();
    return hareket;
  }
  public boolean DestedeKartKaldiMi() {
    return (this.deste.size()>0);
  }
  /**
   * Linear search using equals. Returns -1 when the player is absent.
   */
  public int OyuncununIndexi(TOyuncu oyuncu) {
    int bulunanIndex = -1;
    for(int i=0; i<this.puanlar.size(); i++)
      if(this.puanlar.get(i).Oyuncu().equals(oyuncu)) {
        bulunanIndex = i;
        break;
      }
    return bulunanIndex;
  }

}
