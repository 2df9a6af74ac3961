/*
 * Fills a list view with TNetworkKisiligi entries. Each row shows only the item's Etiket text and
 * the picture from its getResimLinki, with the second text line hidden. Every lookup reads the
 * list given to the constructor. Tapping a row passes its item to the listener set by
 * setDinleyici, and the tap is ignored when none is set.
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
import com.zenronia.pisti.siniflar.firebase.TNetworkKisiligi;
import com.squareup.picasso.Picasso;

import java.util.List;

public class AdaptorNetworkKisiligi extends ArrayAdapter<TNetworkKisiligi> {
    /**
     * Starts at -1, a value that no list position can take.
     */
    public int SeciliIndex = -1;

    private int satirLayout = -1;
    private Context anaContext;
    private List<TNetworkKisiligi> anaListe;
    private IAdaptorNetworkKisiligi anaDuyurucu = null;

    /**
     * resource is the row layout inflated in getView; objects is kept as anaListe and backs
     * getCount, getItem and getView.
     */
    public AdaptorNetworkKisiligi(Context context, int resource, List<TNetworkKisiligi> objects) {
        super(context, resource, objects);
        anaContext = context;
        anaListe = objects;
        satirLayout = resource;
    }

    public void setDinleyici(IAdaptorNetworkKisiligi calisan) {
        anaDuyurucu = calisan;
    }

    public static interface IAdaptorNetworkKisiligi {
        public void KisiSecildi(TNetworkKisiligi kisi);
    }

    @Override
    public int getCount() {
        return anaListe.size();
    }

    @Nullable
    @Override
    public TNetworkKisiligi getItem(int position) {
        return anaListe.get(position);
    }

    @Override
    public long getItemId(int position) {
        final TNetworkKisiligi buItem = anaListe.get(position);
        // The id is just the row position.
        return position;
    }

    @NonNull
    @Override
    public View getView(int pozisyon, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) anaContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View yeniGelen = mInflater.inflate(satirLayout, parent, false);
        final TNetworkKisiligi buItem = anaListe.get(pozisyon);

        // metinler
        TextView lblBirinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIlkSatir);
        lblBirinciSatir.setText(buItem.Etiket);

        TextView lblIkinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIkinciSatir);
        // GONE removes the second line from the layout, so it takes no space and the row keeps a
        // single text line.
        lblIkinciSatir.setVisibility(View.GONE);

        // resim
        ImageView imgFacebook = (ImageView) yeniGelen.findViewById(R.id.imgSol);
        imgFacebook.setVisibility(View.VISIBLE);
        // Asks for a 120 by 120 picture; the launcher icon is shown until Picasso finishes loading
        // it.
        String facebookResim = buItem.getResimLinki(120, 120, null);
        Picasso.with(anaContext).load(facebookResim).placeholder(R.mipmap.ic_launcher).into(imgFacebook);

        ImageView imgSag = (ImageView) yeniGelen.findViewById(R.id.imgSag);

        // buItem is captured when the row is built, so the callback gets the item that sat at this
        // position then.
        yeniGelen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (anaDuyurucu != null)
                    anaDuyurucu.KisiSecildi(buItem);
            }
        });

        return yeniGelen;
    }
}
