/*
 * Checks the help screen's list: it has 16 rows headed by the rules title, a static flag set
 * before opening makes the screen select the scoring-event row and clear the flag, and tapping the
 * row with id 7777 opens settings while the first row starts nothing.
 */
package com.zenronia.pisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.zenronia.pisti.siniflar.adaptorler.AdaptorOyunRaporu;
import com.zenronia.pisti.siniflar.verierisimi.TSatirOyunSonucu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YardimTest {
    private AktiviteYardim yardim;
    private ListView liste;

    @Before
    public void hazirla() {
        TestOrtami.sifirla();
        // Each test gets a fresh help screen built after the statics are reset.
        yardim = Robolectric.buildActivity(AktiviteYardim.class).setup().get();
        liste = yardim.findViewById(R.id.lstYardim);
    }

    @Test
    public void yardimListesiKurallariGosterir() {
        assertEquals(16, liste.getAdapter().getCount());
        TextView baslik = liste.getAdapter().getView(0, null, liste).findViewById(R.id.lblIlkSatir);
        assertEquals(yardim.getString(R.string.lbl_kurallar), baslik.getText().toString());
    }

    @Test
    public void etkinlikIstenirseEtkinlikSatirinaGider() {
        // The flag is set before the second screen is built, and the screen sets it back to false
        // once it has used it.
        AktiviteYardim.EtkinlikSatirinaGit = true;
        AktiviteYardim ikinci = Robolectric.buildActivity(AktiviteYardim.class).setup().get();
        AdaptorOyunRaporu adaptor = (AdaptorOyunRaporu) ((ListView) ikinci.findViewById(R.id.lstYardim)).getAdapter();
        // SeciliIndex is the row the screen selected on opening.
        assertEquals(ikinci.getString(R.string.lbl_puanlama_etkinlik), adaptor.getItem(adaptor.SeciliIndex).ilkSatir);
        assertFalse(AktiviteYardim.EtkinlikSatirinaGit);
    }

    @Test
    public void yalnizSuperPistiSatiriAyarlariAcar() {
        ListAdapter adaptor = liste.getAdapter();
        int superPisti = -1;
        for (int i = 0; i < adaptor.getCount(); i++) {
            // The row is located by its item id, 7777, rather than by position.
            if (((TSatirOyunSonucu) adaptor.getItem(i)).id == 7777) {
                superPisti = i;
            }
        }

        // The first row, the rules heading, starts no screen when tapped.
        adaptor.getView(0, null, liste).performClick();
        assertNull(shadowOf(yardim).getNextStartedActivity());

        adaptor.getView(superPisti, null, liste).performClick();
        assertEquals(AktiviteAyarlar.class.getName(),
                shadowOf(yardim).getNextStartedActivity().getComponent().getClassName());
    }
}
