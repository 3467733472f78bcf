package com.welvotec.shop.setting;
import com.welvotec.shop.ShopTestBase;
import com.welvotec.shop.R;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import com.alibaba.fastjson.*;
import com.welvotec.lib.http.AppConfig;
import com.welvotec.lib.http.bean.UserBean;
public class DebugPhone extends ShopTestBase {
  @Test public void t() throws Exception {
    String phone = loginAs(5);
    JSONObject center = backend("store/center");
    System.out.println("CENTER " + center);
    AppConfig.getInstance().setUserBean(JSON.toJavaObject(center.getJSONObject("info"), UserBean.class));
    System.out.println("BEAN " + AppConfig.getInstance().getUserBean().getMobile());
    BindMobileActivity a = open(BindMobileActivity.class, null);
    a.findViewById(R.id.tv_code).performClick();
    for (int i=0;i<100;i++){ org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle(); Thread.sleep(20);}
    System.out.println("TOAST " + ShadowToast.getTextOfLatestToast() + " code=" + smsCode(phone));
  }
}
