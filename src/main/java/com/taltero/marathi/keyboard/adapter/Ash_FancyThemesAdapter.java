/*
 * Shows a sample drawable for each position and marks it when the stored type is fancy_background
 * and the stored value equals the background name at the same position. samples and backgrounds
 * are parallel lists indexed by the same position, so backgrounds must be at least as long as
 * samples.
 */
package com.taltero.marathi.keyboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.taltero.marathi.keyboard.R;
import com.taltero.marathi.keyboard.utils.SessionManager;

import java.util.ArrayList;

/**
 * One sample image per image theme; the theme whose background is stored is marked.
 */
public class Ash_FancyThemesAdapter extends ArrayAdapter<String> {

    private final ArrayList<String> backgrounds;
    private final SessionManager sessionManager;

    public Ash_FancyThemesAdapter(Context context, ArrayList<String> samples, ArrayList<String> backgrounds) {
        super(context, R.layout.item_theme, samples);
        this.backgrounds = backgrounds;
        sessionManager = new SessionManager(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_theme, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_theme)).setImageResource(getContext().getResources()
                .getIdentifier(getItem(position), "drawable", getContext().getPackageName()));
        // The match uses backgrounds, not the sample name shown, so selecting a fancy theme must
        // store the background entry for this position.
        boolean selected = sessionManager.getBackgroundType().equals("fancy_background")
                && sessionManager.getBackgroundColor().equals(backgrounds.get(position));
        convertView.findViewById(R.id.iv_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
