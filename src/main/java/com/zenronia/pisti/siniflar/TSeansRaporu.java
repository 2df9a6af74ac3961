package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TSeansRaporu implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private int Seans = 0;
	private ArrayList<TPuanTablosu> SeansTablosu = new ArrayList<TPuanTablosu>();
	
	/**
	 * Only the table references are copied, so moves added to them later still count.
	 */
	public TSeansRaporu(int SeansNo_,ArrayList<TPuanTablosu> PuanTablosu_Liste){
		
		Seans = SeansNo_;
		
		for(TPuanTablosu Puan_ : PuanTablosu_Liste){
			SeansTablosu.add(Puan_);
		}
		
	}
	public int Seans(){
		
		return Seans;
		
	} 
	/**
	 * Builds new TPuan objects on each call, so the bonus is never added twice.
	 */
	public TSeansSonucu SeansSonucu(int IlkOyuncuIndexi){
		
		TSeansSonucu SeansSonucu_ = new TSeansSonucu();
		
		for(TPuanTablosu Tablo : SeansTablosu)
			SeansSonucu_.PuanEkle(new TPuan(Tablo.Oyuncu(), Tablo.Puan(), Tablo.AlinanKartSayisi()));
		
		cokAlanaPuanEkle(SeansSonucu_, IlkOyuncuIndexi);
		
		return SeansSonucu_;
		
	}
	private void cokAlanaPuanEkle(TSeansSonucu SeansSonucu, int IlkOyuncuIndexi){
		
		// The strict > keeps the first player in a tie. IlkOyuncuIndexi takes the bonus if
		// tied for the most, and must be a valid index.
		int MaksimumKart = -1, OyuncuNo = -1;
		for(int i = 0;i < SeansSonucu.Puanlar().size(); i++){
			
			if(SeansSonucu.Puanlar().get(i).AlinanKart() > MaksimumKart){
				
				OyuncuNo = i;
				MaksimumKart = SeansSonucu.Puanlar().get(i).AlinanKart();  
				
			}
			
		}
		
		// Verilen oyuncu da en çok kartı aldıysa puan ona eklenir
		if(MaksimumKart == SeansSonucu.Puanlar().get(IlkOyuncuIndexi).AlinanKart())
			OyuncuNo = IlkOyuncuIndexi;

		if(OyuncuNo > -1)
			SeansSonucu.Puanlar().get(OyuncuNo).EkPuan(TPisti.CokAlanDegeri);
		
	}
}
