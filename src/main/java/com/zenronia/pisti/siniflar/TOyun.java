/*
 * Drives one pişti game over a TMasa and a TPisti and reports each step to an optional
 * TOyunOlaylari listener. Each notification is skipped while the listener is null. Basla, or
 * AgIcinHazirla followed by BaslaAgdan, must run first, because masa stays null until then. After
 * that, the table and the players are dealt to, the current player throws a card, and
 * AtilanKartiYorumla either gives the table to the thrower or passes the turn. sonKazananOyuncu
 * remembers who last took the table, so DesteSonuIslemleri can hand that player the leftover
 * cards.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TOyun implements Serializable {
  
  private static final long serialVersionUID = 1L;

  /**
   * Transient, so after deserialization it is null until setOyunOlaylari is called, and no events
   * are sent in the meantime.
   */
  private transient TOyunOlaylari olayDuyurucu = null;
  private ArrayList<TOyuncu> bazOyuncular = null;
  private int seviye = 0;
  private boolean valesizOyun = false;
  private int oyunSeansi = 0;
  private TOyuncu sonKazananOyuncu = null;
  private THareket sonHareket = null;
  private TPisti pisti = null;
  private TMasa masa = null;
  public ArrayList<TOyuncu> Oyuncular() {return bazOyuncular;}
  public int OyunSeansi() {return this.oyunSeansi;}
  public void setValesizOyun(boolean valesizOyunMu) {this.valesizOyun = valesizOyunMu;}
  /**
   * Returns -1 while no one has taken the table in this game.
   */
  public int getSonKazananIndex() {return (this.sonKazananOyuncu!=null) ? this.masa.OyuncununIndexi(this.sonKazananOyuncu) : -1;}
  public TOyuncu getOynayacakOyuncu() {return this.masa.OynayacakOyuncu();}
  public THareket getSonHareket() {return this.sonHareket;}
  public TMasa Masa() {return this.masa;}
  public TOyun(ArrayList<TOyuncu> bazOyuncular, int seviye, TOyunOlaylari olayDuyurucu) {
    this.bazOyuncular = bazOyuncular;
    this.seviye = seviye;
    this.olayDuyurucu = olayDuyurucu;
  }
  public void setOyunOlaylari(TOyunOlaylari olayDuyurucu) {this.olayDuyurucu = olayDuyurucu;}
  /**
   * Builds the table like Basla, with the round fixed at 1, but does not fire onOyunBasladi.
   * BaslaAgdan fires it separately.
   */
  public void AgIcinHazirla(int ilkOyuncuIndexi) {
      this.oyunSeansi = 1;
      this.pisti = new TPisti(this.seviye, this.valesizOyun);
      this.masa = new TMasa(this.bazOyuncular, ilkOyuncuIndexi);
  }
  public void BaslaAgdan() {
      if(this.olayDuyurucu!=null)
        this.olayDuyurucu.onOyunBasladi(this);
  }
  public void Basla(int oyunSeansi, int ilkOyuncuIndexi) {
    this.oyunSeansi = oyunSeansi;
    this.pisti = new TPisti(this.seviye, this.valesizOyun);
    this.masa = new TMasa(this.bazOyuncular, ilkOyuncuIndexi);
    if(this.olayDuyurucu!=null)
      this.olayDuyurucu.onOyunBasladi(this);
  }
  public void YereKartDagit() {
    this.masa.YereKartDagit();
    if(this.olayDuyurucu!=null)
      this.olayDuyurucu.onYereDagitildi(this, this.masa.YerdekiKartlar(), this.masa.KapaliKartlar());
  }
  /**
   * When the deck is already empty, onDestedeKartlarBitti is fired instead of
   * onOyuncularaDagitildi.
   */
  public void OyuncularaKartDagit(Boolean sirayla) {
    if(this.masa.OyuncularaKartDagit(sirayla)) {
      if(this.olayDuyurucu!=null)
        this.olayDuyurucu.onOyuncularaDagitildi(this, this.masa.Puanlar());
    } else
        if(this.olayDuyurucu!=null)this.olayDuyurucu.onDestedeKartlarBitti(this);
  }
  /**
   * Only a Makine player throws here, using the card chosen by TPisti.AtilacakKart. For any other
   * type nothing happens, and the caller supplies the card through Oyna(TKart). An empty hand
   * fires onOyunculardakiKartlarBitti instead.
   */
  public void Oyna() {
    TOyuncu oyuncu = this.masa.OynayacakOyuncu();
    if(oyuncu.EldekiKartlar().size()>0) {
        switch (oyuncu.getOyuncuTuru()) {
            case Makine:
                TKart atilacak = this.pisti.AtilacakKart(this.masa.UsttekiKart(), oyuncu.EldekiKartlar(), this.masa.YerdekiKartlar(), this.masa.AtilmisKartlar());
                this.Oyna(oyuncu, atilacak);
                break;
            default:
                break;
            }
        } else {
            if(this.olayDuyurucu!=null)this.olayDuyurucu.onOyunculardakiKartlarBitti(this);
        }
  }
  public void Oyna(TKart atilan) {
      this.Oyna(this.masa.OynayacakOyuncu(), atilan);
  }
  /**
   * Only places the card and reports it. Deciding a take or passing the turn is left to
   * AtilanKartiYorumla.
   */
  public void Oyna(TOyuncu oyuncu, TKart atilan) {
    this.masa.YereKartAtildi(oyuncu, atilan);
    if(this.olayDuyurucu!=null) this.olayDuyurucu.onOyuncuKartAtti(this, oyuncu, this.masa.OyuncununIndexi(oyuncu), atilan);
  }
  public void SonrakiOyuncuyaGec() {
    TOyuncu oyuncu = this.masa.SiradakiOyuncuyaGec();
    if(this.olayDuyurucu!=null)
      this.olayDuyurucu.onSiraBuOyuncuyaGecti(this, oyuncu, this.masa.OyuncununIndexi(oyuncu));
  }
  /**
   * Leftover table cards go to the last taker with a null card. If no one has taken, they stay on
   * the table and the reported index is -1.
   */
  public void DesteSonuIslemleri(){
      if(this.sonKazananOyuncu!=null && this.masa.YerdekiKartlar().size()>0) {
        this.masa.YerdekiKartlariOyuncuyaVer(this.oyunSeansi, this.sonKazananOyuncu, null);
      }
      TSeansRaporu seansRaporu = new TSeansRaporu(this.oyunSeansi, this.masa.Puanlar());
      if(this.olayDuyurucu!=null)
        this.olayDuyurucu.onSeansBitti(this, seansRaporu, this.sonKazananOyuncu, this.masa.OyuncununIndexi(this.sonKazananOyuncu));
  }
  public void AtilanKartiYorumla(TKart atilan) {
    this.AtilanKartiYorumla(this.masa.OynayacakOyuncu(), atilan);
  }
  /**
   * kapalidanGeldi is read before the take, because YerdekiKartlariOyuncuyaVer sets the flag.
   * After a take the turn is not passed here.
   */
  public void AtilanKartiYorumla(TOyuncu oyuncu, TKart atilan) {
    if(this.alabilirMi(atilan)) {
        boolean kapalidanGeldi = false;
        if(this.masa.KapaliKartlarAlindiMi()==false)
          kapalidanGeldi=true;
        this.sonHareket = this.masa.YerdekiKartlariOyuncuyaVer(this.oyunSeansi, oyuncu, atilan);
        this.sonKazananOyuncu = oyuncu;
        if(this.olayDuyurucu!=null)
          this.olayDuyurucu.onOyuncuYerdekileriKazandi(this, oyuncu, this.masa.OyuncununIndexi(oyuncu), kapalidanGeldi);
    } else
        this.SonrakiOyuncuyaGec();
  }
  /**
   * The thrown card is already at index 0, so index 1 is the card it landed on. At least two cards
   * are needed. Example: 7 on a 7 gives true, 3 on a 7 gives false, and a jack gives true unless
   * valesizOyun is set.
   */
  private boolean alabilirMi(TKart gelen) {
      boolean alabilir = false;
      if(this.masa.YerdekiKartlar().size() > 1){
        TKart alttakiKart = this.masa.YerdekiKartlar().get(1);
        boolean valeMi = gelen.getSayi()==TPisti.ValeninRakami && !this.valesizOyun;
        boolean sayilarAyni = gelen.getSayi()==alttakiKart.getSayi();
        alabilir = valeMi || sayilarAyni;
    }
    return alabilir;
  }
  
}
