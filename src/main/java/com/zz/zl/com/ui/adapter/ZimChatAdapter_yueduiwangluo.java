package com.zz.zl.com.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zz.zl.com.R;
import com.zz.zl.com.model.entity.ZimMessageRecord;
import com.zz.zl.com.ui.activity.ZimAnchorDetailActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimKefuActivity_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.entity.message.ZimMsgRuleRecord;
import com.zz.zl.com.utils.DateUtils;
import com.zz.zl.com.utils.FileUtil;
import com.zz.zl.com.utils.SpUtils;

import java.util.List;

/**
 * Functions: 聊天列表适配器
 */
public class ZimChatAdapter_yueduiwangluo extends BaseMultiItemQuickAdapter<ZimMessageRecord, BaseViewHolder> {
    private int unreadCount;
    public ZimChatAdapter_yueduiwangluo(List<ZimMessageRecord> data) {
        super(data);
        addItemType(0, R.layout.item_message_record_yueduiwangluo);
        addItemType(1, R.layout.item_message_kefu_yueduiwangluo);
    }
    private  ZimMsgRuleRecord currentRule;
    @Override
    protected void convert(BaseViewHolder helper, ZimMessageRecord item) {

        Log.i("\u5206\u624b\u5feb\u4e50\u89e3\u5c01", "ben:" + item.toString());
        switch (helper.getItemViewType()) {
            case 0 :
                helper.setText(R.id.tv_name, item.getFriendName());//显示对方的名字
                if (item.getUnReadNum() == 0) {//未读信息个数
                    helper.getView(R.id.unread_num).setVisibility(View.INVISIBLE);
                } else {
                    helper.getView(R.id.unread_num).setVisibility(View.VISIBLE);
                    if (item.getUnReadNum() > 99) {
                        helper.setText(R.id.unread_num, "...");
                    } else {
                        helper.setText(R.id.unread_num, item.getUnReadNum() + "");

                    }
                }

                if (item.getSendTime() != null && item.getSendTime().length() > 0) {//显示时间
                    helper.setText(R.id.tv_date, DateUtils.format("HH:mm:ss", Long.parseLong(item.getSendTime())));
                }
                if (item.getFriendid() > 2 && item.getFriendid() < 1000000 && SpUtils.getString(ZimChatApplication.getInstance(), item.getFriendid() + "MessageSpecialIds", String.valueOf(item.getFriendid())).equals(String.valueOf(item.getFriendid()))) {//friendid 大于2并且小于100万
                    helper.setGone(R.id.tv_msg, true);//是否展示信息

                    try {
                        //做一次容错处理
                        currentRule = JSON.parseObject(item.getContent(), ZimMsgRuleRecord.class);
                    } catch (Exception e) {
                        currentRule = new ZimMsgRuleRecord();
                        currentRule.setType("call");
                    }
                    if (currentRule != null) {
                        switch (currentRule.getType()) {

                            case "word":
                                if (currentRule.getContent() != null && currentRule.getContent().length() > 14) {
                                    helper.setText(R.id.tv_msg, currentRule.getContent().substring(0, 14) + "...");
                                } else {
                                    helper.setText(R.id.tv_msg, currentRule.getContent());
                                }

                                if (currentRule.getContent() != null && currentRule.getContent().contains(".mp3") && currentRule.getContent().startsWith("http")) {
                                    helper.setText(R.id.tv_msg, "[\u8bed\u97f3]");//显示语音

                                }
                                if (FileUtil.isPicture(currentRule.getContent())) {
                                    helper.setText(R.id.tv_msg, "[\u56fe\u7247]");

                                }
                                break;
                            case "pic":
                                helper.setText(R.id.tv_msg, "[\u56fe\u7247]");
                                break;
                            case "voice":
                                helper.setText(R.id.tv_msg, "[\u8bed\u97f3]");
                                break;
                            case "map":
                                helper.setText(R.id.tv_msg, "[\u5730\u56fe]");
                                break;
                            case "reverse":
                                helper.setText(R.id.tv_msg,"\u5979\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                                break;
                            case "call":
                                helper.setText(R.id.tv_msg, "[\u89c6\u9891\u901a\u8bdd]");
                                break;
                            case "video":
                                helper.setText(R.id.tv_msg,"[\u89c6\u9891]");
                                break;
                        }
                    } else {
                        helper.setText(R.id.tv_msg, "");
                    }

                } else if (item.getContent().startsWith("{") && item.getContent().endsWith("}")) {
                    try {
                        currentRule = JSON.parseObject(item.getContent(), ZimMsgRuleRecord.class);
                    } catch (Exception e) { // braces around plain text: shown as the text
                        currentRule = new ZimMsgRuleRecord();
                        currentRule.setType("word");
                        currentRule.setContent(item.getContent());
                    }
                    if (currentRule != null) {

                        switch (currentRule.getType()) {

                            case "word":
                                if (currentRule.getContent() != null && currentRule.getContent().length() > 14) {
                                    helper.setText(R.id.tv_msg, currentRule.getContent().substring(0, 14) + "...");
                                } else {
                                    helper.setText(R.id.tv_msg, currentRule.getContent());
                                }

                                if (currentRule.getContent() != null && currentRule.getContent().contains(".mp3") && currentRule.getContent().startsWith("http")) {
                                    helper.setText(R.id.tv_msg, "[\u8bed\u97f3]");

                                }
                                if (FileUtil.isPicture(currentRule.getContent()) && currentRule.getContent().startsWith("http")) {
                                    helper.setText(R.id.tv_msg, "[\u56fe\u7247]");

                                }
                                break;
                            case "pic":
                                helper.setText(R.id.tv_msg, "[\u56fe\u7247]");
                                break;
                            case "voice":
                                helper.setText(R.id.tv_msg, "[\u8bed\u97f3]");
                                break;
                            case "map":
                                helper.setText(R.id.tv_msg, "[\u5730\u56fe]");
                                break;
                            case "reverse":
                                helper.setText(R.id.tv_msg,"\u5979\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");
                                break;
                            case "call":
                                helper.setText(R.id.tv_msg, "[\u89c6\u9891\u901a\u8bdd]");
                                break;
                            case "video":
                                helper.setText(R.id.tv_msg,"[\u89c6\u9891]");
                                break;
                        }
                    } else {
                        helper.setText(R.id.tv_msg, "");
                    }
                } else if (item.getFriendid() == 2) {
                    helper.setGone(R.id.tv_msg, false);
                } else {
                    helper.setGone(R.id.tv_msg, true);

                    if (item.getContent().contains(".jpg") && item.getContent().contains(".mp4") && item.getContent().contains("http")) {
                        helper.setText(R.id.tv_msg, "[\u89c6\u9891]");
                    } else if (item.getContent().contains(".jpg") || item.getContent().contains(".png") || item.getContent().contains(".jpeg")) {
                        helper.setText(R.id.tv_msg, "[\u56fe\u7247]");

                    } else if (item.getContent().contains(".mp4") && item.getContent().contains("http")) {
                        helper.setText(R.id.tv_msg, "[\u89c6\u9891]");

                    } else if ((item.getContent().contains(".mp3") && item.getContent().contains("http")) || item.getContent().contains(".voice")) {
                        helper.setText(R.id.tv_msg, "[\u8bed\u97f3]");

                    }else if (item.getContent().contains("#\u53d6\u6d88y#") || item.getContent().contains("#\u62d2\u7eddy#") || item.getContent().contains("#\u901a\u8bdd\u65f6\u957fy#") || item.getContent().contains("#\u672a\u63a5\u542cy#")) {
                        //取消 拒绝 通话时间 未接听
                        helper.setText(R.id.tv_msg, "[\u8bed\u97f3\u901a\u8bdd]");

                    } else if (item.getContent().contains("#\u53d6\u6d88s#") || item.getContent().contains("#\u62d2\u7edds#") || item.getContent().contains("#\u901a\u8bdd\u65f6\u957fs#") || item.getContent().contains("#\u672a\u63a5\u542cs#")) {
                        helper.setText(R.id.tv_msg, "[\u89c6\u9891\u901a\u8bdd]");

                    }else if (item.getContent().contains("\u5979\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f#")) {
                        //撤回消息
                        helper.setText(R.id.tv_msg, "\u5979\u64a4\u56de\u4e86\u4e00\u6761\u6d88\u606f");

                    } else {
                        if (item.getContent() != null && item.getContent().length() > 14) {
                            helper.setText(R.id.tv_msg, item.getContent().substring(0, 14) + "...");
                        } else {
                            helper.setText(R.id.tv_msg, item.getContent());
                        }
                    }

                }

                ImageView photoView = helper.getView(R.id.photo);
                Glide.with(ZimChatApplication.getInstance())
                        .load(item.getFriendPhoto())
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(photoView) {
                            @Override
                            protected void setResource(Bitmap resource) {

                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                photoView.setImageDrawable(circularBitmapDrawable);
                            }
                        });

                photoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if(item.getFriendid()==1){
                            return;
                        }
                        Intent intent;
                        if (item.getFriendid()==2) {
                            //客服
                             intent = new Intent();
                            intent.setClass(mContext, ZimKefuActivity_yueduiwangluo.class);
                        } else {
                            Log.i("\u8cbb\u6642\u9593\u8003\u616e\u662f\u5426", "recird:" + item.toString());
                            //启动
                            intent=new Intent(mContext, ZimAnchorDetailActivity_yueduiwangluo.class);
                            intent.putExtra("userid", item.getFriendid()+"");//userid--->用户的id值
                            intent.putExtra("name", item.getFriendName());//用户的名字
                        }
                        mContext.startActivity(intent);
                    }
                });
                break;

        //客服
            case 1:
                ImageView photo = helper.getView(R.id.photo);
                TextView tv_msg= helper.getView(R.id.tv_msg);
                tv_msg.setText(item.getContent());
                if(unreadCount==0){
                    helper.getView(R.id.unread_num).setVisibility(View.INVISIBLE);
                }else{
                    helper.getView(R.id.unread_num).setVisibility(View.VISIBLE);
                    if (unreadCount > 99) {
                        helper.setText(R.id.unread_num, "...");
                    } else {
                        helper.setText(R.id.unread_num, String.valueOf(unreadCount));

                    }
                }
                Glide.with(ZimChatApplication.getInstance())
                        .load(R.drawable.ic_kefu)
                        .asBitmap()
                        .centerCrop()
                        .into(new BitmapImageViewTarget(photo) {
                            @Override
                            protected void setResource(Bitmap resource) {

                                RoundedBitmapDrawable circularBitmapDrawable =
                                        RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                                circularBitmapDrawable.setCircular(true);
                                photo.setImageDrawable(circularBitmapDrawable);
                            }
                        });
                helper.itemView.setOnClickListener(view -> {
                    Intent intent = new Intent();
                    intent.setClass(mContext, ZimKefuActivity_yueduiwangluo.class);
                    mContext.startActivity(intent);
                });
                break;
        }
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount=unreadCount;
    }
}
