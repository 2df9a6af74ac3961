/*
 * Fills a list view with TDavet rows. Each row shows the item's Etiket inserted into the
 * msg_push_duellodavetivar string, the item's elapsed time reduced to one number and one unit, and
 * a profile picture built from its Id. getCount, getItem and getView all read the list given to
 * the constructor. A tap on a row passes that row's TDavet to the listener set through
 * setDinleyici, if one is set.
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

import com.zenronia.pisti.R;
import com.zenronia.pisti.siniflar.GenelFonksiyonlar;
import com.zenronia.pisti.siniflar.firebase.TDavet;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AdaptorDavet extends ArrayAdapter<TDavet> {
    /**
     * Starts at -1, a value that no list position can take.
     */
    public int SeciliIndex = -1;

    private int satirLayout = -1;
    private Context anaContext;
    private List<TDavet> anaListe;
    private IAdaptorDavet anaDuyurucu = null;

    /**
     * resource is the row layout inflated for each row in getView; objects is kept as anaListe,
     * and every count and lookup reads it.
     */
    public AdaptorDavet(Context context, int resource, List<TDavet> objects) {
        super(context, resource, objects);
        anaContext = context;
        anaListe = objects;
        satirLayout = resource;
    }

    public void setDinleyici(IAdaptorDavet calisan) {
        anaDuyurucu = calisan;
    }

    public static interface IAdaptorDavet {
        public void onDavetSecildi(TDavet davet);
    }

    @Override
    public int getCount() {
        return anaListe.size();
    }

    @Nullable
    @Override
    public TDavet getItem(int position) {
        return anaListe.get(position);
    }

    @Override
    public long getItemId(int position) {
        final TDavet buItem = anaListe.get(position);
        // The id is only the row position, so an item's id changes when items move within the
        // list.
        return position;
    }

    @NonNull
    @Override
    public View getView(final int pozisyon, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) anaContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Each call inflates a fresh row and fills all of its views from the item at this
        // position; convertView is not consulted.
        View yeniGelen = mInflater.inflate(satirLayout, parent, false);
        final TDavet buItem = anaListe.get(pozisyon);

        TextView lblBirinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIlkSatir);
        lblBirinciSatir.setText(String.format(Locale.getDefault(), anaContext.getString(R.string.msg_push_duellodavetivar), buItem.Etiket));

        TextView lblIkinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIkinciSatir);
        // The entry's key picks the unit and its value is the count. For example, an entry of (1,
        // 5) gives "5 " followed by the lbl_dakika string, while a key outside 0 to 3 leaves just
        // "5 ".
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
        lblIkinciSatir.setText(birim);

        ImageView imgFacebook = (ImageView) yeniGelen.findViewById(R.id.imgSol);
        imgFacebook.setVisibility(View.VISIBLE);
        // Asks for a 120 by 120 picture; the launcher icon shows until Picasso finishes loading it
        // into the view.
        String facebookResim = GenelFonksiyonlar.FacebookProfilResmi(buItem.Id, 120, 120, null);
        Picasso.with(anaContext).load(facebookResim).placeholder(R.mipmap.ic_launcher).into(imgFacebook);

        ImageView imgSag = (ImageView) yeniGelen.findViewById(R.id.imgSag);

        // buItem is captured when the row is built, so the callback receives the item that was at
        // this position at that moment.
        yeniGelen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (anaDuyurucu != null)
                    anaDuyurucu.onDavetSecildi(buItem);
            }
        });

        return yeniGelen;
    }
}
