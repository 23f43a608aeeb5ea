package com.zz.zl.com.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * Same ButterKnife hook, for the home adapter's view holder: bind builds the binding object and
 * returns it as the Unbinder.
 */
public final class ZimHomeAdapter$RecommendViewHolder_ViewBinder
  implements ViewBinder<ZimHomeAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimHomeAdapter.RecommendViewHolder target,
      Object source) {
    return new ZimHomeRecommendViewHolderBinding<>(target, finder, source);
  }
}
