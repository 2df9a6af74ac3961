/*
 * Collects TPuan entries in the order PuanEkle adds them; Puanlar returns the field itself, so
 * callers change those scores in place.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;
import java.util.ArrayList;

public class TSeansSonucu implements Serializable{
	private static final long serialVersionUID = 1L;
	
	private ArrayList<TPuan> Puanlar = new ArrayList<TPuan>();
	
	public TSeansSonucu(){
		
	}
	
	public ArrayList<TPuan> Puanlar(){
		
		return Puanlar;
		
	}
	public void PuanEkle(TPuan PuanEklecek){

		Puanlar.add(PuanEklecek);
		
	}
}
