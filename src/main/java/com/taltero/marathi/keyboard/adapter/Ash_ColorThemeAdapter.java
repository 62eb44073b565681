/*
 * Binds each colour string in the list to a swatch view, reusing recycled rows. The check mark
 * shows only when the stored background type is color_background and the stored value equals that
 * colour string.
 */
package com.taltero.marathi.keyboard.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.taltero.marathi.keyboard.R;
import com.taltero.marathi.keyboard.utils.SessionManager;

import java.util.ArrayList;

/**
 * One swatch per colour theme; the swatch of the stored colour theme is marked.
 */
public class Ash_ColorThemeAdapter extends ArrayAdapter<String> {

    private final SessionManager sessionManager;

    public Ash_ColorThemeAdapter(Context context, ArrayList<String> colors) {
        super(context, R.layout.item_theme, colors);
        sessionManager = new SessionManager(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_theme, parent, false);
        }
        // Color.parseColor throws on a string it cannot parse, so every list entry must be a valid
        // colour.
        convertView.findViewById(R.id.iv_theme).setBackgroundColor(Color.parseColor(getItem(position)));
        // Before anything is stored, the type reads as color_background and the value as the first
        // entry of colorThemeBackground, so that entry is the one marked.
        boolean selected = sessionManager.getBackgroundType().equals("color_background")
                && sessionManager.getBackgroundColor().equals(getItem(position));
        convertView.findViewById(R.id.iv_selected).setVisibility(selected ? View.VISIBLE : View.GONE);
        return convertView;
    }
}
