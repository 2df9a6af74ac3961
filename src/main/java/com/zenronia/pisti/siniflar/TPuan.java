/*
 * Holds one player's score and taken-card count, seeded by the constructor and raised by EkPuan
 * and AlinanKartEkle.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;

/**
 * Tek bir seansta, tek bir oyuncunun puanı
 */
public class TPuan implements Serializable {
	private static final long serialVersionUID = 1L;
	private TOyuncu Oyuncu = null;
	private int Puan = 0;
	private int AlinaKart = 0;
	
	public TPuan(TOyuncu Oyuncu_, int Puan_, int AlinaKart_){
		
		Oyuncu = Oyuncu_;
		Puan = Puan_;
		AlinaKart = AlinaKart_;
		
	}
	
	public TOyuncu Oyuncu(){
		
		return Oyuncu;
		
	}
	public int Puan(){
		
		return Puan;
		
	}
	public int AlinanKart(){
		
		return AlinaKart;
		
	}
	public void EkPuan(int EklenecekPuan){
		
		Puan += EklenecekPuan;
		
	}
	public void AlinanKartEkle(int EklenecekKart){
		
		AlinaKart += EklenecekKart;
		
	}

	@Override
	public String toString(){
		
		// Reads the player's name, so a null Oyuncu makes this throw NullPointerException.
		return Oyuncu.getOyuncuAdi() + " : " + Integer.toString(Puan);
		
	}
}
