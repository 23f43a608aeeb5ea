/*
 * ButterKnife entry point for the dynamic feed's view holder: bind passes the holder, finder and
 * source view to a binding object and returns it as the Unbinder.
 */
package com.zz.zl.com.ui.adapter;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimDynamicAdapter$RecommendViewHolder_ViewBinder
  implements ViewBinder<ZimDynamicAdapter.RecommendViewHolder> {
  @Override
  public Unbinder bind(Finder finder, ZimDynamicAdapter.RecommendViewHolder target,
      Object source) {
    return new ZimDynamicRecommendViewHolderBinding<>(target, finder, source);
  }
}
