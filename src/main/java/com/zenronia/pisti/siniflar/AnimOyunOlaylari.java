/*
 * Builds and attaches Android view animations for a card table held in one RelativeLayout: a
 * bouncing fan of entry cards, the first centre pile, the human hand as clickable VKart views,
 * thrown cards flying to the centre with a random tilt, and whole-panel slides that show or hide
 * screens. Card views are built with TKartUretici or VKart, added to oyunPaneli, and given
 * animations that mostly report their end to the IAnimasyonArayuzu set through setDinleyici, which
 * also receives hand-card taps. Durations are static fields that every constructor call rescales,
 * so all instances share the latest values. OrtadakiKartlariCiz clears the listener, so later
 * callbacks are dropped until it is set again.
 */
package com.zenronia.pisti.siniflar;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.BounceInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.zenronia.pisti.Uygulama;

import java.util.ArrayList;
import java.util.Random;

public class AnimOyunOlaylari
{
    /**
     * Context used to build every ImageView, VKart and TKartUretici created here.
     */
    private Context anaContext;
    /**
     * Panel that receives every created card view and is itself moved by the slide-in and
     * slide-out methods.
     */
    private RelativeLayout oyunPaneli;
    /**
     * Receiver for end-of-animation and card-tap callbacks; it may be null, and every callback
     * checks it before calling.
     */
    private IAnimasyonArayuzu anaDuyurucu;

    // Ekran Genişliği
    private int ekranGenisligi = 0;
    // Ekran Yüksekliği
    private int ekranYuksekligi = 0;
    // Kartın Genişliği
    private int kartGenisligi = 0;

    // Ne kadar eğimli açı verilecek
    public static int sapmaAcisi = 7;
    /**
     * The constructor leaves this one at 800 ms while it rescales the other durations.
     */
    public static int girisAnimasyonSuresi = 800;
    public static int uzunAnimasyonSuresi = 600;
    public static int genelAnimasyonSuresi = 400;
    public static int genelAnimasyonGecikmeli = 350;
    public static int hizliAnimasyonSuresi = 100;

    /**
     * Calling this again after OrtadakiKartlariCiz is needed to get callbacks, because that method
     * sets the listener to null.
     */
    public void setDinleyici(IAnimasyonArayuzu anaDuyurucu)
    {
        this.anaDuyurucu = anaDuyurucu;
    }

    public AnimOyunOlaylari(Context anaContext, RelativeLayout oyunPaneli, int ekranGenisligi, int ekranYuksekligi, int kartGenisligi)
    {
        this.anaContext = anaContext;
        this.oyunPaneli = oyunPaneli;
        this.ekranGenisligi = ekranGenisligi;
        this.ekranYuksekligi = ekranYuksekligi;
        this.kartGenisligi = kartGenisligi;

        // Durations are static, so each new instance rescales them for every instance; a factor of
        // 0.5 gives 200, 175, 300 and 50 ms, and the int cast drops any fraction.
        genelAnimasyonSuresi = (int) (400 * Uygulama.Ayarlar.AnimasyonSuresi);
        genelAnimasyonGecikmeli = (int) (350 * Uygulama.Ayarlar.AnimasyonSuresi);
        uzunAnimasyonSuresi = (int) (600 * Uygulama.Ayarlar.AnimasyonSuresi);
        hizliAnimasyonSuresi = (int) (100 * Uygulama.Ayarlar.AnimasyonSuresi);
    }

    /**
     * Kartları giriş animasyonu ile ekranda gösterir
     * @param kartlar
     */
    public void GirisAnimasyonu(ArrayList<ImageView> kartlar)
    {
        // Rotation pivot y is the card width times TKartUretici.KartOrani, measured from the
        // card's top; the pivot x is half the card width.
        float ustAralik = (float) (kartGenisligi * TKartUretici.KartOrani);
        // Integer division happens before the float conversion, so a 150 px card gives 37.0, not
        // 37.5.
        float kartAralik = kartGenisligi / 4;
        // Cards start at -1.5 spacings and step one spacing right and 6 degrees each; for four 160
        // px cards that gives x offsets -60, -20, 20, 60 and angles -9, -3, 3, 9, a fan centred on
        // the laid-out place.
        float xKonum = (float) (kartAralik * -1.5);
        int acisiDegeri = -9;

        for (ImageView kart : kartlar)
        {
            AnimationSet animasyon = new AnimationSet(true);
            animasyon.setFillAfter(true);

            // Each card slides from half the screen height below up to its fan offset while
            // bouncing; fill-after keeps it there.
            TranslateAnimation ttAnim = new TranslateAnimation(0, xKonum, ekranYuksekligi / 2, 0);
            ttAnim.setInterpolator(new BounceInterpolator());
            ttAnim.setFillAfter(true);
            ttAnim.setDuration(uzunAnimasyonSuresi);
            animasyon.addAnimation(ttAnim);

            // Rotation runs for girisAnimasyonSuresi while the slide uses uzunAnimasyonSuresi, so
            // the two can finish at different times.
            Animation rtAnim = new RotateAnimation(0, acisiDegeri, kartGenisligi / 2, ustAralik);
            rtAnim.setInterpolator(new BounceInterpolator());
            rtAnim.setDuration(girisAnimasyonSuresi);
            rtAnim.setFillAfter(true);
            animasyon.addAnimation(rtAnim);

            kart.setAnimation(animasyon);

            xKonum += kartAralik;
            acisiDegeri += 6;
        }
    }

