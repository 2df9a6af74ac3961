/*
 * Looks up the hosting activity's widgets by resource id once, in the constructor, and exposes
 * them as public fields so other classes can use them without calling findViewById again. The
 * waiting and countdown bars, the game-over, closed-card, paused, task and both duel panels, and
 * the login, task and score buttons are all set GONE at construction. The duel status button is
 * also disabled. Every other view keeps the visibility its layout gives it. The activity's content
 * view must already hold these ids, since findViewById returns null for an id it cannot find and
 * the first setVisibility on such a field throws NullPointerException.
 */
package com.zenronia.pisti.siniflar;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenronia.pisti.R;

import java.util.ArrayList;

public class SOyunViewleri {

    // üst panel
    public ProgressBar Bekleyin;
    /**
     * Not hidden in viewleriOlustur, unlike the two progress bars around it, so it appears as the
     * layout declares.
     */
    public ImageButton TusDuraklat;

    // geri sayım çubuğu
    public ProgressBar ProGeriSay;

    // bu değişkenlere grafik nesneler atanacak
    public RelativeLayout OyunPaneli;


    // kapalı kartların listelendiği panel
    public RelativeLayout PanelKapaliKartlar;
    /**
     * Looked up with no visibility change, unlike PanelKapaliKartlar just above it, which starts
     * GONE.
     */
    public LinearLayout PanelKapaliListe;
    /**
     * Bound to the id tusGizliKartlariKapat, so searching the layout for the field name will not
     * find it.
     */
    public Button TusListeKapat;
    // kartların atıldığı alan
    public RelativeLayout AtisPaneli;

    // oyunu burda bitiriyoruz
    public RelativeLayout OyunSonuPaneli;
    /**
     * No adapter is attached here, so the list shows nothing until one is set.
     */
    public ListView ListOyunRaporu;
    public Button TusRovans; // yaz kırk kış kırk dedirtme
    public Button TusRovansOynama;  //oyunu bırakma

    // destede kalan kartları gösteren buttonlar
    public ArrayList<ImageButton> DestedeKalanlar;
    /**
     * Kept at its layout visibility; no call here hides it.
     */
    public LinearLayout PanelMakineKartlari;

    public RelativeLayout PanelOyunDurakladi;
    public Button TusSecenekleriGizle;
    public Button TusAyarlar;
    public Button TusYardim;
    /**
     * Bound to lstOyunDurumu with no adapter set, like ListOyunRaporu.
     */
    public ListView ListOyunDurumu;


    /**
     * The human-side name, score, progress bar and dealer icon are only bound here; no text,
     * progress or visibility is set for any of them.
     */
    public TextView InsanAd;
    public ProgressBar InsanProgress;
    public ImageView simgeInsanDagitan;
    public TextView InsanPuan;

    /**
     * These mirror the human-side four fields with the Makine ids and are likewise left untouched
     * after lookup.
     */
    public TextView MakineAd;
    public ProgressBar MakineProgress;
    public ImageView simgeMakineDagitan;
    public TextView MakinePuan;

    /**
     * The panel itself stays visible, while the three image buttons below it start GONE.
     */
    public RelativeLayout PanelLogin;
    public ImageButton tusLogin;
    public ImageButton tusGorevler;
    public ImageButton tusSkorlar;

    public RelativeLayout panelGorevler;
    public ListView ListTamamlananGorevler;
    public Button TusGorevleriGizle;


    public RelativeLayout PanelDuelloBaslat;    // duello başlama paneli, başta görünmez
    public Button TusDuelloDurum;               // duello durumu, başta görünmez ve enabled = false
    public Button TusDuello;                    // duello'ya gir
    public Button TusDuelloKapat;               // duelloyu kapat (iptal et)

    public RelativeLayout PanelDuelloBitti;    // duello bitiminde gösterilecek panel
    public Button TusDuellodanCik;              // duellodan cik
    public TextView LblDuelloKazanan;
    public TextView LblDuelloGalibiyet;
    public TextView LblDuelloMaglubiyet;
    public TextView LblDuelloBeraberlik;


    // içsel kullanım için alanlar
    private Activity anaAktivite;

    /**
     * The activity must already have its content view set, because every field is resolved during
     * this call.
     */
    public SOyunViewleri(Activity aktivite) {
        this.anaAktivite = aktivite;

        // The lookups run only once, so if the activity later replaces its content view, these
        // fields still point at the old view objects.
        viewleriOlustur();

    }

