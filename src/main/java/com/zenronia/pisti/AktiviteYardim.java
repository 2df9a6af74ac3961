/*
 * Shows the game's help screen: a fixed list of rule and scoring rows is built once in onCreate
 * and handed to AdaptorOyunRaporu, with a close button and a back key that both finish with the
 * same slide animation. Header rows get a highlighted background drawable and detail rows get an
 * icon. Tapping the row tagged 7777 opens the settings screen. The static EtkinlikSatirinaGit
 * flag, when set before this screen resumes, makes it highlight and scroll to the last row once.
 */
package com.zenronia.pisti;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.zenronia.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.zenronia.pisti.siniflar.verierisimi.TSatirOyunSonucu;

import java.util.ArrayList;

public class AktiviteYardim extends Activity
{
    /**
     * Static so it can be set before this activity exists; onResume reads and clears it, so each
     * time it is set causes one jump.
     */
    public static boolean EtkinlikSatirinaGit = false;

    private ListView yardimListesi;
    private AdaptorOyunRaporu anaAdaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yardim);

        // Must be found before listeyiHazirla runs, since that method sets the adapter on this
        // list.
        yardimListesi = (ListView)findViewById(R.id.lstYardim);

        listeyiHazirla();

        Button anaKapatmaTusu = (Button)findViewById(R.id.tusYardimKapat);
        anaKapatmaTusu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ekraniKapat();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; the transition call then replaces the default exit
        // animation with the same slides ekraniKapat uses.
        super.onBackPressed();
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onCreate always runs listeyiHazirla before the first onResume, so the adapter normally
        // exists here; clearing the flag first means a later resume, such as returning from
        // settings, does not jump again.
        if (EtkinlikSatirinaGit)
        {
            EtkinlikSatirinaGit = false;
            if (anaAdaptor != null)
            {
                etkinlikAciklamasinaGit();
            }
        }
    }

    private void etkinlikAciklamasinaGit()
    {
        // The target is the last row: with the sixteen rows built in listeyiHazirla the index is
        // 15, while an empty adapter gives -1 and nothing happens.
        int indis = anaAdaptor.getCount() - 1;
        if (indis > -1)
        {
            anaAdaptor.SeciliIndex = indis;
            // SeciliIndex only shows once rows are rebound, so visible views are redrawn before
            // scrolling; setSelectionFromTop with offset 0 puts the row at the list's top edge.
            yardimListesi.invalidateViews();
            yardimListesi.setSelectionFromTop(indis,0);
        }
    }

    private void listeyiHazirla()
    {
        ArrayList<TSatirOyunSonucu> verilerim = new ArrayList<>();
        // Rows appear in insertion order, so moving an add changes both where a row shows and
        // which row is last.
        TSatirOyunSonucu kural0 = new TSatirOyunSonucu(getString(R.string.lbl_kurallar),null);
        kural0.arkaPlan = R.drawable.gra_sonuc_item_hover;
        verilerim.add(kural0);
        TSatirOyunSonucu kural1 = new TSatirOyunSonucu(null,getString(R.string.lbl_kurallar_kartalma));
        kural1.simge = R.mipmap.kural_01;
        verilerim.add(kural1);
        TSatirOyunSonucu kural2 = new TSatirOyunSonucu(null,getString(R.string.lbl_kurallar_valeilealma));
        kural2.simge = R.mipmap.kural_02;
        verilerim.add(kural2);
        TSatirOyunSonucu kural3 = new TSatirOyunSonucu(null,getString(R.string.lbl_kurallar_pistiyapma));
        kural3.simge = R.mipmap.kural_03;
        verilerim.add(kural3);
        TSatirOyunSonucu kural4 = new TSatirOyunSonucu(getString(R.string.lbl_puanlama),getString(R.string.lbl_puanlama_aciklama));
        kural4.arkaPlan = R.drawable.gra_sonuc_item_hover;
        verilerim.add(kural4);
        TSatirOyunSonucu kural5 = new TSatirOyunSonucu(null,getString(R.string.lbl_puanlama_aslar_aciklama));
        kural5.simge = R.mipmap.puan_as;
        verilerim.add(kural5);
        TSatirOyunSonucu kural6 = new TSatirOyunSonucu(null,getString(R.string.lbl_puanlama_valeler_aciklama));
        kural6.simge = R.mipmap.puan_vale;
        verilerim.add(kural6);
        TSatirOyunSonucu kural7 = new TSatirOyunSonucu(null,getString(R.string.lbl_puanlama_guzel2_aciklama));
        kural7.simge = R.mipmap.puan_guzeliki;
        verilerim.add(kural7);
        TSatirOyunSonucu kural8 = new TSatirOyunSonucu(null,getString(R.string.lbl_puanlama_guzel10_aciklama));
        kural8.simge = R.mipmap.puan_guzelon;
        verilerim.add(kural8);
        TSatirOyunSonucu kural9 = new TSatirOyunSonucu(getString(R.string.lbl_puanlama_cokkartalan),getString(R.string.lbl_puanlama_cokkartalan_aciklama));
        kural9.simge = R.mipmap.kural_baslik;
        verilerim.add(kural9);
        TSatirOyunSonucu kural10 = new TSatirOyunSonucu(getString(R.string.lbl_puanlama_esitlik),getString(R.string.lbl_puanlama_esitlik_aciklama));
        kural10.simge = R.mipmap.kural_baslik;
        verilerim.add(kural10);
        TSatirOyunSonucu kural11 = new TSatirOyunSonucu(getString(R.string.lbl_puanlama_ek),getString(R.string.lbl_puanlama_ek_aciklama));
        kural11.arkaPlan = R.drawable.gra_sonuc_item_hover;
        verilerim.add(kural11);
        TSatirOyunSonucu kural12pti = new TSatirOyunSonucu(getString(R.string.lbl_puanlama_ek_pisti),getString(R.string.lbl_puanlama_ek_pisti_aciklama));
        kural12pti.simge = R.mipmap.kural_03;
        verilerim.add(kural12pti);
        TSatirOyunSonucu kural13vp = new TSatirOyunSonucu(getString(R.string.lbl_puanlama_ek_valepisti),getString(R.string.lbl_puanlama_ek_valepisti_aciklama));
        kural13vp.simge = R.mipmap.puan_ek_pisti_vale;
        verilerim.add(kural13vp);
        TSatirOyunSonucu kural14suppti = new TSatirOyunSonucu(getString(R.string.lbl_puanlama_ek_superpisti),getString(R.string.lbl_puanlama_ek_superpisti_aciklama));
        // The click listener below acts only on rows carrying this id.
        kural14suppti.id = 7777;
        verilerim.add(kural14suppti);
        // Etkinlik satiri en son satirdir; EtkinlikSatirinaGit bu satira gider.
        verilerim.add(new TSatirOyunSonucu(getString(R.string.lbl_puanlama_etkinlik),getString(R.string.lbl_puanlama_etkinlik_aciklama)));
        anaAdaptor = new AdaptorOyunRaporu(this, R.layout.satir_oyun_sonucu, verilerim);
        anaAdaptor.setDinleyici(new AdaptorOyunRaporu.ISecilmeIslemleri() {
            @Override
            public void RaporSecildi(AdaptorOyunRaporu rapor, TSatirOyunSonucu satir, int index) {
                // Rows are matched by id rather than position, so reordering the list keeps this
                // action on the same row.
                if (satir.id == 7777)
                {
                    ayarAktivitesiniAc();
                }
            }

            @Override
            public void RaporInfoSecildi(AdaptorOyunRaporu rapor, TSatirOyunSonucu satir, int index) {

            }
        });
        yardimListesi.setAdapter(anaAdaptor);
    }

    private void ayarAktivitesiniAc()
    {
        Intent aktivite = new Intent(AktiviteYardim.this, AktiviteAyarlar.class);
        startActivity(aktivite);
        // Settings slides in vertically, unlike the horizontal slides used when leaving this
        // screen.
        overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
    }

    private void ekraniKapat()
    {
        finish();
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }
}
