package com.zenronia.pisti;

import static com.zenronia.pisti.TestOrtami.oku;
import static com.zenronia.pisti.TestOrtami.yaz;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;
import com.zenronia.pisti.siniflar.TKart;
import com.zenronia.pisti.siniflar.VKart;
import com.zenronia.pisti.siniflar.firebase.TDuelloGecmisi;
import com.zenronia.pisti.siniflar.firebase.TDuelloItem;
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Duels on the game screen. This device is the host, opened as the lobby opens it for a matched
 * guest; the test plays the guest device by writing what it would write under oyun/masalar/<key>/.
 */
@RunWith(RobolectricTestRunner.class)
public class DuelloTest {
    private static final String BEN = "cihaz-a";
    private static final String BEN_FB = "fb-a";
    private static final String RAKIP = "cihaz-b";
    private static final String RAKIP_FB = "fb-b";
    private static final String CEVAP = "lobby/tables/" + BEN + ",1/talep/" + RAKIP + "/cevap";
    private static final TKart.ERenk[] RENKLER = {TKart.ERenk.Sinek, TKart.ERenk.Karo, TKart.ERenk.Kupa, TKart.ERenk.Maca};

    private AktiviteOyunEkrani ekran;
    private String masa;

    @Before
    public void hazirla() {
        TestOrtami.sifirla();
        Uygulama.Ayarlar.AnimasyonSuresi = 0.5f;
        Uygulama.EvrenselKisilik = new TNetworkKisiligi();
        Uygulama.EvrenselKisilik.Etiket = "Ayse";
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.AndroidId, BEN);
        Uygulama.EvrenselKisilik.IdEkle(TNetworkKisiligi.EIdTuru.FacebookId, BEN_FB);
    }

    @Test
    public void duelloSonunaKadarOynanirKazananGecmisVeSayaclaraYazilir() {
        boolean benIlkim = masayaOtur();
        List<TKart> atislar = new ArrayList<>();
        yaz(masa + "deste", desteKur(benIlkim, atislar));
        bekleKi("the hand is dealt", () -> eldekiler().getChildCount() == 4);
        assertEquals("basladi", oku(masa + "mod"));

        // Both sides throw the planned cards in turn: this device by tapping its hand, the guest
        // through aksiyon once this device has reported its own card there.
        for (int i = 0; i < atislar.size(); i++) {
            TKart kart = atislar.get(i);
            if ((i % 2 == 0) == benIlkim) {
                kartAt(kart);
                bekleKi("the card " + kart + " is reported", () -> kart.getKod().equals(oku(masa + "aksiyon/hamle"))
                        && BEN.equals(oku(masa + "aksiyon/oynayan")) && "kartatildi".equals(oku(masa + "aksiyon/durum")));
            } else {
                aksiyon("kartatildi", kart.getKod(), RAKIP);
            }
        }

        // This side took every card with its jacks: 13 card points and 3 for the most cards.
        sonucGorunur(ekran.getString(R.string.msg_kazandiniz));
        assertEquals("kapandi", oku(masa + "mod"));
        TDuelloGecmisi gecmis = Uygulama.DuelloGecmisi;
        assertEquals(1, gecmis.OynananOyun);
        assertEquals(1, gecmis.Galibiyet);
        TDuelloItem son = gecmis.SonMucadele();
        assertTrue(son.KazananBenMiyim);
        assertEquals(16, son.BenimSayim);
        assertEquals(0, son.RakibinSayisi);
        assertEquals(RAKIP_FB, son.getRakip().FacebookId());
        TDuelloGecmisi dosya = (TDuelloGecmisi) Uygulama.objeyiOku(ekran, Uygulama.oyunDuelloGecmisiDosyasi);
        assertEquals(1, dosya.Galibiyet);
        assertEquals(16, dosya.SonMucadele().BenimSayim);
        // Each device counts its own duels, also against this rival; the rival's node is untouched.
        Map<String, Object> sayaclar = Map.of("oynanan", 1L, "galibiyet", 1L);
        assertEquals(sayaclar, oku("oyuncu/" + BEN_FB + "/oyunlar/durum"));
        assertEquals(sayaclar, oku("oyuncu/" + BEN_FB + "/oyunlar/rakip/" + RAKIP_FB));
        assertNull(oku("oyuncu/" + RAKIP_FB));
    }

    @Test
    public void geriTusuTerkYazipKaybettirirRakibinTerkiKazandirir() {
        duelloBaslat();
        ekran.onBackPressed();
        TestOrtami.bekle(300);
        assertEquals(Map.of("durum", "terk", "hamle", "000", "oynayan", BEN), oku(masa + "aksiyon"));
        sonucGorunur(ekran.getString(R.string.msg_cekildiniz) + "\n" + ekran.getString(R.string.msg_kaybettiniz));
        assertEquals(1, Uygulama.DuelloGecmisi.OynananOyun);
        assertEquals(0, Uygulama.DuelloGecmisi.Galibiyet);

        yaz(CEVAP, null);
        duelloBaslat();
        aksiyon("terk", "000", RAKIP);
        sonucGorunur(ekran.getString(R.string.msg_rakipcekildi) + "\n" + ekran.getString(R.string.msg_kazandiniz));
        assertEquals(2, Uygulama.DuelloGecmisi.OynananOyun);
        assertEquals(1, Uygulama.DuelloGecmisi.Galibiyet);
        assertEquals(Map.of("oynanan", 2L, "galibiyet", 1L), oku("oyuncu/" + BEN_FB + "/oyunlar/durum"));
    }

    /**
     * Opens the game screen as host and plays the guest's side of the handshake up to the host's
     * choice of first player; returns whether that is this device.
     */
    private boolean masayaOtur() {
        Intent niyet = new Intent(RuntimeEnvironment.getApplication(), AktiviteOyunEkrani.class)
                .putExtra("LokalMi", false).putExtra("KaynakLobi", CEVAP)
                .putExtra("MasaId", "").putExtra("MasaSifre", RAKIP);
        ekran = Robolectric.buildActivity(AktiviteOyunEkrani.class, niyet).setup().get();
        bekleKi("the table key is answered", () -> String.valueOf(oku(CEVAP)).startsWith("oyunagel:" + BEN + ","));
        masa = "oyun/masalar/" + ((String) oku(CEVAP)).substring("oyunagel:".length()) + "/";
        assertEquals(RAKIP, oku(masa + "erisimsifresi"));

        yaz(masa + "mesajlasma", "sifre:" + RAKIP);
        bekleKi("the guest may sit", () -> "masayaoturabilirsin".equals(oku(masa + "mesajlasma")));
        yaz(masa + "oyuncular/" + RAKIP, Map.of("etiket", "Bora", "androidid", RAKIP, "facebookid", RAKIP_FB));
        bekleKi("the host is ready", () -> "masasahibihazir".equals(oku(masa + "mesajlasma")));
        yaz(masa + "mesajlasma", "misafirhazir");
        bekleKi("the first player is chosen", () -> oku(masa + "ilkoyuncu") != null && !"yok".equals(oku(masa + "ilkoyuncu")));
        String ilk = (String) oku(masa + "ilkoyuncu");
        assertTrue(ilk, ilk.equals(BEN) || ilk.equals(RAKIP));
        return ilk.equals(BEN);
    }

    private void duelloBaslat() {
        boolean benIlkim = masayaOtur();
        yaz(masa + "deste", desteKur(benIlkim, new ArrayList<>()));
        bekleKi("the hand is dealt", () -> eldekiler().getChildCount() == 4);
    }

    /**
     * A deck in which no thrown card matches the one below it, except this device's four jacks
     * in the last round, so only this device takes cards. The throws in order go to atislar.
     */
    private static String desteKur(boolean benIlkim, List<TKart> atislar) {
        List<TKart> valesiz = new ArrayList<>();
        for (TKart.ERenk renk : RENKLER)
            for (int sayi = 1; sayi <= 13; sayi++)
                if (sayi != 11)
                    valesiz.add(new TKart(renk, sayi));
        Iterator<TKart> sira = valesiz.iterator();
        StringBuilder deste = new StringBuilder();
        for (int i = 0; i < 4; i++) // three closed cards and the open one
            deste.append(sira.next().getKod());
        int vale = 0;
        for (int i = 0; i < 48; i++)
            atislar.add(i >= 40 && (i % 2 == 0) == benIlkim ? new TKart(RENKLER[vale++], 11) : sira.next());
        // Each round deals the first player's four cards, then the second player's.
        for (int tur = 0; tur < 48; tur += 8)
            for (int kim = 0; kim < 2; kim++)
                for (int j = kim; j < 8; j += 2)
                    deste.append(atislar.get(tur + j).getKod());
        return deste.toString();
    }

    /** Taps the card in this device's hand until the game takes it (only on this side's turn). */
    private void kartAt(TKart kart) {
        bekleKi("the card " + kart + " is thrown", () -> {
            ViewGroup el = eldekiler();
            for (int i = 0; i < el.getChildCount(); i++) {
                View gorunen = el.getChildAt(i);
                if (gorunen instanceof VKart && ((VKart) gorunen).getKart().AyniMi(kart)) {
                    gorunen.performClick();
                    return gorunen.getParent() == null;
                }
            }
            return false; // not dealt yet
        });
    }

    private void aksiyon(String durum, String hamle, String oynayan) {
        FirebaseDatabase.getInstance().getReference(masa + "aksiyon")
                .updateChildren(Map.of("durum", durum, "hamle", hamle, "oynayan", oynayan));
    }

    private void sonucGorunur(String beklenen) {
        View panel = ekran.findViewById(R.id.panelDuelloBitti);
        bekleKi("the duel result is shown", () -> panel.getVisibility() == View.VISIBLE);
        assertEquals(beklenen, ((TextView) ekran.findViewById(R.id.lbl_duello_kazanan)).getText().toString());
    }

    private ViewGroup eldekiler() {
        return ekran.findViewById(R.id.panelOyunAlani);
    }

    /**
     * Runs the looper until the condition holds, closing the panel of closed cards that a first
     * capture shows; stays well under the 20 s turn countdowns.
     */
    private void bekleKi(String ne, BooleanSupplier kosul) {
        for (int adim = 0; adim < 80; adim++) {
            if (kosul.getAsBoolean())
                return;
            if (ekran != null && ekran.findViewById(R.id.panelKapaliKartlar).getVisibility() == View.VISIBLE)
                ekran.findViewById(R.id.tusGizliKartlariKapat).performClick();
            TestOrtami.bekle(100);
        }
        fail("timed out waiting until " + ne);
    }
}