    /**
     * 4 kart ortada ilk olarak käğıtlar çizilir
     *
     * @param oyun
     * @param desteKartlari
     * @return
     */
    public ArrayList<View> IlkDagitilanlariCiz(TOyun oyun, ArrayList<TKart> desteKartlari)
    {
        int kartAralik = 30;
        // (destedeki toplam kart - 1) × kart aralığı + yerleştireceğim kartın genişliğinin yarısı
        int baslangicKonumu = (ekranGenisligi / 2) - (kartGenisligi / 2 + ((desteKartlari.size() - 1) * kartAralik));

        return ilkKartlariCiz(desteKartlari, baslangicKonumu, kartAralik, kartGenisligi);
    }

    /**
     * Ortadaki ilk kartları çizer
     * @param kartlar
     * @param xKonum
     * @param kartAralik
     * @param kartGenisligi
     * @return
     */
    private ArrayList<View> ilkKartlariCiz(ArrayList<TKart> kartlar, int xKonum, int kartAralik, int kartGenisligi)
    {
        ArrayList<View> ilkKartlariListesi = new ArrayList<View>();
        // Start offset of the slide-in: with a 1080 px screen, spacing 30 and a 160 px card it is
        // -(540 - 190) = -350, so cards come in from the left.
        int baslangicKaymasi = ((ekranGenisligi / 2) - (kartAralik + kartGenisligi)) * -1;

        // One set is shared by every card drawn in this call, and its listener reports the end
        // with a null argument.
        AnimationSet animasyon = new AnimationSet(true);
        animasyon.setFillAfter(true);
        animasyon.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        // Walks the list backwards while x grows, so the last card is leftmost and added first,
        // and index 0 ends rightmost and on top; the returned list follows this reversed order.
        for (int i = (kartlar.size() - 1); i > -1; i--)
        {
            // Son 3 kapalı
            TKart kart = kartlar.get(i);
            // Indices above size - 4 are the last three: for four cards, indices 3, 2 and 1 become
            // a Tanimsiz card of value 0 and only index 0 keeps its face; with fewer than four
            // cards every card is replaced.
            if (i > (kartlar.size() - 4))
                kart = new TKart(TKart.ERenk.Tanimsiz, 0);

            ImageView imChild = new ImageView(anaContext);
            imChild.setImageBitmap(new TKartUretici(anaContext).KarttanUret(kart, kartGenisligi));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // Cards are centred vertically; the left margin alone sets x, stepped by kartAralik
            // per card.
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
            layoutParams.leftMargin = xKonum;

            imChild.setLayoutParams(layoutParams);
            oyunPaneli.addView(imChild);

            ilkKartlariListesi.add(imChild);

            // Moves on x only, from baslangicKaymasi to 0 relative to each card's laid-out place.
            TranslateAnimation anim = new TranslateAnimation(baslangicKaymasi, 0, 0, 0);
            anim.setInterpolator(new BounceInterpolator());
            anim.setDuration(uzunAnimasyonSuresi);
            animasyon.addAnimation(anim);

            imChild.setAnimation(animasyon);
            xKonum += kartAralik;
        }

        // Animasyonu başlat
        animasyon.start();

        return ilkKartlariListesi;
    }

    /**
     * Ortadaki ilk kartları çizer
     * @param kartlar
     * @param gorunenKartlar
     */
    public void OrtadakiKartlariCiz(ArrayList<TKart> kartlar, ArrayList<TKart> gorunenKartlar)
    {
        // With the listener cleared, the end of the shared set from ilkKartlariCiz and every later
        // callback from this object reach nobody until setDinleyici is called again.
        anaDuyurucu = null;

        int kartAralik = 30;
        // 3 × kart aralığı + yerleştireceğim kartın genişliğinin yarısı
        int baslangicKonumu = (ekranGenisligi / 2) - (kartGenisligi / 2 + ((3) * kartAralik));

        // The returned views are not kept here.
        ilkKartlariCiz(kartlar, baslangicKonumu, kartAralik, kartGenisligi);

        // Kartları ortaya döküyoruz
        OrtadakiKartlariCizGorunenler(gorunenKartlar);
    }

