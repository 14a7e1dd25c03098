/*
 * Wraps one list item view for a RecyclerView, finding child views by id once and caching them so
 * repeated binds skip the tree search. The setter helpers go through that cache and return the
 * holder for chaining, as in setText2(a, "x").setImageResource2(b, r).
 */
package com.pelranor.tianlang.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Description 所有列表的holder
 */
public class ViewHolder extends RecyclerView.ViewHolder {

    private Context context;

    private View rootView;

    private ViewGroup parent;

    /**
     * Child views found so far, keyed by view id; getView fills it lazily.
     */
    private SparseArray<View> views;

    public ViewHolder(Context context, View itemView, ViewGroup parent) {
        super(itemView);
        this.context = context;
        this.rootView = itemView;
        views = new SparseArray<>();
        this.parent = parent;

    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Returns the parent cast to RecyclerView; when the parent is another ViewGroup the cast
     * fails, the error is printed and null comes back.
     */
    public RecyclerView getRecyclerView() {
        RecyclerView recyclerView = null;
        try {
            recyclerView = (RecyclerView) parent;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return recyclerView;
    }

    public <T extends View> T getView(int viewId) {
        View view = views.get(viewId);

        if (view == null) {
            view = rootView.findViewById(viewId);
            // A missing id is stored as null, which reads back as a miss, so that id is searched
            // again on each call.
            views.put(viewId, view);
        }

        return (T) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public ViewHolder setText2(int id, String text) {
        TextView tv = getView(id);
        tv.setText(text);
        return this;
    }

    public ViewHolder setOnClickListener2(int id, View.OnClickListener listener) {
        View view = getView(id);
        view.setOnClickListener(listener);
        return this;
    }

    public ViewHolder setImageResource2(int id, int res) {
        ImageView img = getView(id);
        img.setImageResource(res);
        return this;
    }

}
