/*
 * Drives the duel lobby screen against the database tree. Tables live under lobby/tables with a
 * durum of bekliyor or kapandi, join requests under a table's talep/<device id> with an etiket and
 * an empty cevap, and invitations under oyuncu/<Facebook id>/davetler. Other devices are played by
 * writing nodes directly with yaz. The lobby's reaction is checked by reading nodes back with oku,
 * by the latest toast text and by the Intent it starts for the game screen. Steps that depend on
 * the lobby's database listeners are followed by bekle so those listeners run before the checks.
 */
package com.zenronia.pisti;

import static com.zenronia.pisti.TestOrtami.oku;
import static com.zenronia.pisti.TestOrtami.yaz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenronia.pisti.siniflar.firebase.TDuelloItem;
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The duel lobby: matching through lobby/tables, invitations, friends and duel history. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1200dp") // room for two rows in each of the three lists
public class LobiTest {
    /**
     * Device id: tables this device opens have keys that begin with it, and its join requests are
     * stored under it.
     */
    private static final String BEN = "cihaz-a";
    /**
     * Facebook id, added only in the tests that use invitations or friends; it names this player's
     * oyuncu node.
     */
    private static final String BEN_FB = "fb-a";

    @Before
    public void hazirla() {
        TestOrtami.sifirla();
        Uygulama.EvrenselKisilik = new TNetworkKisiligi();
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.AndroidId, BEN);
        // No FacebookId is set here, so the first test runs with the device id alone.
        Uygulama.EvrenselKisilik.Etiket = "Ayse";
    }

    @Test
    public void rakipAraBekleyenMasayaKatilirYoksaMasaAcarVeTalebiKabulEder() {
        // A waiting table of another device: joining it writes a request, and the host's
        // "oyunagel:<key>" answer opens the game screen as guest of that key.
        String masa = "cihaz-b,1000";
        yaz("lobby/tables/" + masa, Map.of("durum", "bekliyor", "etiket", "Bora", "acilis", 1000L));
        AktiviteLobi lobi = Robolectric.buildActivity(AktiviteLobi.class).setup().get();
        // With a waiting table present, searching joins that table instead of opening one.
        lobi.findViewById(R.id.tusRakipAra).performClick();
        TestOrtami.bekle(300);
        String talep = "lobby/tables/" + masa + "/talep/" + BEN;
        assertEquals("Ayse", oku(talep + "/etiket"));
        // The request starts with an empty answer, and no game screen starts until the host fills
        // it in.
        assertEquals("", oku(talep + "/cevap"));
        assertNull(shadowOf(lobi).getNextStartedActivity());

        // The host's answer names a new table key after oyunagel:, and the guest opens the game
        // with that key and its own device id as password.
        yaz(talep + "/cevap", "oyunagel:cihaz-b,2000");
        TestOrtami.bekle(300);
        oyunEkrani(shadowOf(lobi).getNextStartedActivity(), "", "cihaz-b,2000", BEN);

        // No table waits: the lobby opens its own, and a guest's request opens the game screen
        // as host, answering on the request's cevap path with the guest's id as password.
        FirebaseDatabase.reset();
        AktiviteLobi sahip = Robolectric.buildActivity(AktiviteLobi.class).setup().get();
        sahip.findViewById(R.id.tusRakipAra).performClick();
        TestOrtami.bekle(300);
        Map<?, ?> masalar = (Map<?, ?>) oku("lobby/tables");
        assertEquals(1, masalar.size());
        // The lone key is the table this device has just opened.
        String benim = (String) masalar.keySet().iterator().next();
        assertTrue(benim.startsWith(BEN + ","));
        assertEquals("bekliyor", oku("lobby/tables/" + benim + "/durum"));
        assertNull(shadowOf(sahip).getNextStartedActivity());

        // Another device's request, written in the same shape the lobby uses for its own requests.
        yaz("lobby/tables/" + benim + "/talep/cihaz-c", Map.of("etiket", "Cem", "cevap", ""));
        TestOrtami.bekle(300);
        oyunEkrani(shadowOf(sahip).getNextStartedActivity(),
                "lobby/tables/" + benim + "/talep/cihaz-c/cevap", "", "cihaz-c");
        // Accepting a request also marks the table kapandi.
        assertEquals("kapandi", oku("lobby/tables/" + benim + "/durum"));
    }

    @Test
    public void davetListelenirBekleyenMasayaKatilirKapanmisDavetSilinir() {
        // Invitations are stored under the Facebook id, so this test adds one.
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, BEN_FB);
        String masa = "cihaz-b,3000";
        // The invited table carries this player's Facebook id as its sifre.
        yaz("lobby/tables/" + masa, Map.of("durum", "bekliyor", "etiket", "Bora", "sifre", BEN_FB, "acilis", 3000L));
        String davetler = "oyuncu/" + BEN_FB + "/davetler/";
        yaz(davetler + "fb-b", Map.of("etiket", "Bora", "lobi", masa, "sifre", masa, "acilis", 3000L));
        // A second invitation whose table was never written, like one whose table has since gone.
        yaz(davetler + "fb-c", Map.of("etiket", "Cem", "lobi", "cihaz-c,9", "sifre", "cihaz-c,9", "acilis", 9L));

        AktiviteLobi lobi = Robolectric.buildActivity(AktiviteLobi.class).setup().get();
        TestOrtami.bekle(200);
        ListView liste = lobi.findViewById(R.id.lstDavetler);
        // Both invitations are listed, whether or not their table exists.
        assertEquals(2, liste.getAdapter().getCount());
        // Both rows are fetched before any click, since clicks change the list.
        View bora = satir(liste, 0);
        View cem = satir(liste, 1);
        assertTrue(metin(bora).contains("Bora"));
        assertTrue(metin(cem).contains("Cem"));

        bora.performClick();
        TestOrtami.bekle(200);
        String talep = "lobby/tables/" + masa + "/talep/" + BEN;
        // Joining through an invitation sends the device id as the request's sifre.
        assertEquals(BEN, oku(talep + "/sifre"));
        assertEquals("", oku(talep + "/cevap"));
        // The used invitation is removed once its request has been written.
        assertNull(oku(davetler + "fb-b"));

        // Cem's table is missing: the lobby shows the unreachable-invitation toast, clears the
        // invitation and creates nothing for that table.
        cem.performClick();
        TestOrtami.bekle(200);
        // With both invitations gone, the davetler node itself reads null.
        assertNull(oku("oyuncu/" + BEN_FB + "/davetler"));
        assertNull(oku("lobby/tables/cihaz-c,9"));
        assertEquals(lobi.getString(R.string.msg_davet_erisilemez), ShadowToast.getTextOfLatestToast());
        assertEquals(0, liste.getAdapter().getCount());
    }

    @Test
    public void gecmistekiRakipArkadasOlurArkadasaDavetGiderEngelleyeneGitmez() {
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, BEN_FB);
        TNetworkKisiligi rakip = new TNetworkKisiligi();
        rakip.Etiket = "Bora";
        rakip.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, "fb-b");
        // One past duel with Bora puts a row in the duel history list.
        Uygulama.DuelloGecmisi.GecmisEkle(new TDuelloItem(rakip));
        // An earlier friend who has blocked this player.
        yaz("oyuncu/" + BEN_FB + "/arkadaslar/fb-c", "Cem");
        // Cem's node lists this player as blocked.
        yaz("oyuncu/fb-c/engelliler/" + BEN_FB, "Ayse");

        AktiviteLobi lobi = Robolectric.buildActivity(AktiviteLobi.class).setup().get();
        TestOrtami.bekle(200);
        ListView arkadaslar = lobi.findViewById(R.id.lstArkadaslar);
        // Before the history row is used, only the stored friend Cem is listed.
        assertEquals(1, arkadaslar.getAdapter().getCount());

        // Tapping a history row adds that rival as a friend, stored under its Facebook id with its
        // label.
        satir(lobi.findViewById(R.id.lstDuelloGecmisi), 0).performClick();
        TestOrtami.bekle(200);
        assertEquals("Bora", oku("oyuncu/" + BEN_FB + "/arkadaslar/fb-b"));
        assertEquals(lobi.getString(R.string.msg_arkadas_eklendi), ShadowToast.getTextOfLatestToast());
        // The friend list refreshes to two rows, with Bora in row 0.
        assertEquals(2, arkadaslar.getAdapter().getCount());
        View bora = satir(arkadaslar, 0);
        View cem = satir(arkadaslar, 1);
        assertEquals("Bora", metin(bora));
        assertEquals("Cem", metin(cem));

        // Inviting a friend who has blocked this player shows the blocked toast and writes neither
        // an invitation nor a table.
        cem.performClick();
        TestOrtami.bekle(200);
        assertEquals(lobi.getString(R.string.msg_engellisiniz), ShadowToast.getTextOfLatestToast());
        assertNull(oku("oyuncu/fb-c/davetler"));
        assertNull(oku("lobby/tables"));

        // Inviting Bora writes an invitation under Bora's node that carries this player's label
        // and a new table key.
        bora.performClick();
        TestOrtami.bekle(200);
        Map<?, ?> davet = (Map<?, ?>) oku("oyuncu/fb-b/davetler/" + BEN_FB);
        assertNotNull(davet);
        assertEquals("Ayse", davet.get("etiket"));
        String masa = (String) davet.get("lobi");
        assertTrue(masa.startsWith(BEN + ","));
        // The invitation points at a table this device opened for that friend only.
        assertEquals("bekliyor", oku("lobby/tables/" + masa + "/durum"));
        assertEquals("fb-b", oku("lobby/tables/" + masa + "/sifre"));
        assertEquals(lobi.getString(R.string.msg_davet_gonderildi), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Checks the Intent the lobby started: an online game screen with the given lobby path, table
     * key and password. LokalMi is read with a default of true, so a missing extra fails the
     * check.
     */
    private static void oyunEkrani(Intent acilan, String kaynakLobi, String masaId, String masaSifre) {
        assertNotNull(acilan);
        assertEquals(AktiviteOyunEkrani.class.getName(), acilan.getComponent().getClassName());
        assertEquals(false, acilan.getBooleanExtra("LokalMi", true));
        assertEquals(kaynakLobi, acilan.getStringExtra("KaynakLobi"));
        assertEquals(masaId, acilan.getStringExtra("MasaId"));
        assertEquals(masaSifre, acilan.getStringExtra("MasaSifre"));
    }

    private static View satir(ListView liste, int sira) {
        // Runs pending layout first, because getChildAt returns only rows that have been laid out.
        ShadowLooper.idleMainLooper();
        View satir = liste.getChildAt(sira);
        assertNotNull("row " + sira + " is not laid out", satir);
        return satir;
    }

    private static String metin(View satir) {
        // The first text line of a row, which holds the player's label in these lists.
        return ((TextView) satir.findViewById(R.id.lblIlkSatir)).getText().toString();
    }
}
