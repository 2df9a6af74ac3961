/*
 * Carries a score with its reason, reference id, count and optional label; the constructor sets
 * only score and reference id, leaving Neden Tanimsiz, Adet 1 and Etiket null.
 */
package com.zenronia.pisti.siniflar;

import java.io.Serializable;

public class TPuanAktivite implements Serializable{
	private static final long serialVersionUID = 1L;
	
	
	public EAktivitePuanTuru Neden = EAktivitePuanTuru.Tanimsiz;
	public int ReferansId = 0,Adet = 1;
	public String Etiket = null;
	public int Puan = 0;
	
	/**
	 * @param Puan_ Hesaplanacak puan
	 * @param ReferansId_ Ekstra bilgi göndermeye yarar.
	 */
	public TPuanAktivite(int Puan_, int ReferansId_){
		
		
		Puan = Puan_;
		ReferansId = ReferansId_;
		
		
	}
	
	@Override
    public String toString(){

        // With a label the text reads "Etiket : 10 puan", otherwise "10 puan".
        String str = Integer.toString(Puan) + " puan";

        if(Etiket != null){
            str = Etiket + " : " + str;
        }

        return str;
    }
	
	public enum EAktivitePuanTuru{
		Tanimsiz,
		Galibiyet,
		Maglubiyet,
		SuperPisti,
		Basari,
		Olay
	}
}