    // view değişkenleri işaretlenecek
    private void viewleriOlustur() {

        // Each lookup is cast to a widget type, so an id that the layout binds to a different view
        // class throws ClassCastException here during construction.
        Bekleyin = (ProgressBar)anaAktivite.findViewById(R.id.proBekle);
        Bekleyin.setVisibility(View.GONE); //başta görünmesin.

        ProGeriSay = (ProgressBar)anaAktivite.findViewById(R.id.proGeriSay);
        ProGeriSay.setVisibility(View.GONE);

        TusDuraklat = (ImageButton)anaAktivite.findViewById(R.id.tusOyunuDuraklat);

        OyunPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyunAlani);
        AtisPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelAtilmaAlani);

        OyunSonuPaneli = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyunSonu);
        OyunSonuPaneli.setVisibility(View.GONE);

        PanelMakineKartlari = (LinearLayout)anaAktivite.findViewById(R.id.panelMakineKartlari);
        PanelKapaliKartlar = (RelativeLayout)anaAktivite.findViewById(R.id.panelKapaliKartlar);
        PanelKapaliKartlar.setVisibility(View.GONE); // bunu başta görünmez kuralım.
        PanelKapaliListe = (LinearLayout)anaAktivite.findViewById(R.id.panelKapaliListe);
        TusListeKapat =(Button)anaAktivite.findViewById(R.id.tusGizliKartlariKapat);

        ListOyunRaporu = (ListView)anaAktivite.findViewById(R.id.lstOyunSonu);

        TusRovans = (Button)anaAktivite.findViewById(R.id.tusRovans);
        TusRovansOynama = (Button)anaAktivite.findViewById(R.id.tusRovansOynama);

        PanelOyunDurakladi = (RelativeLayout)anaAktivite.findViewById(R.id.panelOyunDurakladi);
        PanelOyunDurakladi.setVisibility(View.GONE);
        TusSecenekleriGizle = (Button)anaAktivite.findViewById(R.id.tusSecenekleriKapat);
        TusAyarlar = (Button)anaAktivite.findViewById(R.id.tus_secenek_ayarlar);
        TusYardim = (Button)anaAktivite.findViewById(R.id.tus_secenek_yardim);

        ListOyunDurumu = (ListView)anaAktivite.findViewById(R.id.lstOyunDurumu);


        InsanAd = (TextView)anaAktivite.findViewById(R.id.lblInsanAd);
        InsanPuan = (TextView)anaAktivite.findViewById(R.id.lblInsanPuan);
        InsanProgress = (ProgressBar)anaAktivite.findViewById(R.id.progressInsan);
        simgeInsanDagitan = (ImageView)anaAktivite.findViewById(R.id.simgeInsanDagitan);

        MakineAd = (TextView)anaAktivite.findViewById(R.id.lblMakineAd);
        MakinePuan = (TextView)anaAktivite.findViewById(R.id.lblMakinePuan);
        MakineProgress = (ProgressBar)anaAktivite.findViewById(R.id.progressMakine);
        simgeMakineDagitan = (ImageView)anaAktivite.findViewById(R.id.simgeMakineDagitan);

        PanelLogin = (RelativeLayout)anaAktivite.findViewById(R.id.panelLogin);
        tusLogin = (ImageButton)anaAktivite.findViewById(R.id.tusLogin);
        tusLogin.setVisibility(View.GONE); // başta görünmesin
        tusGorevler = (ImageButton)anaAktivite.findViewById(R.id.tusGorevleriGoster);
        tusGorevler.setVisibility(View.GONE);
        tusSkorlar = (ImageButton)anaAktivite.findViewById(R.id.tusSkorlariGoster);
        tusSkorlar.setVisibility(View.GONE);

        panelGorevler = (RelativeLayout)anaAktivite.findViewById(R.id.panelGorevler);
        panelGorevler.setVisibility(View.GONE);
        ListTamamlananGorevler = (ListView)anaAktivite.findViewById(R.id.lstTamamlananGorev);
        TusGorevleriGizle = (Button)anaAktivite.findViewById(R.id.tusGorevleriGizle);

        // Five buttons are stored in a fixed order: index 0 is kalan8 and index 4 is kalan40. Any
        // code that indexes this list depends on that order being kept.
        DestedeKalanlar = new ArrayList<ImageButton>();
        DestedeKalanlar.add((ImageButton)anaAktivite.findViewById(R.id.kalan8));
        DestedeKalanlar.add((ImageButton)anaAktivite.findViewById(R.id.kalan16));
        DestedeKalanlar.add((ImageButton)anaAktivite.findViewById(R.id.kalan24));
        DestedeKalanlar.add((ImageButton)anaAktivite.findViewById(R.id.kalan32));
        DestedeKalanlar.add((ImageButton)anaAktivite.findViewById(R.id.kalan40));

        PanelDuelloBaslat = (RelativeLayout)anaAktivite.findViewById(R.id.panelDuelloBaslat);
        PanelDuelloBaslat.setVisibility(View.GONE);

        TusDuelloDurum = (Button)anaAktivite.findViewById(R.id.tusDuelloDurum);
        TusDuelloDurum.setVisibility(View.GONE);
        // The button is disabled as well as hidden, so setting it visible alone leaves it
        // unclickable until setEnabled(true) is also called.
        TusDuelloDurum.setEnabled(false);

        TusDuello = (Button)anaAktivite.findViewById(R.id.tusDuello);
        TusDuelloKapat = (Button)anaAktivite.findViewById(R.id.tusDuelloKapat);

        PanelDuelloBitti = (RelativeLayout)anaAktivite.findViewById(R.id.panelDuelloBitti);
        PanelDuelloBitti.setVisibility(View.GONE);
        // The field is bound to the id tusDuelloKapatBitti, not to an id matching its own name.
        TusDuellodanCik = (Button)anaAktivite.findViewById(R.id.tusDuelloKapatBitti);

        // The four duel result labels are only bound here; no text is set on them.
        LblDuelloKazanan = (TextView)anaAktivite.findViewById(R.id.lbl_duello_kazanan);
        LblDuelloGalibiyet = (TextView)anaAktivite.findViewById(R.id.lbl_duello_galibiyet);
        LblDuelloMaglubiyet = (TextView)anaAktivite.findViewById(R.id.lbl_duello_maglubiyet);
        LblDuelloBeraberlik = (TextView)anaAktivite.findViewById(R.id.lbl_duello_beraberlik);

    }

}
