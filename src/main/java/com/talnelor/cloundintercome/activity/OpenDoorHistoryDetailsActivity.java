/*
 * Shows the details of one door-opening record. init reads the record id from the launching Intent
 * and calls loadData. loadData posts a JSON body, built from the current community and user, to
 * the open-door detail endpoint. Its success callback fills the four labels and loads the
 * screenshot with Picasso. Tapping the screenshot copies whatever the ImageView currently draws
 * into a JPEG byte array. It passes that array as the "image" extra to MageBrowActivity, so the
 * placeholder is sent if the image has not loaded yet.
 */
package com.talnelor.cloundintercome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.squareup.picasso.Picasso;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.OpenDoorHistoryEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.xutils.common.util.LogUtil;
import org.xutils.http.HttpMethod;

public class OpenDoorHistoryDetailsActivity extends MyBaseActivity {

    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.tv_door_type)
    TextView tv_door_type;
    @BindView(R.id.tv_relevant_person)
    TextView tv_relevant_person;
    @BindView(R.id.tv_call_type)
    TextView tv_call_type;
    @BindView(R.id.iv_screenshot)
    ImageView iv_screenshot;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_open_door_history_info;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("开门记录详情");
        // If the Intent has no "recordId" extra this is 0, and 0 is sent to the server unchanged.
        int recordId = getIntent().getIntExtra("recordId", 0);
        loadData(recordId);
        iv_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OpenDoorHistoryDetailsActivity.this, MageBrowActivity.class);
                // Turning the drawing cache on makes getDrawingCache render the view's current
                // content. createBitmap copies that bitmap, so the cache can be turned off again
                // before the activity starts.
                iv_screenshot.setDrawingCacheEnabled(true);
                Bitmap bitmap = Bitmap.createBitmap(iv_screenshot.getDrawingCache());
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                // Quality 100 keeps the JPEG as close to the on-screen bitmap as the format
                // allows. The whole byte array then travels inside the Intent extras.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                intent.putExtra("image", out.toByteArray());
                iv_screenshot.setDrawingCacheEnabled(false);
                startActivity(intent);
            }
        });
    }

    private void loadData(int recordId) {
        // The JSON is concatenated by hand. companyCode and appuserid are wrapped in quotes as
        // strings, while the three community ids and recordId are written as bare numbers; for
        // recordId 7 the body ends with ,"recordId":7}.
        String body = "{\"communityId\":" + LoginUserManager.getInstance().getCurrentCommunity().getCommunityId()
                + ",\"companyCode\":\"" + LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode()
                + "\",\"areaId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAreaId()
                + ",\"appBindId\":" + LoginUserManager.getInstance().getCurrentCommunity().getAppBindId()
                + ",\"appuserid\":\"" + LoginUserManager.getInstance().getUserId()
                + "\",\"recordId\":" + recordId + "}";
        // The hand-built JSON string goes through HttpBody.getBody to become the parameter map for
        // the request.
        Map<String, String> params = HttpBody.getBody(body);
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getOpenDoorDetail(), HttpHead.getHead(), params, new HttpCallbackCustom() {
            @Override
            public void onSuccess(String result) {
                OpenDoorHistoryEntity entity = GsonUtil.creatSipmleGson().fromJson(result, OpenDoorHistoryEntity.class);
                String doorType = "";
                // Type codes 1 to 5 each map to a label. Any other code leaves doorType empty, so
                // the line below shows only the string-resource prefix. The mapped label goes into
                // tv_call_type, while tv_door_type is filled with the gateway name further down.
                switch (entity.getType()) {
                    case 1:
                        doorType = "门禁卡开门";
                        break;
                    case 2:
                        doorType = "紧急密码开门";
                        break;
                    case 3:
                        doorType = "一次性密码开门";
                        break;
                    case 4:
                        doorType = "呼叫APP开门";
                        break;
                    case 5:
                        doorType = "人脸开门";
                        break;
                }
                tv_call_type.setText(getString(R.string.tv_call_type) + doorType);
                // happenTime must start with the "yyyy-MM-dd HH:mm" pattern.
                // DateFormat.parse(String) ignores trailing text, so an extra seconds part would
                // simply be dropped.
                SimpleDateFormat service_time = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                try {
                    Date date = service_time.parse(entity.getHappenTime());
                    Calendar instance = Calendar.getInstance();
                    instance.setTime(date);
                    Calendar instance_now = Calendar.getInstance();
                    instance_now.setTime(new Date());
                    SimpleDateFormat sdf;
                    // A record from the current year is shown without its year. A record from any
                    // other year keeps the year in front.
                    if (instance.get(Calendar.YEAR) != instance_now.get(Calendar.YEAR)) {
                        sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                    } else {
                        sdf = new SimpleDateFormat("MM月dd日 HH:mm");
                    }
                    tv_date.setText(getString(R.string.tv_date) + sdf.format(date));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // TextUtils.isEmpty covers both null and "", so a missing name appends nothing
                // instead of the text "null".
                tv_door_type.setText(getString(R.string.tv_door_type) + (TextUtils.isEmpty(entity.getGatewayName()) ? "" : entity.getGatewayName()));
                tv_relevant_person.setText(getString(R.string.tv_relevant_person) + (TextUtils.isEmpty(entity.getContent()) ? "" : entity.getContent()));
                // The placeholder is shown until Picasso delivers the downloaded file into
                // iv_screenshot.
                Picasso.with(OpenDoorHistoryDetailsActivity.this).load(entity.getFile())
                        .placeholder(R.mipmap.pic_placeholder)
                        .into(iv_screenshot);
            }

            @Override
            public void onFailed(String ex) {
                // A failed request is only logged, so the screen keeps its layout defaults.
                LogUtil.d(ex);
            }
        });
    }
}
