package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Tek bir oyuncunun, bütün oyun boyunca almış olduğu hareketlerin puan tablosu
 */
public class TPuanTablosu implements Serializable{
	private static final long serialVersionUID = 1L;
	private TOyuncu Oyuncu = null;
	private ArrayList<THareket> Hareketler = new ArrayList<THareket>(); 
	
	public TPuanTablosu(TOyuncu Oyuncu_){
		
		Oyuncu = Oyuncu_;
		
	}
	
	public TOyuncu Oyuncu(){
		
		return Oyuncu;
		
	}
	/**
	 * Returns the internal list, so changes made through it change Puan() and AlinanKartSayisi().
	 */
	public ArrayList<THareket> Hareketler(){
		
		return Hareketler;
		
	}
	public void HareketEkle(THareket HareketEklenecek){
		
		Hareketler.add(HareketEklenecek);
		
	}
	public ArrayList<THareket> Pistiler(){
		
		ArrayList<THareket> Pistiler_ = new ArrayList<THareket>();
		
		for(THareket Hareket : Hareketler)
			if(Hareket.HareketSonucu().HareketTuru() == THareketSonucu.EHareketTuru.Pisti)
				Pistiler_.add(Hareket);
		
		return Pistiler_;
		
	}
	/**
	 * Includes pisti moves. PuanPistisiz leaves them out.
	 */
	public int Puan(){
		
		int EkPuan = 0;
		
		for(THareket Hareket : Hareketler)
			EkPuan += Hareket.HareketSonucu().HareketinDegeri();
		
		return EkPuan;
		
	}
	/**
	 * @return PistiSiz puan döner
	 */
	public int PuanPistisiz(){
		
		int EkPuan = 0;
		
		for(THareket Hareket : Hareketler)
			if(Hareket.HareketSonucu().HareketTuru() != THareketSonucu.EHareketTuru.Pisti) 
				EkPuan += Hareket.HareketSonucu().HareketinDegeri();
		
		return EkPuan;
		
	}
	/**
	 * @return Hareketlerin içerisindeki Kart sayısını döner
	 */
	public int AlinanKartSayisi(){

		// Counts cards over all moves, pisti or not.
		int KartSayisi = 0;

		for(THareket Hareket : Hareketler)
			KartSayisi += Hareket.Kartlar().size();

		return KartSayisi;

	}
	@Override
	public String toString(){
		
		String str = "";
		
		// ALINAN KART SAYISI
		str ="Alinan Kart : " + AlinanKartSayisi() + "\n";
		
		// PISTISIZ PUAN - TOPLAM PUAN
		// For example, 20 cards, 7 points without pistis and 17 in total give "Alinan Kart : 20\n7
		// - 17".
		str += Integer.toString(PuanPistisiz()) + " - " + Integer.toString(Puan());
		
		return str;
		
	}
}
