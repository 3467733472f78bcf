/*
 * Shows an order confirmation screen for one item and submits the order with a contact name and
 * phone. `forwart` packs the image URL, title, price, id and orderptId into Intent extras and
 * launches this screen from the activity on top of `ActivityStackManager`. `main()` reads those
 * extras back and fills the header views. Tapping `lay_gopin` checks the name and mobile number,
 * then calls `OrderApiRequest.createOrder`. A 200 reply shows a toast and closes the screen.
 */
package com.welvotec.shop.start;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welvotec.lib.api.OrderApiRequest;
import com.welvotec.lib.base.AbsActivity;
import com.welvotec.lib.basic.ActivityStackManager;
import com.welvotec.lib.basic.ImgLoader;
import com.welvotec.lib.basic.ToastUtil;
import com.welvotec.lib.basic.ValidateUtil;
import com.welvotec.lib.http.HttpCallback;
import com.welvotec.shop.R;
import com.welvotec.shop.start.bean.PayData;

//订单支付
public class StartPayActivity extends AbsActivity {

    private ImageView img_av;
    private TextView tx_title;
    private TextView tx_price;

    private EditText edt_name;
    private EditText edt_phone;
    private String av_url;
    private String title;
    private String id;
    private String price;
    private String orderptId;
    private PayData mData;

    /**
     * Starts from whatever activity `ActivityStackManager` reports on top, not from a passed
     * context. The extra keys written here must match the ones `main()` reads.
     */
    public static void forwart(String av_url,String title,String price,String id,String orderptId) {
        Activity context = ActivityStackManager.getInstance().topActivity();
        Intent intent = new Intent(context,StartPayActivity.class);
        intent.putExtra("av_url",av_url);
        intent.putExtra("tx_title",title);
        intent.putExtra("id",id);
        intent.putExtra("tx_price",price);
        intent.putExtra("orderptId",orderptId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.act_start_pay;
    }

    @Override
    protected void main() {
        super.main();
        setTitle("订单确认");
        img_av= findViewById(R.id.img_av);
        tx_title = findViewById(R.id.tx_title);
        tx_price = findViewById(R.id.tx_price);
        edt_name = findViewById(R.id.edt_name);
        edt_phone = findViewById(R.id.edt_phone);

        // Title and price come back under the keys "tx_title" and "tx_price", not under their
        // field names, because that is how `forwart` stored them.
        av_url = getIntent().getStringExtra("av_url");
        title = getIntent().getStringExtra("tx_title");
        price = getIntent().getStringExtra("tx_price");
        id = getIntent().getStringExtra("id");
        orderptId = getIntent().getStringExtra("orderptId");

        ImgLoader.display(mContext,av_url,img_av);
        tx_title.setText(title);
        // The price string is wrapped with a ¥ prefix and a "w" suffix, so "12" displays as
        // "¥12w".
        tx_price.setText("¥"+price+"w");


        findViewById(R.id.lay_gopin).setOnClickListener(v -> {

            // Only a completely empty name is rejected here.
            if(edt_name.getText().toString().equals("")){
                ToastUtil.show("请输入联系人！");
                return;
            }

            // Whether the number is acceptable is decided by `ValidateUtil.validateMobileNumber`,
            // and every rejection shows the same prompt.
            if(!ValidateUtil.validateMobileNumber(edt_phone.getText().toString())){
                ToastUtil.show("请输入手机号码！");
                return;
            }

            // `id` and `orderptId` are sent unchanged from the launching extras, together with the
            // text typed into the two fields.
            OrderApiRequest.createOrder(id, orderptId, edt_name.getText().toString(),edt_phone.getText().toString(), new HttpCallback() {
                @Override
                public void onSuccess(int code, String msg, String info) {
                    // Only code 200 closes the screen; any other code leaves the form filled so
                    // the button can be tapped again.
                    if (code == 200) {
                        ToastUtil.show("提交成功，请保持通讯通畅，等待客服联系！");
                        finish();
                    }
                }
            });


        });

    }


}
