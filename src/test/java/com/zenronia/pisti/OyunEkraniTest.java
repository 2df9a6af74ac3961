/*
 * Plays whole local games against the machine on the game screen, with no fixed script. oyna runs
 * the looper in 250 ms steps until a given condition holds. On each step it closes the
 * closed-cards panel whenever it shows, or, on the human's turn, taps the first card whose deal
 * animation has ended. Private fields of the screen and of its table view (masa, siraInsandaMi)
 * are read by reflection to learn whose turn it is and to reach the game manager. The checks then
 * cover the end-of-game panel, the local score counters and history count, the pause panel, and
 * the save that back writes and a new screen restores.
 */
package com.zenronia.pisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronia.pisti.siniflar.TKart;
import com.zenronia.pisti.siniflar.TOyunYonetici;
import com.zenronia.pisti.siniflar.VKart;
import com.zenronia.pisti.siniflar.VMasa;
import com.zenronia.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.zenronia.pisti.siniflar.verierisimi.TSatirOyunSonucu;
import com.zenronia.pisti.siniflar.verierisimi.VtPisti;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/** A local game against the machine, played on the game screen by tapping the hand's cards. */
@RunWith(RobolectricTestRunner.class)
public class OyunEkraniTest {
    /**
     * Player name the screen must show; the result and pause rows begin with it.
     */
    private static final String AD = "Ayse";
    /**
     * Robolectric application, used for the save file and the local database.
     */
    private Context app;

    @Before
    public void hazirla() {
        TestOrtami.sifirla();
        app = RuntimeEnvironment.getApplication();
        Uygulama.Ayarlar.OyuncuAdi = AD;
        Uygulama.Ayarlar.AnimasyonSuresi = 0.5f;
        Uygulama.Ayarlar.BitisPuani = 1;
    }

    @Test
    public void oyunBitinceSonucGecmisLogVeRovans() throws Exception {
        // Scores and history count are read before the game, so the checks compare changes rather
        // than absolute values.
        String[] once = yerelSkorlar();
        long gecmisOnce = gecmisSayisi();
        AktiviteOyunEkrani a = ekranAc().get();
        oyna(a, () -> sonucGorunuyor(a));

        ListView liste = a.findViewById(R.id.lstOyunSonu);
        // Row 0 of the result list names the winner.
        TSatirOyunSonucu kazanan = (TSatirOyunSonucu) liste.getAdapter().getItem(0);
        assertEquals(a.getString(R.string.lbl_kazanan_oyuncu), kazanan.ilkSatir);
        // The winner line begins with a name and an opening bracket; which side won decides which
        // local counter must rise.
        boolean insanKazandi = kazanan.ikinciSatir.startsWith(AD + " (");
        assertTrue(kazanan.ikinciSatir, insanKazandi
                || kazanan.ikinciSatir.startsWith(a.getString(R.string.lbl_makine) + " ("));
        // One finished game adds one history row.
        assertEquals(gecmisOnce + 1, gecmisSayisi());
        String[] sonra = yerelSkorlar();
        // A human win raises the wins shown on the home screen by one, and a machine win raises
        // the losses.
        assertEquals(Integer.parseInt(once[0]) + (insanKazandi ? 1 : 0), Integer.parseInt(sonra[0]));
        assertEquals(Integer.parseInt(once[1]) + (insanKazandi ? 0 : 1), Integer.parseInt(sonra[1]));

        // The game-log row opens a dialog with the engine's log.
        satiriTikla(liste, 8);
        AlertDialog log = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(log);
        String mesaj = String.valueOf(shadowOf(log).getMessage());
        // The dialog text equals the manager's log, which holds the first session line and a line
        // for this player.
        assertTrue(mesaj, mesaj.contains("Seans ba\u015flad\u0131 : 1") && mesaj.contains(AD + " : "));
        assertEquals(masa(a).getOyunYonetici().getOyunLogu(), mesaj);
        log.dismiss();

        // Rematch: a fresh game with the same players.
        a.findViewById(R.id.tusRovans).performClick();
        TestOrtami.bekle(500);
        // Rematch hides the result panel and keeps the screen open.
        assertEquals(View.GONE, a.findViewById(R.id.panelOyunSonu).getVisibility());
        assertFalse(a.isFinishing());
        assertEquals(AD, metin(a, R.id.lblInsanAd));
        assertEquals(a.getString(R.string.lbl_makine), metin(a, R.id.lblMakineAd));
        TOyunYonetici yonetici = masa(a).getOyunYonetici();
        assertFalse(yonetici.getOyunBittiMi());
        // The new game is back at session 1 with a combined score of 0 and a full hand of four
        // cards.
        assertEquals(1, yonetici.getSimdikiSeans());
        assertEquals(0, yonetici.PuanDurumu().get(0).Puan() + yonetici.PuanDurumu().get(1).Puan());
        assertEquals(4, elKodlari(a).size());
    }

