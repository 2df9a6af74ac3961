/*
 * Fills a list view with past duels held as TDuelloItem. Each row shows how long ago the duel took
 * place, the two counts BenimSayim and RakibinSayisi, the opponent's label and picture, and a
 * result icon chosen by KazananBenMiyim. Every lookup reads the list passed to the constructor.
 * Tapping a row hands its TDuelloItem to the listener set by setDinleyici, and nothing happens
 * when none is set.
 */
package com.zenronia.pisti.siniflar.adaptorler;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.zenronia.pisti.R;
import com.zenronia.pisti.siniflar.GenelFonksiyonlar;
import com.zenronia.pisti.siniflar.firebase.TDuelloItem;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdaptorDuelloGecmisi extends ArrayAdapter<TDuelloItem> {
    /**
     * Starts at -1, a value that no list position can take.
     */
    public int SeciliIndex = -1;

    private int satirLayout = -1;
    private Context anaContext;
    private List<TDuelloItem> anaListe;
    private IAdaptorDuelloGecmisi anaDuyurucu = null;

    public AdaptorDuelloGecmisi(Context context, int resource, List<TDuelloItem> objects) {
        super(context, resource, objects);
        anaContext = context;
        anaListe = objects;
        satirLayout = resource;
    }

    public void setDinleyici(IAdaptorDuelloGecmisi calisan) {
        anaDuyurucu = calisan;
    }

    public static interface IAdaptorDuelloGecmisi {
        public void GecmisSecildi(TDuelloItem duello);
    }

    @Override
    public int getCount() {
        return anaListe.size();
    }

    @Nullable
    @Override
    public TDuelloItem getItem(int position) {
        return anaListe.get(position);
    }

    @Override
    public long getItemId(int position) {
        final TDuelloItem buItem = anaListe.get(position);
        // The id is the row position, not a value taken from the duel itself.
        return position;
    }

    @NonNull
    @Override
    public View getView(int pozisyon, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) anaContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, so every label and image below is set from scratch
        // for this item.
        View yeniGelen = mInflater.inflate(satirLayout, parent, false);
        final TDuelloItem buItem = anaListe.get(pozisyon);

        TextView lblIlkSatir = (TextView) yeniGelen.findViewById(R.id.lblIlkSatir);
        lblIlkSatir.setText(buItem.Etiket());
        TextView lblIkinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIkinciSatir);
        // The key picks the unit and the value is the count. For example, an entry of (3, 2) gives
        // "2 " plus the lbl_gun string, and lbl_once is then appended after a space.
        Map.Entry<Integer, Long> farklar = GenelFonksiyonlar.SureFarkiTekDeger(buItem.GecenZaman());
        String birim = String.format(Locale.getDefault(), "%d ", farklar.getValue());
        switch (farklar.getKey()) {
            case 0:
                birim += anaContext.getString(R.string.lbl_saniye);
                break;
            case 1:
                birim += anaContext.getString(R.string.lbl_dakika);
                break;
            case 2:
                birim += anaContext.getString(R.string.lbl_saat);
                break;
            case 3:
                birim += anaContext.getString(R.string.lbl_gun);
                break;
        }
        // For example, BenimSayim 12 and RakibinSayisi 7 give " 12 - 7 ", with a space on each
        // side.
        String sayim = String.format(Locale.getDefault(), " %d - %d ", buItem.BenimSayim, buItem.RakibinSayisi);
        // This replaces the Etiket written to the same label above, so the first line ends up
        // showing the elapsed time, the second the counts, and lblRakibiniz the opponent's label.
        lblIlkSatir.setText(birim + " " + anaContext.getString(R.string.lbl_once));
        lblIkinciSatir.setText(sayim);

        final TextView lblRakip = (TextView) yeniGelen.findViewById(R.id.lblRakibiniz);
        lblRakip.setText(buItem.Etiket());

        ImageView imgSol = (ImageView) yeniGelen.findViewById(R.id.imgSol);
        imgSol.setVisibility(View.VISIBLE);
        // The link comes from the opponent object returned by getRakip, sized 120 by 120; the
        // yuvarlakkoseli drawable shows while Picasso loads it.
        String resimLinki = buItem.getRakip().getResimLinki(120, 120, null);
        Picasso.with(anaContext).load(resimLinki).placeholder(R.drawable.yuvarlakkoseli).into(imgSol);

        ImageView imgSag = (ImageView) yeniGelen.findViewById(R.id.imgSag);
        // false selects sonuc_maglubiyet and true selects sonuc_galibiyet, so every row gets
        // exactly one result icon.
        if (buItem.KazananBenMiyim == false)
            imgSag.setImageDrawable(ContextCompat.getDrawable(anaContext, R.mipmap.sonuc_maglubiyet));
        else imgSag.setImageDrawable(ContextCompat.getDrawable(anaContext, R.mipmap.sonuc_galibiyet));

        yeniGelen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so a listener set after the row was built
                // still receives the tap.
                if (anaDuyurucu != null)
                    anaDuyurucu.GecmisSecildi(buItem);
            }
        });

        return yeniGelen;
    }
}
