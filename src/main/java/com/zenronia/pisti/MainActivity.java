/*
 * Runs the main menu: at creation it loads saved settings and duel history from serialized files
 * and old statistics from a database, sets the player label, wires the play, duel and Facebook
 * share buttons, and may replace the default player name with the Facebook first name. Each resume
 * relabels the play button by whether a saved game file exists, recomputes local totals from both
 * databases and redraws the six score labels. Much of this state lives in static fields of
 * Uygulama and of this class, shared with other screens. A pending invite flag makes resume open
 * the lobby.
 */
package com.zenronia.pisti;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import com.facebook.AccessToken;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareButton;
import com.zenronia.pisti.siniflar.firebase.FirebaseAraclar;
import com.zenronia.pisti.siniflar.firebase.TDuelloGecmisi;
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;
import com.zenronia.pisti.siniflar.verierisimi.DbPisti;
import com.zenronia.pisti.siniflar.verierisimi.TAyarlar;
import com.zenronia.pisti.siniflar.verierisimi.TEskiIstatistik;
import com.zenronia.pisti.siniflar.verierisimi.VtPisti;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity {
    /**
     * Totals from the older DbPisti store; starts empty, is replaced only when that store returns
     * a record, and is added to the VtPisti counts on every resume.
     */
    public static TEskiIstatistik EskiSkorlar = new TEskiIstatistik();
    /**
     * Checked and cleared in onResume, so one invite opens the lobby at most once.
     */
    public static boolean DavetPushuVarMi = false;
    /**
     * Set when the lobby is opened for an invite; nothing in this class clears it, so while it
     * stays true later invites do not open the lobby automatically.
     */
    public static boolean DuelloAktivitesiHicAcildiMi = false;

    private TextView lblGalibiyetDuello;
    private TextView lblBeraberlikDuello;
    private TextView lblMaglubiyetDuello;
    private TextView lblGalibiyetLokal;
    private TextView lblBeraberlikLokal;
    private TextView lblMaglubiyetLokal;

    private Button tusOyna;
    private Button tusDuello;

    private ShareButton fbPaylas;

    private Long toplamOyun = 0L;
    private Long toplamGalibiyet = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Settings must be read first because it sets the player label the check below compares;
        // kontrolleriAyarla must run before onResume uses tusOyna.
        ayarlariOku();
        kontrolleriAyarla();
        if (FacebookSdk.isInitialized()) {
            AccessToken fbToken = AccessToken.getCurrentAccessToken();
            if (fbToken != null) {
                // Adds the Facebook user id to the shared identity next to the Android ID
                // registered in Uygulama.onCreate.
                Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, fbToken.getUserId());
            }
        }
        // Facebook is only asked for a name while the player still has the default label, so a
        // name the player chose is kept.
        if (Uygulama.EvrenselKisilik.Etiket.equalsIgnoreCase(getString(R.string.lbl_human))) {
            faceKontrol();
        }
        izinleriAyarla();
    }

    private void izinleriAyarla() {
        String[] mPermission = {Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE};
        ActivityCompat.requestPermissions(MainActivity.this, mPermission, 100);
    }

    private void kontrolleriAyarla() {
        fbPaylas = findViewById(R.id.tusfbPaylas);
        fbPaylas.setShareContent(facebooktaPaylas());

        tusOyna = (Button) findViewById(R.id.tus_oyna);
        tusOyna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                oyunAktivitesiniAc(MainActivity.this, true);
            }
        });

        tusDuello = (Button) findViewById(R.id.tus_duello);
        tusDuello.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lobiyiAc();
            }
        });

        //Sonuç göstergeleri
        lblGalibiyetLokal = findViewById(R.id.lbl_lokal_galibiyet);
        lblMaglubiyetLokal = findViewById(R.id.lbl_lokal_maglubiyet);
        lblBeraberlikLokal = findViewById(R.id.lbl_lokal_beraberlik);
        lblGalibiyetDuello = findViewById(R.id.lbl_duello_galibiyet);
        lblMaglubiyetDuello = findViewById(R.id.lbl_duello_maglubiyet);
        lblBeraberlikDuello = findViewById(R.id.lbl_duello_beraberlik);

    }

    private ShareLinkContent facebooktaPaylas() {
        return new ShareLinkContent.Builder()
                .setContentUrl(Uri.parse("https://play.google.com/store/apps/details?id=com.zenronia.pisti"))
                .build();
    }

    private void ayarlariOku() {
        Object oyunAyarlari = Uygulama.objeyiOku(this, Uygulama.oyunAyarDosyasi);
        // A missing or unreadable file makes objeyiOku return null, leaving the default objects in
        // place.
        if (oyunAyarlari != null) {
            Uygulama.Ayarlar = (TAyarlar) oyunAyarlari;
        }
        Object duelloGecmisi = Uygulama.objeyiOku(this, Uygulama.oyunDuelloGecmisiDosyasi);
        if (duelloGecmisi != null) {
            Uygulama.DuelloGecmisi = (TDuelloGecmisi) duelloGecmisi;
        }
        // Fallback default name; faceKontrol treats this exact label, ignoring case, as a name not
        // yet set.
        if (Uygulama.Ayarlar.OyuncuAdi == null) {
            Uygulama.Ayarlar.OyuncuAdi = getString(R.string.lbl_human);
        }
        Uygulama.EvrenselKisilik.Etiket = Uygulama.Ayarlar.OyuncuAdi;
        FirebaseAraclar firebaseAraclari = new FirebaseAraclar("");
        firebaseAraclari.ServerZamaniniAl(null);
        eskiIstatistikleriOku();
    }

    private void oyunSayilariniVeritabanindanOku() {
        VtPisti veritabani = new VtPisti(this);
        veritabani.Ac();
        // Local totals add the legacy figures to the current database: 20 old games with 12 wins
        // plus 5 new games with 3 wins give 25 and 15.
        toplamOyun = EskiSkorlar.getToplamOyun() + veritabani.ToplamOyunSayisi();
        toplamGalibiyet = EskiSkorlar.getGalibiyet() + veritabani.ToplamGalibiyetSayisi();
        veritabani.Kapat();
    }

    private void eskiIstatistikleriOku() {
        DbPisti veritabani = new DbPisti(this);
        veritabani.Ac();
        TEskiIstatistik eskiIstatistik = veritabani.BulIstatistik();
        veritabani.Kapat();
        // A null result keeps whatever EskiSkorlar already holds, by default an empty
        // TEskiIstatistik.
        if (eskiIstatistik != null) {
            EskiSkorlar = eskiIstatistik;
        }
    }

    private void skorlariGoster() {
        lblGalibiyetLokal.setText(String.format(Locale.getDefault(), "%d", toplamGalibiyet));
        // Losses are derived as games minus wins; with 25 games and 15 wins this shows 10.
        lblMaglubiyetLokal.setText(String.format(Locale.getDefault(), "%d", (toplamOyun - toplamGalibiyet)));
        lblBeraberlikLokal.setText(String.format(Locale.getDefault(), "%d", 0));
        lblGalibiyetDuello.setText(String.format(Locale.getDefault(), "%d", Uygulama.DuelloGecmisi.Galibiyet));
        lblMaglubiyetDuello.setText(String.format(Locale.getDefault(), "%d", Uygulama.DuelloGecmisi.Maglubiyet()));
        lblBeraberlikDuello.setText(String.format(Locale.getDefault(), "%d", Uygulama.DuelloGecmisi.Beraberlik));
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the file's existence is checked, not its contents; when it is present the button
        // shows the continue label.
        if (Uygulama.objeOradami(this, Uygulama.oyunKayitDosyasi)) {
            tusOyna.setText(getString(R.string.lbl_oyun_devam));
        } else {
            tusOyna.setText(getString(R.string.lbl_oyun_yeni));
        }
        // Recomputed on every resume so results recorded by other screens show when returning
        // here.
        oyunSayilariniVeritabanindanOku();
        skorlariGoster();
        if (DavetPushuVarMi) {
            DavetPushuVarMi = false;
            // The pending flag is already cleared here even when the lobby is not opened.
            if (!DuelloAktivitesiHicAcildiMi) {
                duelloAktivitesiniAc();
            }
        }
    }

    private void duelloAktivitesiniAc() {
        DuelloAktivitesiHicAcildiMi = true;
        Intent aktivite = new Intent(MainActivity.this, AktiviteLobi.class);
        // LokalMi false marks this start as not local; the plain duel button in lobiyiAc passes no
        // such extra.
        aktivite.putExtra("LokalMi", false);
        startActivity(aktivite);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    private void faceKontrol() {
        if (FacebookSdk.isInitialized()) {
            AccessToken fbToken = AccessToken.getCurrentAccessToken();
            if (fbToken != null) {
                GraphRequest requestFb = GraphRequest.newMeRequest(fbToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A failed request (offline, say) gives no object; the name then stays
                        // unchanged.
                        if (object == null) {
                            return;
                        }
                        try {
                            String name = object.getString("name");
                            // Checked again inside the callback because the request is
                            // asynchronous and the name may have changed in the meantime.
                            if (Uygulama.EvrenselKisilik.Etiket.equalsIgnoreCase(getString(R.string.lbl_human))) {
                                // Only the first word is kept, so "First Last" becomes "First"; a
                                // name made only of spaces splits into an empty array and is
                                // skipped.
                                String[] dizi = name.split(" ");
                                if (dizi.length > 0) {
                                    Uygulama.EvrenselKisilik.Etiket = dizi[0];
                                    Uygulama.Ayarlar.OyuncuAdi = Uygulama.EvrenselKisilik.Etiket;
                                }

                            }
                        } catch (JSONException e) {
                        }
                    }
                });

                Bundle parameters = new Bundle();
                // Several fields are requested but the callback reads only name; a response
                // without it throws JSONException, which is swallowed, leaving the label
                // unchanged.
                parameters.putString("fields", "id,name,email,gender,birthday");
                requestFb.setParameters(parameters);
                // Returns at once; the callback above runs when the response arrives.
                requestFb.executeAsync();
            }
        }
    }

    private void lobiyiAc() {
        Intent aktivite = new Intent(MainActivity.this, AktiviteLobi.class);
        startActivity(aktivite);
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    private void oyunAktivitesiniAc(Activity aktivite, boolean lokal) {
        Intent oyunAktivitesi = new Intent(aktivite, AktiviteOyunEkrani.class);
        // The play button always passes true here, marking a local game.
        oyunAktivitesi.putExtra("LokalMi", lokal);
        startActivity(oyunAktivitesi);
        aktivite.overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

    }
}