    @Test
    public void kapaliKartlarPaneliDugmesiyleKapanirVeOyunSurer() throws Exception {
        AktiviteOyunEkrani a = ekranAc().get();
        View panel = a.findViewById(R.id.panelKapaliKartlar);

        // The machine may take the closed cards first: rematch until the human does.
        for (int oyun = 0; panel.getVisibility() != View.VISIBLE; oyun++) {
            // Retries are capped at 20 games, so an unlucky run fails instead of looping.
            assertTrue("the human never took the closed cards", oyun < 20);
            // Stops as soon as the panel shows, because oyna checks its condition before it would
            // close the panel itself.
            oyna(a, () -> panel.getVisibility() == View.VISIBLE || sonucGorunuyor(a));
            // A game that ended without the panel showing is rematched, and the loop tries again.
            if (sonucGorunuyor(a)) {
                a.findViewById(R.id.tusRovans).performClick();
            }
        }
        // The panel lists three closed cards.
        assertEquals(3, ((ViewGroup) a.findViewById(R.id.panelKapaliListe)).getChildCount());

        a.findViewById(R.id.tusGizliKartlariKapat).performClick();
        TestOrtami.bekle(600);
        assertEquals(View.GONE, panel.getVisibility());
        // The turn passes on: the machine plays and the human gets a turn again (or the game ends).
        oyna(a, () -> siraInsanda(a) || sonucGorunuyor(a));
    }

