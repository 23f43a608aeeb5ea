package com.zz.zl.com.ui.fragment;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public final class ZimChatPeopleFragment_yueduiwangluo_ViewBinder implements ViewBinder<ZimChatPeopleFragment_yueduiwangluo> {
  @Override
  public Unbinder bind(Finder finder, ZimChatPeopleFragment_yueduiwangluo target, Object source) {
    return new ZimChatPeopleFragment_yueduiwangluo_ViewBinding<>(target, finder, source);
  }
}
