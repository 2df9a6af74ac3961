/*
 * Settings screen: on creation it copies the values held in the shared Uygulama.Ayarlar object
 * into the form widgets. The save button copies the widget values back into that object, writes
 * the object to Uygulama.oyunAyarDosyasi and closes the screen. The close button and the back key
 * finish without saving, so any edits are dropped. Every way out uses the same slide transition.
 */
package com.zenronia.pisti;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import androidx.fragment.app.FragmentActivity;

public class AktiviteAyarlar extends FragmentActivity {
    private EditText txtOyuncuAdi;
    private SeekBar seekOyunSeviyesi,seekBitisPuani,seekAnimasyonSuresi;
    private Spinner spinSuperPisti;
    private CheckBox checkValesizOyun,checkSes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ayarlar);

        //nesneleri eşitle
        txtOyuncuAdi=findViewById(R.id.txtOyuncuAdi);
        // Returning true consumes every Enter key event, so pressing Enter in the name field does
        // nothing.
        txtOyuncuAdi.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
            if(keyCode==KeyEvent.KEYCODE_ENTER)
                return true;
            else
                return false;
            }
        });
        seekOyunSeviyesi=findViewById(R.id.seekOyunSeviyesi);
        seekBitisPuani=findViewById(R.id.seekBitisPuani);
        seekAnimasyonSuresi=findViewById(R.id.seekAnimasyonSuresi);
        spinSuperPisti=findViewById(R.id.spinSuperPisti);
        checkValesizOyun=findViewById(R.id.checkValesiz);
        checkSes=findViewById(R.id.checkSes);
        Button tusKaydet=findViewById(R.id.tusKaydet);
        tusKaydet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving runs before finishing, so the file is written while the activity is still
                // alive.
                ayarlariKaydet();
                ekraniKapat();
            }
        });
        Button tusKapat=findViewById(R.id.tusKapat);
        tusKapat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ekraniKapat();
            }
        });

        // This must run after all the findViewById assignments above, because it writes straight
        // into those fields.
        ayarlariGoster();


    }

    @Override
    public void onBackPressed() {
        
        super.onBackPressed();
        overridePendingTransition(R.anim.bottom_slide_in,R.anim.top_slide_out);
    }

    private void ekraniKapat(){
        finish();
        overridePendingTransition(R.anim.bottom_slide_in,R.anim.top_slide_out);
    }
    private void ayarlariGoster(){
        txtOyuncuAdi.setText(Uygulama.Ayarlar.OyuncuAdi);
        seekOyunSeviyesi.setProgress(Uygulama.Ayarlar.OyunSeviyesi);
        seekBitisPuani.setProgress(Uygulama.Ayarlar.BitisPuani);

        // Maps the stored float duration to one of three slider positions: below 1 gives 0, above
        // 1 gives 2, and exactly 1 gives 1. For example 0.5 gives 0, 1.5 gives 2 and 1.25 also
        // gives 2.
        int animasyonDeger=0;
        if(Uygulama.Ayarlar.AnimasyonSuresi<1)
            animasyonDeger=0;
        else if(Uygulama.Ayarlar.AnimasyonSuresi>1)
            animasyonDeger=2;
        else
            animasyonDeger=1;

        seekAnimasyonSuresi.setProgress(animasyonDeger);
        spinSuperPisti.setSelection(Uygulama.Ayarlar.SuperPisti);
        checkValesizOyun.setChecked(Uygulama.Ayarlar.ValesizOyun);
        checkSes.setChecked(Uygulama.Ayarlar.SesAcik);
    }
    private void ayarlariKaydet(){
        Uygulama.Ayarlar.OyuncuAdi=txtOyuncuAdi.getEditableText().toString();
        // The shared object's Etiket is updated too, so it carries the new name without a reload.
        Uygulama.EvrenselKisilik.Etiket=Uygulama.Ayarlar.OyuncuAdi;
        int oyunSeviyesi=seekOyunSeviyesi.getProgress();
        // Level 0 is not allowed: slider position 0 is saved as 1.
        if(oyunSeviyesi<1) oyunSeviyesi=1;
        Uygulama.Ayarlar.OyunSeviyesi=oyunSeviyesi;
        Uygulama.Ayarlar.BitisPuani=seekBitisPuani.getProgress();

        // Reverses the mapping in ayarlariGoster: 0 gives 0.5, 2 gives 1.5, and 1 or any other
        // position gives 1.
        switch (seekAnimasyonSuresi.getProgress()){
            case 0:
                Uygulama.Ayarlar.AnimasyonSuresi=0.5f;
                break;
            case 1:
            default:
                Uygulama.Ayarlar.AnimasyonSuresi=1f;
                break;
            case 2:
                Uygulama.Ayarlar.AnimasyonSuresi=1.5f;
        }
        Uygulama.Ayarlar.SuperPisti=spinSuperPisti.getSelectedItemPosition();
        Uygulama.Ayarlar.ValesizOyun=checkValesizOyun.isChecked();
        Uygulama.Ayarlar.SesAcik=checkSes.isChecked();
        
        // Writes the in-memory object only after every field has been updated.
        Uygulama.objeyiYaz(this,Uygulama.oyunAyarDosyasi,Uygulama.Ayarlar);
    }
}
