/*
 * Lets the user pick who may see something from a radio group and returns the choice as a result
 * to the screen that started this one. The group's change listener turns the checked button into
 * two flags and its label. The confirm button's click then reads those fields, so a choice must be
 * made before confirming for a result to be returned.
 */
package com.zalrador.labour.activity.SaftyClass;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalrador.labour.R;
import com.zalrador.labour.activity.SaftyClass.RecordvideoAndEdit.VideoFaBuActivity;

public class PrivateReadActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tv_back_topstyle1;
    private RadioButton rb_public;
    private RadioButton rb_private;
    private RadioButton rb_partFriendSee;
    private RadioGroup rg_private;
    private Button btn_private;
    /**
     * Set only by the group listener. After any choice exactly one of powerType1 and powerType3 is
     * 1; before that both stay at the int default 0.
     */
    private int powerType1;
    private int powerType3;
    /**
     * Both hold the checked button's label; the confirm button returns one of them as the "power1"
     * extra.
     */
    private String power1;
    private String power3;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_private_read);

        //透明状态栏
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);


        initView();

        initListener();
    }

    private void initView() {
        tv_back_topstyle1=findViewById(R.id.tv_back_topstyle1);

        rb_public=findViewById(R.id.rb_public);
        rb_private=findViewById(R.id.rb_private);
        rb_partFriendSee=findViewById(R.id.rb_partFriendSee);
        rg_private=findViewById(R.id.rg_private);
        btn_private=findViewById(R.id.btn_private);
    }


    private void initListener() {

        tv_back_topstyle1.setOnClickListener(this);

        // The radio buttons share the click handler but have no case in onClick, so their clicks
        // fall to default; the choice is read through the group listener instead.
        rb_public.setOnClickListener(this);
        rb_private.setOnClickListener(this);
        rb_partFriendSee.setOnClickListener(this);
        btn_private.setOnClickListener(this);

        rg_private.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The choice, shown by its text: "some friends" as the third type, the others as the first.
                powerType3 = checkedId == R.id.rb_partFriendSee ? 1 : 0;
                // Keeps the two flags opposite: the some-friends button gives powerType3 = 1 and
                // powerType1 = 0, and any other choice gives the reverse.
                powerType1 = 1 - powerType3;
                power1 = ((RadioButton) findViewById(checkedId)).getText().toString();
                power3 = power1;
            }
        });

    }

    @Override
    public void onClick(View view) {
          switch (view.getId()) {
              case R.id.tv_back_topstyle1:
                  finish();
                  break;
              case R.id.btn_private:
                  // The fixed value 1 is compared with powerType1 and powerType3, which the checked
                  // choice sets. With no choice made, nothing matches and the screen stays open.
                  int powerType =1;
                  // Because the flags are opposite, at most one of the two branches runs. Both
                  // branches put powerType 1, so the caller tells the choices apart only by the
                  // "power1" label.
                  if(powerType == powerType1 ){
                      Intent intent = new Intent(this, VideoFaBuActivity.class);
                      intent.putExtra("powerType", powerType);
                      intent.putExtra("power1",power1);
                      setResult(RESULT_OK, intent);
                      finish();
                  }
                  if(powerType == powerType3 ){
                      Intent intent = new Intent(this, VideoFaBuActivity.class);
                      intent.putExtra("powerType", powerType);
                      intent.putExtra("power1",power3);
                      setResult(RESULT_OK, intent);
                      finish();
                  }
                  break;
                 default:
                       break;
          }

    }
}
