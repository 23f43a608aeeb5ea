/*
 * Abstract source of indicator views: subclasses give a count and a view per position, possibly
 * reusing convertView, and notify registered OnChangedListener observers on changes.
 */
package com.zz.zl.com.indicator;

import android.view.View;
import android.view.ViewGroup;

public abstract class IndicatorAdapter {

    public abstract int getCount();

    public abstract View getView(int position, View convertView, ViewGroup parent);

    public abstract void notifyDataSetChanged();

    public abstract void registerObserver(OnChangedListener observer);

    public abstract void unregisterObserver(OnChangedListener observer);

    abstract boolean isEmpty();
}
