/*
 * Image view showing one card: KartiCiz stores the card and its index, then a TKartUretici builds
 * a bitmap of the given width that becomes the image. Until a card is given it holds a Tanimsiz
 * card numbered 0 with index -1, and the two-argument KartiCiz redraws whatever card is stored.
 */
package com.zenronia.pisti.siniflar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class VKart extends ImageView {

	private	int index = -1;
	private TKart asilKart = new TKart(TKart.ERenk.Tanimsiz, 0);
	
	public VKart(Context context,AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
	}
	public VKart(Context context,AttributeSet attrs) {
		super(context, attrs);
	}
	public VKart(Context context) {
		super(context);		
	}
	
	public void KartiCiz(TKart kart,int Genislik, int KartIndex){
		asilKart = kart;
		
		KartiCiz(Genislik, KartIndex);
	}
	public void KartiCiz(int Genislik, int KartIndex){
		index = KartIndex;
		
		TKartUretici kartUretici = new TKartUretici(this.getContext());		
		this.setImageBitmap(kartUretici.KarttanUret(asilKart, Genislik));			
	}
	public int getKartIndex(){
		return index;
	}
	public TKart getKart(){
		return asilKart;
	}
	
}
