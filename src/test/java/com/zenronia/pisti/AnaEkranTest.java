/*
 * Checks MainActivity with Robolectric; every test resets shared state first through
 * TestOrtami.sifirla. The first test seeds three sources before the activity starts: game-history
 * rows through VtPisti, old statistics through DbPisti, and the duel-history file. It then reads
 * the win, loss and draw labels, and checks that the play button's text follows whether the game
 * save file exists. The second test taps the share button and inspects the chooser intent that is
 * started.
 */
package com.zenronia.pisti;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.zenronia.pisti.siniflar.TOyuncu;
import com.zenronia.pisti.siniflar.TOyuncuI;
import com.zenronia.pisti.siniflar.firebase.TDuelloGecmisi;
import com.zenronia.pisti.siniflar.verierisimi.DbPisti;
import com.zenronia.pisti.siniflar.verierisimi.TEskiIstatistik;
import com.zenronia.pisti.siniflar.verierisimi.TOyunGecmisi;
import com.zenronia.pisti.siniflar.verierisimi.VtPisti;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AnaEkranTest {
    /**
     * The application context lets the databases and files be filled before any activity exists.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void hazirla() {
        TestOrtami.sifirla();
    }

    @Test
    public void anaEkranSayilariVeOyunTusunuGosterir() {
        // Three local games are recorded: one human win and two machine wins.
        VtPisti vt = new VtPisti(context).Ac();
        vt.OyunGecmisiKayitEt(oyun(TOyuncuI.EOyuncuTuru.Insan));
        vt.OyunGecmisiKayitEt(oyun(TOyuncuI.EOyuncuTuru.Makine));
        vt.OyunGecmisiKayitEt(oyun(TOyuncuI.EOyuncuTuru.Makine));
        vt.Kapat();
        // These old statistics (7 wins, 2 losses, 1 draw) are added on top of the recorded games.
        TEskiIstatistik eski = new TEskiIstatistik();
        eski.setGalibiyet(7);
        eski.setMaglubiyet(2);
        eski.setBeraberlik(1);
        DbPisti db = new DbPisti(context).Ac();
        db.EkleIstatistik(eski);
        db.Kapat();
        // Losses are not stored. The screen must derive them: 10 − 4 − 1 = 5.
        TDuelloGecmisi duello = new TDuelloGecmisi();
        duello.OynananOyun = 10;
        duello.Galibiyet = 4;
        duello.Beraberlik = 1;
        Uygulama.objeyiYaz(context, Uygulama.oyunDuelloGecmisiDosyasi, duello);

        // setup drives create, start and resume, so the labels are filled when read.
        ActivityController<MainActivity> kontrol = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity ana = kontrol.get();

        // Local: 7 + 1 wins of 10 + 3 games; duel: 4 wins, 10 - 4 - 1 losses, 1 draw.
        assertEquals("8", yazi(ana, R.id.lbl_lokal_galibiyet));
        // 5 is the 2 old losses plus the 1 old draw plus the 2 machine wins, which equals 13 games
        // minus 8 wins.
        assertEquals("5", yazi(ana, R.id.lbl_lokal_maglubiyet));
        assertEquals("4", yazi(ana, R.id.lbl_duello_galibiyet));
        assertEquals("5", yazi(ana, R.id.lbl_duello_maglubiyet));
        assertEquals("1", yazi(ana, R.id.lbl_duello_beraberlik));
        assertEquals(ana.getString(R.string.lbl_oyun_yeni), yazi(ana, R.id.tus_oyna));

        // A saved game appears while the screen is away: back on it, the button offers to go on.
        Uygulama.objeyiYaz(context, Uygulama.oyunKayitDosyasi, "kayit");
        // Pausing and resuming re-runs the resume path, which must check the file again.
        kontrol.pause().resume();
        assertEquals(ana.getString(R.string.lbl_oyun_devam), yazi(ana, R.id.tus_oyna));
    }

    @Test
    public void paylasTusuMagazaLinkiniGonderir() {
        MainActivity ana = Robolectric.buildActivity(MainActivity.class).setup().get();

        ana.findViewById(R.id.tusfbPaylas).performClick();

        // The share tap starts a chooser. The real send intent sits inside it as EXTRA_INTENT.
        Intent secici = shadowOf(ana).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, secici.getAction());
        Intent gonder = secici.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, gonder.getAction());
        assertEquals("text/plain", gonder.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.zenronia.pisti",
                gonder.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * Only Kazanan is set, with an empty name; only the winner's type decides the counts above.
     */
    private static TOyunGecmisi oyun(TOyuncuI.EOyuncuTuru kazanan) {
        TOyunGecmisi oyun = new TOyunGecmisi();
        oyun.Kazanan = new TOyuncu("", kazanan, "");
        return oyun;
    }

    private static String yazi(MainActivity ana, int id) {
        return ((TextView) ana.findViewById(id)).getText().toString();
    }
}
