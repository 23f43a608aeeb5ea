package com.zz.zl.com.ui.activity;

import androidx.appcompat.app.AppCompatActivity;

/** An appointment's details. */
public class ZimChatPeopleDetailActivity_yueduiwangluo extends AppCompatActivity {
}