    @Test
    public void duraklatmaPaneliSatirlariAyarlarVeYardim() throws Exception {
        AktiviteOyunEkrani a = ekranAc().get();
        // Waits for a tappable card, so the game is mid-turn when it is paused.
        oyna(a, () -> tiklanabilirKart(a) != null);

        a.findViewById(R.id.tusOyunuDuraklat).performClick();
        TestOrtami.bekle(500);
        assertEquals(View.VISIBLE, a.findViewById(R.id.panelOyunDurakladi).getVisibility());
        ListAdapter satirlar = ((ListView) a.findViewById(R.id.lstOyunDurumu)).getAdapter();
        // The pause list has five rows; the first shows this deck's points for both players.
        assertEquals(5, satirlar.getCount());
        TSatirOyunSonucu ilk = (TSatirOyunSonucu) satirlar.getItem(0);
        assertEquals(a.getString(R.string.lbl_puan_budeste), ilk.ilkSatir);
        assertTrue(ilk.ikinciSatir, ilk.ikinciSatir.startsWith(AD + " : ")
                && ilk.ikinciSatir.contains(a.getString(R.string.lbl_makine) + " : "));

        // The settings and help rows of the pause panel each start their own screen.
        a.findViewById(R.id.tus_secenek_ayarlar).performClick();
        assertEquals(AktiviteAyarlar.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        a.findViewById(R.id.tus_secenek_yardim).performClick();
        assertEquals(AktiviteYardim.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void geriIleKaydedilirDevamEdilirBitinceSilinir() throws Exception {
        ActivityController<AktiviteOyunEkrani> c = ekranAc();
        AktiviteOyunEkrani a = c.get();
        // Mid-game: the human has played two cards of the first hand and it is his turn again.
        oyna(a, () -> elKodlari(a).size() == 2 && tiklanabilirKart(a) != null);
        // Hand and scores are taken before leaving, to be compared with the restored screen.
        List<String> el = elKodlari(a);
        String insanPuan = metin(a, R.id.lblInsanPuan);
        String makinePuan = metin(a, R.id.lblMakinePuan);

        // Back finishes the screen, and the lifecycle is run down to destroy before the save file
        // is read.
        a.onBackPressed();
        assertTrue(a.isFinishing());
        c.pause().stop().destroy();
        TOyunYonetici kayit = (TOyunYonetici) Uygulama.objeyiOku(app, Uygulama.oyunKayitDosyasi);
        assertNotNull(kayit);
        // The saved manager holds the same hand for the player of the first score row, whose hand
        // is the one on screen.
        assertEquals(el, kodlar(kayit.getOyun().Masa().Puanlar().get(0).Oyuncu().EldekiKartlar()));

        // A new local screen picks up the saved game instead of dealing a fresh one.
        ActivityController<AktiviteOyunEkrani> c2 = ekranAc();
        AktiviteOyunEkrani b = c2.get();
        TestOrtami.bekle(600);
        assertEquals(el, elKodlari(b));
        assertEquals(el, kodlar(masa(b).getOyunYonetici().getOyun().Masa().Puanlar().get(0).Oyuncu().EldekiKartlar()));
        assertEquals(insanPuan, metin(b, R.id.lblInsanPuan));
        assertEquals(makinePuan, metin(b, R.id.lblMakinePuan));
        assertEquals(AD, metin(b, R.id.lblInsanAd));

        // The restored game plays on to its end; quitting closes the screen and the save is gone.
        oyna(b, () -> sonucGorunuyor(b));
        // Declining the rematch closes the screen, and after pause the save file no longer exists.
        b.findViewById(R.id.tusRovansOynama).performClick();
        TestOrtami.bekle(600);
        assertTrue(b.isFinishing());
        c2.pause();
        assertFalse(Uygulama.objeOradami(app, Uygulama.oyunKayitDosyasi));
    }

    // --- driver and readers ---

    private ActivityController<AktiviteOyunEkrani> ekranAc() {
        // LokalMi set to true selects a game against the machine; setup runs the screen through to
        // resumed.
        Intent niyet = new Intent(app, AktiviteOyunEkrani.class).putExtra("LokalMi", true);
        return Robolectric.buildActivity(AktiviteOyunEkrani.class, niyet).setup();
    }

    /** Waits, closes the closed-cards panel and taps the first card on the human's turn, until dur. */
    private static void oyna(Activity a, BooleanSupplier dur) {
        // 800 steps of 250 ms bound each run to 200 s of looper time; a game that stops moving
        // fails the test.
        for (int adim = 0; adim < 800; adim++) {
            TestOrtami.bekle(250);
            // The stop condition is checked before any tap, so the caller sees the state right
            // after the wait.
            if (dur.getAsBoolean()) {
                return;
            }
            // While the closed-cards panel shows, its close button is pressed instead of a card.
            if (a.findViewById(R.id.panelKapaliKartlar).getVisibility() == View.VISIBLE) {
                a.findViewById(R.id.tusGizliKartlariKapat).performClick();
                continue;
            }
            VKart kart = tiklanabilirKart(a);
            // There is no tap when it is not the human's turn or the card is still animating; the
            // next step waits again.
            if (kart != null) {
                kart.performClick();
            }
        }
        fail("the game stopped moving");
    }

    private static boolean sonucGorunuyor(Activity a) {
        // A result counts as shown only once the rematch button is enabled, not as soon as the
        // panel appears.
        return a.findViewById(R.id.panelOyunSonu).getVisibility() == View.VISIBLE
                && a.findViewById(R.id.tusRovans).isEnabled();
    }

    /** The first hand card, on the human's turn once the hand's deal animation is over. */
    private static VKart tiklanabilirKart(Activity a) {
        if (!siraInsanda(a)) {
            return null;
        }
        ViewGroup alan = a.findViewById(R.id.panelOyunAlani);
        for (int i = 0; i < alan.getChildCount(); i++) {
            // Only the first card view is considered; if its animation is still running the result
            // is null, and later cards are not tried.
            if (alan.getChildAt(i) instanceof VKart) {
                Animation anim = alan.getChildAt(i).getAnimation();
                return anim == null || anim.hasEnded() ? (VKart) alan.getChildAt(i) : null;
            }
        }
        return null;
    }

    private static List<String> elKodlari(Activity a) {
        // Codes of every card view in the play area, in child order; the tests use them as the
        // human's hand.
        ArrayList<TKart> el = new ArrayList<>();
        ViewGroup alan = a.findViewById(R.id.panelOyunAlani);
        for (int i = 0; i < alan.getChildCount(); i++) {
            if (alan.getChildAt(i) instanceof VKart) {
                el.add(((VKart) alan.getChildAt(i)).getKart());
            }
        }
        return kodlar(el);
    }

    private static List<String> kodlar(List<TKart> kartlar) {
        List<String> sonuc = new ArrayList<>();
        for (TKart k : kartlar) {
            sonuc.add(k.getKod());
        }
        return sonuc;
    }

    /**
     * Finds the row by adapter item id and clicks a freshly built view for it, so the row need not
     * be on screen.
     */
    private static void satiriTikla(ListView liste, long id) {
        ListAdapter adaptor = liste.getAdapter();
        for (int i = 0; i < adaptor.getCount(); i++) {
            if (adaptor.getItemId(i) == id) {
                ((AdaptorOyunRaporu) adaptor).getView(i, null, liste).performClick();
                return;
            }
        }
        fail("no row " + id);
    }

    private static String metin(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Local wins and losses as the home screen shows them. */
    private static String[] yerelSkorlar() {
        // Builds the home screen just to read its two counters, then tears it down.
        ActivityController<MainActivity> ana = Robolectric.buildActivity(MainActivity.class).setup();
        String[] skor = {metin(ana.get(), R.id.lbl_lokal_galibiyet), metin(ana.get(), R.id.lbl_lokal_maglubiyet)};
        ana.pause().stop().destroy();
        return skor;
    }

    private long gecmisSayisi() {
        // Counts stored games through the app's own database class, opened and closed around the
        // count.
        VtPisti vt = new VtPisti(app);
        vt.Ac();
        long sayi = vt.ToplamOyunSayisi();
        vt.Kapat();
        return sayi;
    }

    private static VMasa masa(Activity a) {
        // The screen's private masa field, read by reflection.
        return (VMasa) alan(a, "masa");
    }

    private static boolean siraInsanda(Activity a) {
        // Whether it is the human's turn, from the table view's private siraInsandaMi field.
        return (Boolean) alan(masa(a), "siraInsandaMi");
    }

    private static Object alan(Object nesne, String ad) {
        // Looks only at fields declared on the object's own class, not inherited ones; a missing
        // field fails the test with an AssertionError.
        try {
            Field f = nesne.getClass().getDeclaredField(ad);
            f.setAccessible(true);
            return f.get(nesne);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
