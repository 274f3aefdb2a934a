/*
 * Gives a ListView one plain text row per MyLanguage, showing its name. The list passed in is
 * held, not copied, so later changes to it appear after notifyDataSetChanged.
 */
package com.jalreria.volume.booster.mega.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalreria.volume.booster.mega.constant.MyLanguage;

import java.util.ArrayList;

/**
 * One row per language, showing its name.
 */
public class AdapterListLanguage extends BaseAdapter {
    private ArrayList<MyLanguage> arrLanguage;
    private Context mContext;

    public AdapterListLanguage(ArrayList<MyLanguage> arrLanguage, Context mContext) {
        this.arrLanguage = arrLanguage;
        this.mContext = mContext;
    }

    @Override
    public int getCount() {
        return arrLanguage.size();
    }

    @Override
    public Object getItem(int position) {
        return arrLanguage.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The platform's simple_list_item_1 layout has a TextView as its root, which is why a
            // new or recycled row is cast straight to TextView below.
            convertView = LayoutInflater.from(mContext).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(arrLanguage.get(position).getName());
        return convertView;
    }
}
