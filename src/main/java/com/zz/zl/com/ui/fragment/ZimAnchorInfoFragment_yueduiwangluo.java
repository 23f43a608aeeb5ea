package com.zz.zl.com.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.zz.zl.com.model.entity.ZimAnchorWrapper;
import com.zz.zl.com.ui.entity.ZimUserInfoEntity;

/** The info tab of an anchor's profile: age, signature, self-description and what she looks for. */
public class ZimAnchorInfoFragment_yueduiwangluo extends Fragment {

    private ZimAnchorWrapper anchor;

    public ZimAnchorInfoFragment_yueduiwangluo() {
    }

    public ZimAnchorInfoFragment_yueduiwangluo(ZimUserInfoEntity userInfo, ZimAnchorWrapper anchor) {
        this.anchor = anchor;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView info = new TextView(inflater.getContext());
        info.setPadding(32, 32, 32, 32);
        if (anchor != null) {
            info.setText("年龄: " + anchor.getAge() + "岁\n签名: " + anchor.getPersonalSign() + "\n自我评价: "
                    + anchor.getLabelSelfEvaluation() + "\n交友: " + anchor.getSerialDescr());
        }
        return info;
    }
}
