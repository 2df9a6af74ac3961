/*
 * Hosts one pişti game inside VMasa and picks its kind from the LokalMi extra. A local game
 * resumes from the save file, or starts a new human-versus-machine game if there is no usable
 * save. A network game is started with the three table extras the lobby provides. VMasa reports
 * events back through IMasaOlaylari: form requests, closing, rematch after the result, and waiting
 * for a remote move. onPause keeps the save file in step with a local game's state, and onDestroy
 * releases the sound library.
 */
package com.zenronia.pisti;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;

import androidx.appcompat.app.AppCompatActivity;

import com.zenronia.pisti.siniflar.IEkranMasasi;
import com.zenronia.pisti.siniflar.IMasaOlaylari;
import com.zenronia.pisti.siniflar.SOyunViewleri;
import com.zenronia.pisti.siniflar.TOyun;
import com.zenronia.pisti.siniflar.TOyunYonetici;
import com.zenronia.pisti.siniflar.TOyuncu;
import com.zenronia.pisti.siniflar.TOyuncuI;
import com.zenronia.pisti.siniflar.VMasa;
import com.zenronia.pisti.siniflar.verierisimi.TIstatistik;

import java.util.ArrayList;

/**
 * Game screen. A local game (LokalMi true) is played against the machine and kept in
 * yonetici.ser while it is unfinished; a duel (LokalMi false) is played through VMasa's network
 * mode with the lobby's table extras.
 */
public class AktiviteOyunEkrani extends AppCompatActivity implements IMasaOlaylari {
    /**
     * Defaults to true and is overwritten in onCreate, so a missing extra also means a local game.
     * It is read again in onPause and onBackPressed.
     */
    private boolean lokalMi = true;
    private VMasa masa;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oyun_ekrani);

        Intent gelen = getIntent();
        lokalMi = gelen.getBooleanExtra("LokalMi", true);

        DisplayMetrics ekran = getResources().getDisplayMetrics();
        // The screen size in pixels is passed to VMasa. The event receiver and statistics are set
        // before any game start below.
        masa = new VMasa(this, new SOyunViewleri(this), ekran.widthPixels, ekran.heightPixels);
        masa.setMasaOlaylari(this);
        masa.setIstatistik(TIstatistik.VeritabanindanOku(this));

        if (lokalMi) {
            Object kayit = Uygulama.objeyiOku(this, Uygulama.oyunKayitDosyasi);
            // A new game starts if there is no save, or if KayittakiOyunuBaslat returns false. The
            // stored object is cast directly, matching the TOyunYonetici that onPause writes.
            if (kayit == null || !masa.KayittakiOyunuBaslat((TOyunYonetici) kayit)) {
                yeniOyunBaslat();
            }
        } else {
            masa.AgdaOyunBaslat(gelen.getStringExtra("KaynakLobi"), gelen.getStringExtra("MasaId"), gelen.getStringExtra("MasaSifre"));
        }
    }

    private void yeniOyunBaslat() {
        ArrayList<TOyuncu> oyuncular = new ArrayList<>();
        // The human, named from settings, is added first and the machine second. The IlkOyuncu
        // setting decides who starts.
        oyuncular.add(new TOyuncu(Uygulama.Ayarlar.OyuncuAdi, TOyuncuI.EOyuncuTuru.Insan, ""));
        oyuncular.add(new TOyuncu(getString(R.string.lbl_makine), TOyuncuI.EOyuncuTuru.Makine, ""));
        masa.YeniOyunBaslat(oyuncular, Uygulama.Ayarlar.IlkOyuncu);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A local game is kept while it is unfinished, so the home screen offers to continue it.
        TOyunYonetici yonetici = masa.getOyunYonetici();
        // Network games are never saved, and a null yonetici (no game yet) leaves the file as it
        // is.
        if (lokalMi && yonetici != null) {
            if (yonetici.getOyunBittiMi()) {
                // Deleting the save for a finished game makes the home screen offer a new game
                // instead of continuing; AnaEkranTest checks that button label.
                Uygulama.objeyiSil(this, Uygulama.oyunKayitDosyasi);
            } else {
                Uygulama.objeyiYaz(this, Uygulama.oyunKayitDosyasi, yonetici);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        masa.SesKutuphanesiniBirak();
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless VMasa allows it. A duel is not closed here: DuellodanCik, as
        // DuelloTest shows, records a withdrawal and shows the loss panel.
        if (masa.GeriyeBasildiIslemYapayimMi()) {
            if (lokalMi) {
                ekraniKapat();
            } else {
                masa.DuellodanCik();
            }
        }
    }

    private void ekraniKapat() {
        finish();
        // The transition is set right after finish so the closing uses the slide animations.
        overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
    }

    @Override
    public void buFormuGoster(int formNo) {
        // Form numbers: 1000 opens settings, 2000 opens help, 8 shows the game log in a dialog,
        // and anything else is ignored. Case 8 reads the log from getOyunYonetici without a null
        // check.
        switch (formNo) {
            case 1000:
                startActivity(new Intent(this, AktiviteAyarlar.class));
                overridePendingTransition(R.anim.top_slide_in, R.anim.bottom_slide_out);
                break;
            case 2000:
                startActivity(new Intent(this, AktiviteYardim.class));
                overridePendingTransition(R.anim.right_slide_in, R.anim.left_slide_out);
                break;
            case 8:
                new AlertDialog.Builder(this)
                        .setTitle(R.string.lbl_oyunlogu)
                        .setMessage(masa.getOyunYonetici().getOyunLogu())
                        .setPositiveButton(android.R.string.ok, null)
                        .show();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReklamArasi(IEkranMasasi sender) {
        // After the result, the screen closes unless RovansaBasla reports that a rematch started.
        if (!sender.RovansaBasla()) {
            ekraniKapat();
        }
    }

    @Override
    public void onAktiviteyiKapatmakIstiyorum() {
        ekraniKapat();
    }

    @Override
    public void onUzaktakiOyuncudanHamleBekliyorum(TOyun sender, TOyuncu oyuncu, int kartId) {
        // Only the game is forwarded. The waiting player and the card id are not used here.
        masa.HamleyiBildir(sender);
    }
}
