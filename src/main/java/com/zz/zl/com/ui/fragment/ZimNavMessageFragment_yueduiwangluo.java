package com.zz.zl.com.ui.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zz.zl.com.R;
import com.zz.zl.com.chat.ChatMessageDao;
import com.zz.zl.com.chat.ChatMessageRecord;
import com.zz.zl.com.config.RecyclerViewBugLayoutManager;
import com.zz.zl.com.config.SimulationConfig;
import com.zz.zl.com.config.GirlRepository;
import com.zz.zl.com.model.entity.ZimMessageRecord;
import com.zz.zl.com.ui.activity.ZimKefuActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimMessageActivity_yueduiwangluo;
import com.zz.zl.com.ui.activity.ZimTermsActivity_yueduiwangluo;
import com.zz.zl.com.ui.adapter.ZimChatAdapter_yueduiwangluo;
import com.zz.zl.com.ui.app.ZimChatApplication;
import com.zz.zl.com.ui.dialog.ConfirmDialog;
import com.zz.zl.com.ui.entity.SaveHiEvent;
import com.zz.zl.com.ui.entity.ZimGirlPagerRefreshEntity;
import com.zz.zl.com.ui.entity.message.ZimMsgStateEntity;
import com.zz.zl.com.utils.AppUtils;
import com.zz.zl.com.utils.HttpCallback;
import com.zz.zl.com.utils.db.MessageHiBean;
import com.zz.zl.com.utils.db.MessageQAReadBean;
import com.zz.zl.com.utils.db.MessageQADao;
import com.zz.zl.com.utils.HttpClient;
import com.zz.zl.com.utils.TimeUtils;
import com.zz.zl.com.utils.SpUtils;
import com.zz.zl.com.utils.VibrateUtils;
import com.zz.zl.com.utils.db.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ZimNavMessageFragment_yueduiwangluo extends Fragment {

    private static final String TAG = ZimNavMessageFragment_yueduiwangluo.class.getName();
    @BindView(R.id.rv_msg)
    protected RecyclerView mRecyclerView;
    @BindView(R.id.tv_msg_count)
    TextView mUnderTv;
    List<ZimMessageRecord> records = new ArrayList<>();
    List<ZimMessageRecord> visibleRecords = new ArrayList<>();
    private UnreadListener unreadListener;
    private ZimChatAdapter_yueduiwangluo adapter;
    private ChatMessageDao conversationManager;
    private DbHelper messageHiDao;
    private MessageQADao messageQADao;
    private int REQUEST_CODE = 55;
    private Activity activity;


    final void deleteRecordAt(int position, ConfirmDialog dialog) {
        long messageRecordId = visibleRecords.get(position).getMessageRecordId();
        dialog.dismiss();
        conversationManager.clear(AppUtils.getUserId(activity), visibleRecords.get(position).getFriendid());
        visibleRecords.remove(position);
        adapter.notifyDataSetChanged();
        int unreadNum = 0;
        for (ZimMessageRecord record : visibleRecords) {
            unreadNum += record.getUnReadNum();
        }
        if (null != unreadListener) unreadListener.onUnreadCountChanged(unreadNum);
        deleteMessageRecord(messageRecordId);
    }


    private void setupList() {
        mRecyclerView.setLayoutManager(new RecyclerViewBugLayoutManager(getContext()));
        adapter = new ZimChatAdapter_yueduiwangluo(visibleRecords);
        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            // friend id 2 is the customer service chat
            if (visibleRecords.get(position).getFriendid() == 2) {
                Intent intent = new Intent();
                intent.setClass(activity, ZimKefuActivity_yueduiwangluo.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ZimMessageActivity_yueduiwangluo.class);
                intent.putExtra("friendId", "" + visibleRecords.get(position).getFriendid());
                intent.putExtra("chatMode", true);
                intent.putExtra("targetName", visibleRecords.get(position).getFriendName());
                intent.putExtra("userId", "" + visibleRecords.get(position).getUserid());
                intent.putExtra("photoUrl", visibleRecords.get(position).getFriendPhoto());
                intent.putExtra("special_photoUrl", visibleRecords.get(position).getSpecialPhotoUrl());
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        refreshRecords(false);

        adapter.setOnItemLongClickListener((adapter, view, position) -> {
            View deleteView = getActivity().getLayoutInflater().inflate(R.layout.dialog_delete_msg_yueduiwangluo, null);
            ConfirmDialog deleteDialog = new ConfirmDialog(getActivity(), deleteView, R.style.DialogTheme);
            deleteDialog.setCanceledOnTouchOutside(true);
            deleteDialog.show();

            deleteView.findViewById(R.id.ok).setOnClickListener(new DeleteConfirmListener(this, position, deleteDialog));

            deleteView.findViewById(R.id.cancel).setOnClickListener(new DialogCancelListener(this, deleteDialog));

            return true;
        });
    }

    public static ZimNavMessageFragment_yueduiwangluo newInstance() {
        ZimNavMessageFragment_yueduiwangluo fragment = new ZimNavMessageFragment_yueduiwangluo();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void deleteMessageRecord(long messageRecordId) {
        final HashMap<String, String> params = new HashMap<>();
        params.put("messageRecordId", "" + messageRecordId);
        HttpClient.getInstance().post("http://server.example/chatserver//api/message/record/delete", params, new HttpCallback() {
            @Override
            public void onSuccess(String json) {
            }

            @Override
            public void onFailure(String error) {
                Log.e("exception", error);
            }
        });
    }

    public void refreshRecords(boolean append) {
        records.clear();
        List<ChatMessageRecord> conversationList = conversationManager.getConversations();
        for (ChatMessageRecord conversation : conversationList) {
            Log.e("********", "conversationList-->" + conversation.toString());
        }
        for (ChatMessageRecord conversation : conversationList) {
            if (conversation.getFriendId() != 0) {
                boolean exists = false;
                for (ZimMessageRecord record : records) {
                    if (conversation.getFriendId() == (record.getFriendid())) {
                        exists = true;
                    }
                }
                if (!exists) {
                    ZimMessageRecord record = new ZimMessageRecord();
                    record.setFriendid(conversation.getFriendId());
                    record.setFriendName(conversation.getFriendName());
                    record.setFriendPhoto(conversation.getFriendPhoto());
                    record.setSendTime(conversation.getSendTime());
                    record.setContent(conversation.getContent());
                    record.setUnReadNum(conversation.getUnReadNum());
                    records.add(record);
                }
            }
        }
        // sort by send time, newest first
        for (int i = 0; i < records.size() - 1; i++) {
            for (int j = 0; j < records.size() - 1 - i; j++) {
                if (Long.parseLong(records.get(j).getSendTime()) < Long.parseLong(records.get(j + 1).getSendTime())) {
                    ZimMessageRecord temp = records.get(j);
                    records.set(j, records.get(j + 1));
                    records.set(j + 1, temp);
                }
            }
        }
        Log.e("********", "records -->" + records.size());
        if (activity == null) return;
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (append && !GirlRepository.onlineOnly) {
                    String currentTime = SpUtils.getString(ZimChatApplication.getInstance(), "startTime", "");
                    if (TimeUtils.elapsedMinutes(currentTime) < 10) {
                        if (!SpUtils.getBoolean(ZimChatApplication.getInstance(), "startTimeMessage", false)) {
                            VibrateUtils.vibrate(activity, 300);
                            SpUtils.putBoolean(ZimChatApplication.getInstance(), "startTimeMessage", true);
                        }
                    } else {
                        VibrateUtils.vibrate(activity, 300);
                        SpUtils.putBoolean(ZimChatApplication.getInstance(), "startTimeMessage", false);
                    }
                }

                visibleRecords.clear();
                if (records != null && records.size() > 0) {
                    for (int i = 0; i < records.size(); i++) {
                        // records flagged as "<friendId>onOnLineMessage<content>" are hidden
                        boolean contains = SpUtils.getBoolean(ZimChatApplication.getInstance(), records.get(i).getFriendid() + "onOnLineMessage" + records.get(i).getContent(), false);
                        if (!contains) {
                            Log.e(TAG, "getMessageRecordList: 2222");
                            visibleRecords.add(records.get(i));
                        } else {

                            Log.e(TAG, "getMessageRecordList: 1111");
                        }
                    }
                }
                // records from sender 2 are only kept for VIP users
                for (int i = 0; i < visibleRecords.size(); i++) {
                    if (visibleRecords.get(i).getSenderid() == 2) {
                        if (SpUtils.getInt(activity.getApplicationContext(), "vip", 0) > 0) {
                            ZimMessageRecord newObj = visibleRecords.get(i);
                            newObj.setType(1);
                            visibleRecords.remove(i);
                            visibleRecords.add(i, newObj);

                        } else {
                            visibleRecords.remove(i);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                int unreadNum = 0;
                for (ZimMessageRecord record : visibleRecords) {
                    unreadNum += record.getUnReadNum();
                }
                if (null != unreadListener) {
                    unreadListener.onUnreadCountChanged(unreadNum);
                    Log.e("state", "==>unreadNum: " + unreadNum + " <==");
                }

            }
        });
    }

    public void updateKefuBadge() {
        if (mUnderTv != null) {
            int msg_count = SpUtils.getInt(ZimChatApplication.getInstance(), "kefu_message", 0);
            if (msg_count > 0) {
                mUnderTv.setVisibility(View.VISIBLE);
                mUnderTv.setText(msg_count + "");
            } else {
                mUnderTv.setVisibility(View.INVISIBLE);
            }
            adapter.setUnreadCount(msg_count);
            refreshRecords(false);
        }
    }

    public void setUnreadListener(UnreadListener unreadListener) {
        this.unreadListener = unreadListener;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGreeted(SaveHiEvent event) {
        conversationManager.namePeer(AppUtils.getUserId(activity), event.getAnchorId(), event.getName(), event.getPhoto());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleData(final ZimGirlPagerRefreshEntity event) {
        if (event.isRefresh()) {
            refreshRecords(false);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = getActivity();
    }


    @OnClick(R.id.msg_contact)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.msg_contact:
                Intent intent = new Intent(getContext(), ZimTermsActivity_yueduiwangluo.class);
                intent.putExtra("isProtocol", "kefu");

                startActivity(intent);
                break;
        }

    }

    public interface UnreadListener {
        void onUnreadCountChanged(int count);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_msg_yueduiwangluo, container, false);
        ButterKnife.bind(this, view);
        conversationManager = ChatMessageDao.getInstance(getActivity());
        messageHiDao = new DbHelper(getContext());
        messageQADao = new MessageQADao(getContext());
        EventBus.getDefault().register(this);

        setupList();
        updateKefuBadge();

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (SimulationConfig.counter == 4) {
            refreshRecords(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStateChanged(ZimMsgStateEntity event) {

        List<MessageQAReadBean> qaRecords = messageQADao.getMessageQAList();
        if (qaRecords == null) {
            return;
        }
        for (int i = 0; i < qaRecords.size(); i++) {
            if (event.getUserid().equals(qaRecords.get(i).getZhubo_id())) {
                MessageHiBean messageHiBean = new MessageHiBean();
                messageHiBean.setZhubo_id(qaRecords.get(i).getZhubo_id());
                messageHiBean.setContent(qaRecords.get(i).getQa_content());
                messageHiDao.save(messageHiBean);
                break;
            }
        }


    }

}
