/*
 * Chooses the card a computer player throws, given the table's top card, its hand, the cards lying
 * on the table and all cards thrown so far. AtilacakKart tries a hand card matching the top card's
 * number, then a jack worth playing, then some other card; with an empty table only the last step
 * runs. Seviye, set in the constructor or by setSeviye, decides how clever that last step is, and
 * ValesizOyun keeps jacks out of both the jack step and the most-thrown search.
 */
package com.zenronia.pisti.siniflar;

import android.util.SparseArray;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;

public class TPisti implements TPistiI, Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * CokAlanDegeri is the bonus for taking the bigger pile; MaksimumSayi bounds the numbers
	 * grouped, and MaksimumZeka is the highest throw count the level-3 search looks at.
	 */
	public static final int   RenkAdedi = 4, DagitilanKartAdedi = 4, AsinRakami = 1, ValeninRakami = 11, CokAlanDegeri = 3, PistiDegeri = 10, PistiDegeriVale = 20, MaksimumSayi = 13, MaksimumZeka = 3;
	private boolean ValesizOyun = false;
	private int Seviye = 0;

	public TPisti(int Seviye_, boolean ValesizOyun_){

		Seviye = Seviye_;
		ValesizOyun = ValesizOyun_;

	}
	@Override
	public void setSeviye(int Seviye_){
		Seviye = Seviye_;
	}
	public int getSeviye(){
		return Seviye;
	}
	@Override
	public TKart AtilacakKart(final TKart YerdekiKart, ArrayList<TKart> Elim, ArrayList<TKart> KartlarYerde, ArrayList<TKart> KartlarAtilan) {

		TKart SecilenKart;

		// With no top card neither a match nor a jack is tried.
		if(YerdekiKart != null){
			// Yerdeki kart varsa bir kart denk geliyor mu bak.
			SecilenKart = eslesenKartVarmi(YerdekiKart, Elim);
			if (SecilenKart == null) { // Elindeki kartlar denk gelmiyor ise.
				SecilenKart = valeKullanilsinMi(Elim, KartlarYerde, KartlarAtilan);
			}
			if (SecilenKart == null) { // Vale yoksa veya oynamıyorsa değiştir.
				SecilenKart = valedenBaskaUygunKart(Elim, KartlarYerde, KartlarAtilan);
			}
		}else{
			// Yerde kart yoksa

			// Elimizdeki kartlardan hangisinin atılması daha anlamlı ?
			SecilenKart = valedenBaskaUygunKart(Elim, KartlarYerde, KartlarAtilan);

		}

		return SecilenKart;
	}
	/**
	 * Returns the first card in hand order with the same number as kk, whatever its suit, or null.
	 */
	private TKart eslesenKartVarmi(TKart kk, ArrayList<TKart> Elim){
		TKart SecilenKart = null;

        for(TKart Kart_:Elim){
            if (kk.getSayi() == Kart_.getSayi()) {
                SecilenKart = Kart_;
                break;
            }
        }

		return SecilenKart;
	}
	/**
	 * Offers a jack only above Seviye 1, and keeps it only when the table holds more than 5 cards
	 * or scores above 2 by ListePuani; ValesizOyun nulls any choice at the end.
	 */
	private TKart valeKullanilsinMi(ArrayList<TKart> Elim, ArrayList<TKart> KartlarYerde, ArrayList<TKart> KartlarAtilan){
		TKart SecilenKart = null;

		if (Seviye > 1){

			// Passing true makes this return the last jack in hand order, not the first.
			SecilenKart = ListedekiBuSayi(Elim, ValeninRakami, true);

			if (SecilenKart == null) {
				// vale yok
			} else {

				// Yerde 5 den fazla kart varsa vale kullanılır; azsa yerdeki kartların puanı 2 den fazla olmalı
				if (KartlarYerde.size() > 5) {} else if (ListePuani(KartlarYerde) > 2) {} else SecilenKart = null;
			}
		}

		if (ValesizOyun) {
			SecilenKart = null;
		}

		return SecilenKart;
	}
	/**
	 * Level 3 first tries the hand card whose number has been thrown most; if that finds nothing,
	 * or at other levels, level 1 takes any card at random and the rest take a random non-jack.
	 */
	private TKart valedenBaskaUygunKart(ArrayList<TKart> Elim, ArrayList<TKart> KartlarYerde, ArrayList<TKart> KartlarAtilan){
		TKart SecilenKart = null;
		SparseArray<ArrayList<Integer>> GruptakiAtilanKartYerleri = null;

		switch (Seviye){
			case 3: // (maksimum seviye zeki)
				GruptakiAtilanKartYerleri = grubuAtilmaSayisinaGoreGrupla( listeyiGrupla(KartlarAtilan) );
				SecilenKart = encokAtilanKartlardanBiriniBul(Elim, GruptakiAtilanKartYerleri);
			break;
		}
		if (SecilenKart == null) {
			if(Seviye == 1) {
				// Elindeki kartlardan rastgele birini seçer.
				SecilenKart = rastgeleBirKartSec(Elim, -1);
			}else{
				// Valeden başka rastgele bir kart seçer, başka kart yoksa ilk kartı kullanır
				SecilenKart = rastgeleBirKartSec(Elim, ValeninRakami);
			}
		}

		return SecilenKart;
	}

	/**
	 * Shuffles the cards whose number differs from IstenilmeyenSayi and takes the first; if none
	 * qualify it falls back to the list's first card, so an empty hand throws
	 * IndexOutOfBoundsException.
	 */
	private TKart rastgeleBirKartSec(ArrayList<TKart> KartListesi, int IstenilmeyenSayi) throws IndexOutOfBoundsException {

		ArrayList<TKart> uygunListe = new ArrayList<TKart>();
		TKart UygunKart = null;

		for(int n=0;n<KartListesi.size();n++){
		    TKart Kart = KartListesi.get(n);

            if (Kart.getSayi()!=IstenilmeyenSayi) uygunListe.add(Kart);

		}

		if (uygunListe.size()>0) {
			Collections.shuffle(uygunListe);
			UygunKart = uygunListe.get(0);
		}

		return (UygunKart!=null)?UygunKart:KartListesi.get(0);
	}
	/**
	 * Walks the throw-count groups from 3 down to 1 and, inside each, the numbers in stored order,
	 * returning the first hand card with that number; jacks are skipped unless ValesizOyun, and
	 * numbers thrown more than 3 times are never looked at.
	 */
	private TKart encokAtilanKartlardanBiriniBul(ArrayList<TKart> Elim, SparseArray<ArrayList<Integer>> GruptakiAtilanKartYerleri){
		TKart UygunKart = null;

		for(int currCetvel = TPisti.MaksimumZeka;currCetvel>0;currCetvel--){
			if (GruptakiAtilanKartYerleri.get(currCetvel)!=null){
				for(Integer CokAtilanKartNo :  GruptakiAtilanKartYerleri.get(currCetvel)){
					for(TKart k : Elim){
						if (ValesizOyun) {
							if(k.getSayi() == CokAtilanKartNo) {
								UygunKart = k;
								break;
							}
						}else{
							if(k.getSayi() != TPisti.ValeninRakami && k.getSayi() == CokAtilanKartNo){
								UygunKart = k;
								break;
							}
						}
					}
					// The breaks above leave only the hand loop; this check and the one below end
					// the outer loops once a card is found.
					if(UygunKart != null) break;
				}
			}

			if(UygunKart != null) break;
		}

		return UygunKart;
	}
	/**
	 * Maps each card number to the list of cards with that number.
	 */
	private SparseArray<ArrayList<TKart>> listeyiGrupla(ArrayList<TKart> List){

		SparseArray<ArrayList<TKart>> Gruplanmis = new SparseArray<ArrayList<TKart>>();
		ArrayList<TKart> Grup;
		for(TKart k : List){
			Grup = Gruplanmis.get(k.getSayi());
			if (Grup == null)
			{
				Grup =  new ArrayList<TKart>();
				Gruplanmis.put(k.getSayi(), Grup);
			}
			Grup.add(k);
		}

		return Gruplanmis;
	}
	/**
	 * Turns number-to-cards into count-to-numbers, scanning numbers 13 down to 1 so each count
	 * list is descending: two 5s, two 9s and one 3 give {2:[9,5], 1:[3]}, and the search then
	 * tries 9 before 5.
	 */
	private SparseArray<ArrayList<Integer>> grubuAtilmaSayisinaGoreGrupla(SparseArray<ArrayList<TKart>> Gruplanmis){

		SparseArray<ArrayList<Integer>> GruptakiAtilanKartYerleri = new SparseArray<ArrayList<Integer>>();
		ArrayList<Integer> Grup = null;
		ArrayList<TKart> KartListesi = null;
		for(int indis = TPisti.MaksimumSayi; indis > 0; indis--){

			KartListesi = Gruplanmis.get(indis);

			if ((KartListesi !=null)&&(KartListesi.size() > 0)) {

				Grup = GruptakiAtilanKartYerleri.get(KartListesi.size());
				if (Grup == null)
				{
					Grup = new ArrayList<Integer>();
					GruptakiAtilanKartYerleri.put(KartListesi.size(), Grup);
				}

				Grup.add(KartListesi.get(0).getSayi());
			}
		}

		return GruptakiAtilanKartYerleri;
	}
	/**
	 * @return Listedeki kartların toplam puanını döner
	 */
	public static int ListePuani(ArrayList<TKart> Liste){

		// More than 26 cards earn CokAlanDegeri outright; exactly 26 earn it only when the Karo 10
		// is among them. Each card's getDeger is then added, so 27 cards whose values total 5
		// score 8.
		int Sonuc = (Liste.size()>26)?CokAlanDegeri:0;

		if(Liste.size()==26) if (BuKartListedeMi(new TKart(TKart.ERenk.Karo, 10), Liste))  Sonuc += CokAlanDegeri;
		for(TKart Kart_:Liste) Sonuc+=Kart_.getDeger();

		return Sonuc;
	}
	/**
	 * @return Bu Kart Liste içerisindemi
	 */
	public static boolean BuKartListedeMi(TKart bKart, ArrayList<TKart> L){
		// A card counts as found only when both number and suit match; the scan stops at the first
		// hit.
		boolean BulunduMu = false;

		for(TKart k: L)
			if(bKart.getSayi() == k.getSayi())
				if(bKart.getRenk() == k.getRenk()){
					BulunduMu = true;
					break;
				}


		return BulunduMu;
	}
	/**
	 * @param IlkBul false ise ilk bulduğunda durur, true ise listedeki son eşleşeni döner
	 * @param AranacakKart Aranacak Kartın sayısı
	 * @return Listedeki bu sayı
	 */
	public static TKart ListedekiBuSayi(ArrayList<TKart> Liste, int AranacakKart, boolean IlkBul){
		TKart BulunanKart = null;

		for(int i = 0;i <  Liste.size(); i++) {

			if (Liste.get(i).getSayi()== AranacakKart){
				BulunanKart = Liste.get(i);
				if (!IlkBul) break;
			}
		}

		return BulunanKart;
	}
}
