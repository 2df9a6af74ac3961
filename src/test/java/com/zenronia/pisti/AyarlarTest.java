/*
 * Checks the settings screen with Robolectric. hazirla puts known values into Uygulama.Ayarlar
 * before building AktiviteAyarlar, so the controls must show them. The tests then change the
 * controls, press save and read the result back: either through a fresh MainActivity start, which
 * reloads Uygulama.Ayarlar, or straight from the settings file.
 */
package com.zenronia.pisti;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;

import com.zenronia.pisti.siniflar.verierisimi.TAyarlar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AyarlarTest {
    private AktiviteAyarlar ayarlar;

    @Before
    public void hazirla() {
        TestOrtami.sifirla();
        Uygulama.Ayarlar.OyuncuAdi = "Ali";
        Uygulama.Ayarlar.OyunSeviyesi = 2;
        Uygulama.Ayarlar.BitisPuani = 151;
        Uygulama.Ayarlar.AnimasyonSuresi = 1.5f;
        Uygulama.Ayarlar.SuperPisti = 1;
        Uygulama.Ayarlar.ValesizOyun = true;
        Uygulama.Ayarlar.SesAcik = false;
        // The values are set before the activity is built because setup fills the controls from
        // Uygulama.Ayarlar.
        ayarlar = Robolectric.buildActivity(AktiviteAyarlar.class).setup().get();
    }

    @Test
    public void ayarlarGosterilirKaydedilirVeAcilistaOkunur() {
        assertEquals("Ali", ad().getText().toString());
        assertEquals(2, seek(R.id.seekOyunSeviyesi).getProgress());
        assertEquals(151, seek(R.id.seekBitisPuani).getProgress());
        // The two animation checks fit progress = 2 × seconds − 1: 1.5 s shows as 2, and progress
        // 0 is saved as 0.5 s.
        assertEquals(2, seek(R.id.seekAnimasyonSuresi).getProgress());
        assertEquals(1, ((Spinner) ayarlar.findViewById(R.id.spinSuperPisti)).getSelectedItemPosition());
        assertTrue(kutu(R.id.checkValesiz).isChecked());
        assertFalse(kutu(R.id.checkSes).isChecked());

        ad().setText("Veli");
        seek(R.id.seekOyunSeviyesi).setProgress(3);
        seek(R.id.seekBitisPuani).setProgress(201);
        seek(R.id.seekAnimasyonSuresi).setProgress(0);
        ((Spinner) ayarlar.findViewById(R.id.spinSuperPisti)).setSelection(2);
        // performClick toggles each box, so true becomes false and false becomes true, as asserted
        // below.
        kutu(R.id.checkValesiz).performClick();
        kutu(R.id.checkSes).performClick();
        kaydet();

        // The in-memory settings are replaced so the asserted values can only come from the file
        // MainActivity reads at start.
        Uygulama.Ayarlar = new TAyarlar();
        Robolectric.buildActivity(MainActivity.class).setup();
        TAyarlar okunan = Uygulama.Ayarlar;
        assertEquals("Veli", okunan.OyuncuAdi);
        // The saved name is also copied into the network identity's label.
        assertEquals("Veli", Uygulama.EvrenselKisilik.Etiket);
        assertEquals(3, okunan.OyunSeviyesi);
        assertEquals(201, okunan.BitisPuani);
        assertEquals(0.5f, okunan.AnimasyonSuresi, 0f);
        assertEquals(2, okunan.SuperPisti);
        assertFalse(okunan.ValesizOyun);
        assertTrue(okunan.SesAcik);
    }

    @Test
    public void bosAdOlduguGibiSifirSeviyeBirOlarakKaydedilir() {
        ad().setText("");
        // Level progress 0 is saved as 1, so level 1 is the lowest stored value.
        seek(R.id.seekOyunSeviyesi).setProgress(0);
        kaydet();

        // The app has no name check: an empty name is stored as typed.
        assertEquals("", okunan().OyuncuAdi);
        assertEquals(1, okunan().OyunSeviyesi);
    }

    private void kaydet() {
        ayarlar.findViewById(R.id.tusKaydet).performClick();
        // A successful save also closes the settings screen.
        assertTrue(ayarlar.isFinishing());
    }

    private TAyarlar okunan() {
        // The file is read directly, without starting MainActivity.
        return (TAyarlar) Uygulama.objeyiOku(ayarlar, Uygulama.oyunAyarDosyasi);
    }

    private EditText ad() {
        return ayarlar.findViewById(R.id.txtOyuncuAdi);
    }

    private SeekBar seek(int id) {
        return ayarlar.findViewById(id);
    }

    private CheckBox kutu(int id) {
        return ayarlar.findViewById(id);
    }
}