    /**
     * Ortaya masaya görünen kartları serer
     * @param kartlar
     */
    public void OrtadakiKartlariCizGorunenler(ArrayList<TKart> kartlar)
    {
        // Reverse order adds index 0 last, so it is drawn on top of the centred stack.
        for (int i = (kartlar.size() - 1); i > -1; i--)
        {
            TKart kart = kartlar.get(i);

            ImageView imChild = new ImageView(anaContext);
            imChild.setImageBitmap(new TKartUretici(anaContext).KarttanUret(kart, kartGenisligi));

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // Orta konumlandıracağız
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);

            imChild.setLayoutParams(layoutParams);
            // Kartı Çiziyoruz
            oyunPaneli.addView(imChild);
            // Kartı döndürüyoruz
            Animation anim = new RotateAnimation(0, aciBul(sapmaAcisi),
                    aciBul(ekranGenisligi), aciBul(ekranGenisligi));

            // The angle from aciBul(sapmaAcisi) lies between -6 and 6 degrees and each pivot
            // coordinate between -(ekranGenisligi - 1) and ekranGenisligi - 1, picked anew for
            // every card.
            anim.setInterpolator(new AccelerateInterpolator());
            anim.setDuration(genelAnimasyonGecikmeli);
            // The rotation waits genelAnimasyonSuresi - genelAnimasyonGecikmeli (50 ms at default
            // speed) and then runs 350 ms, ending at 400 ms like the move in AtilanKartiAnimeEt.
            anim.setStartOffset(genelAnimasyonSuresi - genelAnimasyonGecikmeli);
            anim.setRepeatCount(0);
            anim.setFillAfter(true);
            imChild.setAnimation(anim);
        }
    }

    /**
     * İnsan elindeki kartları çizer
     *
     * @param oyun  Oyun nesnesi
     * @param kartlar
     * @param xKonumu
     * @param kartAralik
     * @return
     */
    public ArrayList<VKart> InsanEliniCiz(TOyun oyun, ArrayList<TKart> kartlar, int xKonumu, int kartAralik)
    {
        // The result keeps input order, one VKart per TKart.
        ArrayList<VKart> dagitilanKartListesi = new ArrayList<>();
        // One set is shared by every hand card, so all of them rise together and the end is
        // reported through one listener with a null argument.
        AnimationSet animasyon = new AnimationSet(true);
        animasyon.setFillAfter(true);
        animasyon.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        // Each card rises from half a card width below its final place. Every card shares the
        // set, so it holds this one translation.
        TranslateAnimation anim;
        anim = new TranslateAnimation(0, 0,
                kartGenisligi / 2, 0);

        anim.setDuration(genelAnimasyonSuresi);

        animasyon.addAnimation(anim);

        // Cards are laid left to right at xKonumu + i × kartAralik along the panel bottom;
        // VKart.KartiCiz also receives the index i.
        for (int i = 0; i < kartlar.size(); i++)
        {
            TKart kart = kartlar.get(i);

            VKart vKart = new VKart(anaContext);
            vKart.KartiCiz(kart, kartGenisligi, i);

            dagitilanKartListesi.add(vKart);

            RelativeLayout.LayoutParams rtLyParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            rtLyParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            rtLyParams.leftMargin = xKonumu;

            vKart.setLayoutParams(rtLyParams);
            oyunPaneli.addView(vKart);

            vKart.setAnimation(animasyon);

            // The tap handler reads the field at click time, so a listener set later still
            // receives the tapped view.
            vKart.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    if (anaDuyurucu != null)
                        anaDuyurucu.onViewTiklandi(view);
                }
            });

            xKonumu += kartAralik;
        }

        // Animasyonu başlat
        animasyon.start();

        return dagitilanKartListesi;
    }

    public void MakineElininSimgeleriniGoster(LinearLayout lyt)
    {
        // One set is shared by every child; with fill-after off, no transform remains once it
        // ends.
        AnimationSet animasyon = new AnimationSet(true);
        animasyon.setFillAfter(false);

        final int BOYUT = lyt.getChildCount();
        for (int i = 0; i < BOYUT; i++)
        {
            TranslateAnimation anim;
            anim = new TranslateAnimation(0, 0,
                    -32, 0);
            anim.setDuration(genelAnimasyonSuresi);
            animasyon.addAnimation(anim);

            lyt.getChildAt(i).setVisibility(View.VISIBLE);
            lyt.getChildAt(i).setAnimation(animasyon);
        }

        animasyon.start();
    }

    /**
     * Oyun atıldığında yukarı doğru kaldırıp gizlemek içim
     * @param btn
     */
    public void MakineSimgesiniGizle(final View btn)
    {
        // Moves the view 32 px up over genelAnimasyonSuresi.
        TranslateAnimation animGizle = new TranslateAnimation(0, 0, 0, -32);
        animGizle.setFillAfter(false);
        animGizle.setDuration(genelAnimasyonSuresi);
        animGizle.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // Without fill-after the view would jump back to its place at the end, so it is
                // made invisible at that moment.
                btn.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });
        btn.startAnimation(animGizle);
    }

    /**
     * Ekranda durana kartı animasyon uygulayarak ortaya atar
     * @param kartIndexi
     * @param tiklananVkart
     * @param xDeger
     * @param yDeger
     * @param genislik
     * @param yukseklik
     */
    public void AtilanKartiAnimeEt(int kartIndexi, final View tiklananVkart, int xDeger, int yDeger, int genislik, int yukseklik)
    {
        // Centred position for a view of the given size: with a 1080 px width and a 160 px card, x
        // = 460.
        int xDegerDonustur = (ekranGenisligi - genislik) / 2;
        int yDegeriDonustur = (ekranYuksekligi - yukseklik) / 2;

        AnimationSet animSet = new AnimationSet(true);
        animSet.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The thrown view is passed back so the listener gets the card that finished.
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(tiklananVkart);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        animSet.setFillAfter(true);

        // Translation values are offsets from the view's laid-out place: the card starts xDeger,
        // yDeger away from it and ends at the centred values above, measured from that same
        // origin.
        TranslateAnimation anim = new TranslateAnimation(xDeger, xDegerDonustur, yDeger, yDegeriDonustur);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);
        anim.setDuration(genelAnimasyonSuresi);
        animSet.addAnimation(anim);

        // Same random tilt as the centre pile, delayed so it ends together with the move.
        Animation rtAnim = new RotateAnimation(0, aciBul(sapmaAcisi),
                aciBul(ekranGenisligi),
                aciBul(ekranGenisligi));

        rtAnim.setInterpolator(new AccelerateInterpolator());
        rtAnim.setDuration(genelAnimasyonGecikmeli);
        rtAnim.setStartOffset(genelAnimasyonSuresi - genelAnimasyonGecikmeli);
        rtAnim.setRepeatCount(0);
        rtAnim.setFillAfter(true);
        animSet.addAnimation(rtAnim);

        tiklananVkart.setAnimation(animSet);
    }

    /**
     * Ekranda durana kartı animasyon uygulayarak elliyorgöstermek için atar
     * @param kartIndexi
     * @param tiklananVkart
     */
    public void AtilanKartiAnimeEtMakine(int kartIndexi, final View tiklananVkart)
    {
        int xDegeriDonustur = 0;
        // The card starts half the screen height above its laid-out place and drops into it; on a
        // 1920 px tall screen that is -960.
        int yDegeriDonustur = (ekranYuksekligi / 2) * -1;

        AnimationSet animSet = new AnimationSet(true);
        animSet.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(tiklananVkart);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        animSet.setFillAfter(true);

        TranslateAnimation anim = new TranslateAnimation(xDegeriDonustur, 0, yDegeriDonustur, 0);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setFillAfter(true);
        anim.setDuration(genelAnimasyonSuresi);
        animSet.addAnimation(anim);

        Animation rtAnim = new RotateAnimation(0, aciBul(sapmaAcisi), aciBul(ekranGenisligi),
                aciBul(ekranGenisligi));
        // No interpolator is set on this rotation, unlike the one in AtilanKartiAnimeEt.
        rtAnim.setDuration(genelAnimasyonGecikmeli);
        rtAnim.setStartOffset(genelAnimasyonSuresi - genelAnimasyonGecikmeli);
        rtAnim.setRepeatCount(0);
        rtAnim.setFillAfter(true);
        animSet.addAnimation(rtAnim);

        tiklananVkart.setAnimation(animSet);
    }

    public void YerdekiKartlariOyuncuyaVer(View yerdekiKartlariAyrac, int oyuncuIdx)
    {
        int fHeight = ekranYuksekligi;

        // Player index 1 sends the pile up by the full screen height; any other index sends it
        // down.
        if (oyuncuIdx == 1)
            fHeight *= -1;

        TranslateAnimation ttAnim = new TranslateAnimation(0, 0, 0, fHeight);
        ttAnim.setInterpolator(new AccelerateInterpolator());
        ttAnim.setDuration(uzunAnimasyonSuresi);
        // With fill disabled no transform stays after the end, so the view shows at its place
        // again unless the listener moves or hides it.
        ttAnim.setFillEnabled(false);
        ttAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        yerdekiKartlariAyrac.startAnimation(ttAnim);
    }

    public void DesteDurumunuAnimeEt(View imDestedekiKartlar)
    {
        // A 20 px nudge right over hizliAnimasyonSuresi; with no fill the view snaps back at the
        // end.
        TranslateAnimation ntAnim = new TranslateAnimation(0, 20, 0, 0);
        ntAnim.setInterpolator(new AccelerateInterpolator());
        ntAnim.setFillAfter(false);
        ntAnim.setDuration(hizliAnimasyonSuresi);
        imDestedekiKartlar.startAnimation(ntAnim);
    }

    public void KapaliKartlariGoster(boolean goster)
    {
        TranslateAnimation ttAnim;
        // Showing slides the whole panel up from one screen height below; hiding slides it down by
        // the same amount.
        if (goster)
            ttAnim = new TranslateAnimation(0, 0, ekranYuksekligi, 0);
        else
            ttAnim = new TranslateAnimation(0, 0, 0, ekranYuksekligi);

        ttAnim.setInterpolator(new AccelerateInterpolator());
        ttAnim.setDuration(genelAnimasyonSuresi);
        ttAnim.setFillEnabled(false);
        ttAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                // The panel is passed back; with fill disabled it returns to its place after a
                // hide, so keeping it hidden rests with the listener.
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        oyunPaneli.startAnimation(ttAnim);
    }

    public void OyunSonucunuGoster(boolean goster)
    {
        TranslateAnimation ntAnim;
        // The panel enters from the right edge when shown and leaves to the right when hidden.
        if (goster)
            ntAnim = new TranslateAnimation(ekranGenisligi, 0, 0, 0);
        else
            ntAnim = new TranslateAnimation(0, ekranGenisligi, 0, 0);

        ntAnim.setInterpolator(new AccelerateInterpolator());
        ntAnim.setDuration(genelAnimasyonSuresi);
        ntAnim.setFillEnabled(false);
        ntAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        oyunPaneli.startAnimation(ntAnim);
    }

    public void OyunDurumunuGoster(boolean goster)
    {
        TranslateAnimation ntAnim;
        // The panel enters from the left edge and leaves to the left, the mirror of
        // OyunSonucunuGoster.
        if (goster)
            ntAnim = new TranslateAnimation((ekranGenisligi * -1), 0, 0, 0);
        else
            ntAnim = new TranslateAnimation(0, (ekranGenisligi * -1), 0, 0);

        ntAnim.setInterpolator(new AccelerateInterpolator());
        ntAnim.setDuration(genelAnimasyonSuresi);
        ntAnim.setFillEnabled(false);
        ntAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        oyunPaneli.startAnimation(ntAnim);
    }

    public void KazanilanGorevleriGoster(boolean goster)
    {
        TranslateAnimation ttAnim;
        // Same left-side slide as OyunDurumunuGoster, also applied to oyunPaneli.
        if (goster)
            ttAnim = new TranslateAnimation((ekranGenisligi * -1), 0, 0, 0);
        else
            ttAnim = new TranslateAnimation(0, (ekranGenisligi * -1), 0, 0);

        ttAnim.setInterpolator(new AccelerateInterpolator());
        ttAnim.setDuration(genelAnimasyonSuresi);
        ttAnim.setFillEnabled(false);
        ttAnim.setAnimationListener(new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {

            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                if (anaDuyurucu != null)
                    anaDuyurucu.onAnimasyonTamamlandi(oyunPaneli);
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        });

        oyunPaneli.startAnimation(ttAnim);
    }

    /**
     * Rastgele yönde, verilen değerden küçük bir açı döndürür
     *
     * @param aciDegeri
     * @return
     */
    private float aciBul(int aciDegeri)
    {
        // nextInt needs a positive bound, so aciDegeri of 0 or less throws
        // IllegalArgumentException; nextInt(7) gives 0 to 6 and a coin flip picks the sign, so the
        // result lies in -6..6 and 0 comes from both branches, twice as likely as any other value.
        Random random = new Random();
        return random.nextBoolean() ? random.nextInt(aciDegeri) : (random.nextInt(aciDegeri) * -1);
    }
}
