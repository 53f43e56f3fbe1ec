/*
 * Feeds a list of stories to a list view, inflating the dong_truyen row layout and filling its two
 * text views with each story's name and status. The list is held by reference, so the adapter
 * shows whatever the list holds when the view asks for rows.
 */
package com.zallalio.mit.truyentranhonline1;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class adaptercongviec extends BaseAdapter {
    ArrayList<TiengAnh> arrayList;
    Context context;

    public adaptercongviec(ArrayList<TiengAnh> arrayList, Context context) {
        this.arrayList = arrayList;
        this.context = context;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return arrayList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A recycled view is refilled, not re-inflated; both text views are always overwritten, so
        // no text from an earlier row remains.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.dong_truyen, viewGroup, false);
        }
        ((TextView) view.findViewById(R.id.txtten)).setText(arrayList.get(i).tentruyen);
        ((TextView) view.findViewById(R.id.txttrangthai)).setText(arrayList.get(i).trangthai);
        return view;
    }
}
