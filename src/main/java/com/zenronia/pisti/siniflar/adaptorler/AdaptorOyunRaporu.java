/*
 * Shows game result rows from TSatirOyunSonucu, where each item decides its own look. Null text
 * lines are hidden, a zero simge or arkaPlan keeps the layout's own image and background, and a
 * positive id shows the right-hand image. Tapping a row reports the adapter, the item and its
 * position through RaporSecildi on the listener set by setDinleyici.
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
import com.zenronia.pisti.siniflar.verierisimi.TSatirOyunSonucu;

import java.util.List;

public class AdaptorOyunRaporu extends ArrayAdapter<TSatirOyunSonucu> {
    public interface ISecilmeIslemleri {
        public void RaporSecildi(AdaptorOyunRaporu calisan, TSatirOyunSonucu ss, int pozisyon);

        public void RaporInfoSecildi(AdaptorOyunRaporu calisan, TSatirOyunSonucu ss, int pozisyon);
    }

    /**
     * Starts at -1, a value that no list position can take.
     */
    public int SeciliIndex = -1;
    private int satirLayout = -1;
    private Context anaContext;
    private List<TSatirOyunSonucu> anaListe;
    private ISecilmeIslemleri anaDuyurucu = null;

    public AdaptorOyunRaporu(Context context, int resource, List<TSatirOyunSonucu> objects) {
        super(context, resource, objects);
        anaContext = context;
        anaListe = objects;
        satirLayout = resource;
    }

    public void setDinleyici(ISecilmeIslemleri calisan) {
        anaDuyurucu = calisan;
    }

    @Override
    public int getCount() {
        return anaListe.size();
    }

    @Nullable
    @Override
    public TSatirOyunSonucu getItem(int i) {
        return anaListe.get(i);
    }

    @Override
    public long getItemId(int i) {
        // Returns the item's own id rather than its position; the same field decides below whether
        // the right-hand image is shown.
        return anaListe.get(i).id;
    }

    @NonNull
    @Override
    public View getView(final int buPozisyon, @Nullable View convertView, @NonNull ViewGroup parent) {
        LayoutInflater mInflater = (LayoutInflater) anaContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View yeniGelen = mInflater.inflate(satirLayout, parent, false);
        final TSatirOyunSonucu buItem = anaListe.get(buPozisyon);

        TextView lblBirinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIlkSatir);
        // A null line is hidden instead of being shown empty, so it takes no space in the row.
        if (buItem.ilkSatir == null)
            lblBirinciSatir.setVisibility(View.GONE);
        else lblBirinciSatir.setText(buItem.ilkSatir);

        TextView lblIkinciSatir = (TextView) yeniGelen.findViewById(R.id.lblIkinciSatir);
        if (buItem.ikinciSatir == null)
            lblIkinciSatir.setVisibility(View.GONE);
        else lblIkinciSatir.setText(buItem.ikinciSatir);

        // Zero is never a valid resource id, so it serves as "no icon" and the layout's default
        // image stays in place.
        if (buItem.simge != 0) {
            ImageView imgSol = (ImageView) yeniGelen.findViewById(R.id.imgSol);
            imgSol.setImageResource(buItem.simge);
        }

        if (buItem.arkaPlan != 0) {
            yeniGelen.setBackgroundResource(buItem.arkaPlan);
        }

        ImageView imgChevron = (ImageView) yeniGelen.findViewById(R.id.imgSag);
        // For example, id 3 shows the image, while id 0 or a negative id hides it.
        if (buItem.id > 0)
            imgChevron.setVisibility(View.VISIBLE);
        else imgChevron.setVisibility(View.GONE);

        // buPozisyon is final so the click handler can pass it along with the item to
        // RaporSecildi.
        yeniGelen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener the tap does nothing.
                if (anaDuyurucu != null)
                    anaDuyurucu.RaporSecildi(AdaptorOyunRaporu.this, buItem, buPozisyon);
            }
        });

        return yeniGelen;
    }
}
