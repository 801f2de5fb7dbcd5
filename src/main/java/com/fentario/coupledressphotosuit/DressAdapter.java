/*
 * Fills a RecyclerView with dress drawables. On a tap it swaps the dress sticker on the couple
 * screen's static StickerView and records the choice in MainActivity.StickerBG. The adapter keeps
 * no state beyond the list it was given.
 */
package com.fentario.coupledressphotosuit;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.BitmapStickerIcon;

import java.util.ArrayList;

/**
 * The Dress tab's list. Each entry is a drawable resource id written as a decimal string; a tap
 * puts that dress on the picture in place of the current one.
 */
public class DressAdapter extends RecyclerView.Adapter<DressAdapter.ViewHolder> {

    public Context context;
    /**
     * Held by reference, not copied; every entry must parse as an int, or binding throws
     * NumberFormatException.
     */
    public ArrayList<String> dresses;

    public DressAdapter(Context context, ArrayList<String> dresses) {
        this.context = context;
        this.dresses = dresses;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.dress_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        String dress = dresses.get(position);
        holder.image.setImageResource(Integer.parseInt(dress));
        holder.image.setOnClickListener(v -> {
            // Clearing first keeps one dress at a time, and the id is stored so that a recreated
            // couple screen can put the same dress back.
            SEIPLCoupleDressActivity.stickerView.removeAllStickers();
            SEIPLCoupleDressActivity.stickerView.addSticker(new BitmapStickerIcon(ContextCompat.getDrawable(context, Integer.parseInt(dress)), 2));
            MainActivity.StickerBG = dress;
        });
    }

    @Override
    public int getItemCount() {
        return dresses.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            // The row's ImageView is looked up once per holder and reused on each bind.
            image = itemView.findViewById(R.id.dressimg);
        }
    }
}
