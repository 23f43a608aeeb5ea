/*
 * Collects optional text and confirms a response. The confirm button shows a success toast, posts
 * a TextBox event on the default EventBus and closes the screen. The back icon only closes it.
 */
package com.zz.zl.com.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zz.zl.com.event.TextBox;
import com.zz.zl.com.R;
import com.zz.zl.com.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;

public class ZimCommissionActivity_yueduiwangluo extends AppCompatActivity {

    @BindView(R.id.ivLeft)
    ImageView ivLeft;

    @BindView(R.id.btnConfirmationShould)
    Button btnConfirmationShould;
    @BindView(R.id.edtContent)
    EditText edtContent;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commission_yueduiwangluo);

        AppUtils.setupActivity(ZimCommissionActivity_yueduiwangluo.this);
        // Binding must follow setContentView so the bound views can be found.
        ButterKnife.bind(this);

        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnConfirmationShould.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(ZimCommissionActivity_yueduiwangluo.this,"应约成功",Toast.LENGTH_SHORT).show();
                TextBox textBox = new TextBox();
                // Blank input leaves the TextBox text unset, but the event is still posted.
                if (!TextUtils.isEmpty(edtContent.getText().toString())){
                    textBox.setText(edtContent.getText().toString());
                }
                EventBus.getDefault().post(textBox);
                finish();
            }
        });
    }


}
