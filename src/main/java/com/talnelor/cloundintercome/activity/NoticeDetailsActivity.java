/*
 * Shows one notice fetched from the server and lets the user pick an option once or post comments.
 * init takes the list entry passed in the intent, and loadNotice posts the current community and
 * user ids with that entry's id. It then fills the title, date, HTML body and image, and for type
 * "2" notices also the option buttons. Two fields are shared between the load and the click
 * handlers: entity, which holds the loaded detail, and isSubmitOpinion, which blocks a second
 * choice. Picking an option asks for confirmation and then calls submitOpinion. The submit button
 * sends the typed text through submitComment.
 */
package com.talnelor.cloundintercome.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.mylibrary.utils.AlertDialogFactory;
import com.example.mylibrary.utils.DialogChoiceCallback;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;
import com.talnelor.cloundintercome.R;
import com.talnelor.cloundintercome.base.MyBaseActivity;
import com.talnelor.cloundintercome.config.ServerConstants;
import com.talnelor.cloundintercome.entity.response.NoticeDetailEntity;
import com.talnelor.cloundintercome.entity.response.NoticeEntity;
import com.talnelor.cloundintercome.manager.LoginUserManager;
import com.talnelor.cloundintercome.net.HttpCallbackCustom;
import com.talnelor.cloundintercome.net.HttpHelperCustom;
import com.talnelor.cloundintercome.util.GsonUtil;
import com.talnelor.cloundintercome.util.HttpBody;
import com.talnelor.cloundintercome.util.HttpHead;
import com.talnelor.cloundintercome.view.TitleBar;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

import org.xutils.http.HttpMethod;

public class NoticeDetailsActivity extends MyBaseActivity{
    @BindView(R.id.title_bar)
    TitleBar title_bar;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.iv_pic)
    ImageView iv_pic;
    @BindView(R.id.tv_content)
    TextView tv_content;
    @BindView(R.id.ll_leave_message)
    LinearLayout ll_leave_message;
    @BindView(R.id.tv_agree)
    TextView tv_agree;
    @BindView(R.id.tv_disagree)
    TextView tv_disagree;
    @BindView(R.id.et_leave_message)
    EditText et_leave_message;
    @BindView(R.id.bt_submit)
    Button bt_submit;

    /**
     * The server's detail for this notice, set only by a successful loadNotice. onClick and
     * submitOpinion read its options and baseinfo id, so both depend on that load having finished.
     */
    private NoticeDetailEntity entity;
    //是否已经发表了意见
    private boolean isSubmitOpinion;

    @Override
    protected int getLayoutId(@Nullable Bundle savedInstanceState) {
        return R.layout.activity_notice_details;
    }

    @Override
    protected void init(Bundle savedInstanceState) {
        title_bar.setTitleCenterText("公告");
        // The intent must carry this extra. loadNotice and its callback call getId, getTitle and
        // getType on it without a null check.
        NoticeEntity noticeEntity= (NoticeEntity) getIntent().getSerializableExtra("noticeEntity");
        loadNotice(noticeEntity);

    }
    /**
     * 加载数据
     */
    private void loadNotice(final NoticeEntity noticeEntity) {
        // The progress shown here is hidden as the last step of onSuccess and in onFailed.
        showPd();
        // The request JSON is built by hand. companyCode and appuserid are quoted strings, while
        // the community, area, bind and message ids go in as bare numbers.
        String json="{\"communityId\":"+LoginUserManager.getInstance().getCurrentCommunity().getCommunityId()+
                ",\"companyCode\":"+ "\""+LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode()+"\""+
                ",\"areaId\":"+ LoginUserManager.getInstance().getCurrentCommunity().getAreaId()+
                ",\"appBindId\":"+LoginUserManager.getInstance().getCurrentCommunity().getAppBindId()+
                ",\"appuserid\":"+"\""+LoginUserManager.getInstance().getUserId()+"\""+
                ",\"msgId\":"+noticeEntity.getId()+"}";
        // HttpBody.getBody turns the JSON text into the form map that is posted.
        Map<String,String >body= HttpBody.getBody(json);
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST,
                ServerConstants.getInstance().getNoticeDetail(),
                HttpHead.getHead(),
                body,
                new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        Gson simpleGson= GsonUtil.creatSipmleGson();
                        entity=simpleGson.fromJson(result, NoticeDetailEntity.class);
                        // The title comes from the list entry, not from the detail response. It is
                        // base64 text decoded with NO_WRAP and turned into a String with the
                        // platform default charset.
                        tv_title.setText(new String(Base64.decode(noticeEntity.getTitle(),Base64.NO_WRAP)));
                        // The server time must match "yyyy-MM-dd HH:mm". If parsing fails, the
                        // stack trace is printed, the date label keeps its layout text and the
                        // rest of the screen still fills.
                        SimpleDateFormat simpleDateFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date date= null;
                        try {
                            date = simpleDateFormat.parse(entity.getBaseinfo().getLastUpdateTime());
                            Calendar calendarStart = Calendar.getInstance();
                            calendarStart.setTime(date);//得到当前简单日期所表示的日历
                            Calendar calendarEnd = Calendar.getInstance();
                            calendarEnd.setTime(new Date());
                            SimpleDateFormat dateFormat;
                            // The year appears only when the update time is not in the current
                            // calendar year. A notice from an earlier year gets the year-month-day
                            // pattern, while one from this year shows only month, day and time.
                            if (calendarStart.get(Calendar.YEAR) != calendarEnd.get(Calendar.YEAR)) {
                                dateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm");
                            } else {

                                dateFormat = new SimpleDateFormat("MM月dd日 HH:mm");
                            }
                            tv_date.setText("发布时间："+dateFormat.format(date));
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }
                        // The body is base64 (DEFAULT flag) of HTML markup. It is decoded and then
                        // rendered through Html.fromHtml, so tags become styled text in the
                        // TextView.
                        String htmlStr=new String(Base64.decode(entity.getBaseinfo().getContent(),Base64.DEFAULT));
                        tv_content.setText(Html.fromHtml(htmlStr));
                        // Only type "2" shows the option buttons and the message area. Every other
                        // type hides all three. getType must not be null here.
                        if (noticeEntity.getType().equals("2")){
                            // Options are mapped by index: [0] to tv_agree and [1] to tv_disagree,
                            // and onClick relies on the same mapping. With 0 options both buttons
                            // hide. With 1 option tv_disagree hides. Options past index 1 are
                            // ignored.
                            switch (entity.getOptions().length){
                                case 0:
                                    tv_agree.setVisibility(View.GONE);
                                    tv_disagree.setVisibility(View.GONE);
                                    break;
                                case 1:
                                    tv_disagree.setVisibility(View.GONE);
                                    tv_agree.setText(entity.getOptions()[0].getOptionName());
                                    // An isSelect of 1 marks the option this user already chose.
                                    // The view is highlighted and isSubmitOpinion is set, so a
                                    // later tap only shows the toast.
                                    if (entity.getOptions()[0].getIsSelect()==1){
                                        tv_agree.setSelected(true);
                                        isSubmitOpinion=true;
                                    }
                                    break;
                                default:
                                    tv_agree.setText(entity.getOptions()[0].getOptionName());
                                    if (entity.getOptions()[0].getIsSelect()==1){
                                        tv_agree.setSelected(true);
                                        isSubmitOpinion=true;
                                    }
                                    tv_disagree.setText(entity.getOptions()[1].getOptionName());
                                    if (entity.getOptions()[1].getIsSelect()==1){
                                        tv_disagree.setSelected(true);
                                        isSubmitOpinion=true;
                                    }

                                    break;
                            }

                        }else {
                            tv_agree.setVisibility(View.GONE);
                            tv_disagree.setVisibility(View.GONE);
                            ll_leave_message.setVisibility(View.GONE);
                        }
                        // The image loads last and shows the placeholder until Picasso has fetched
                        // it.
                        Picasso.with(NoticeDetailsActivity.this)
                                .load(entity.getBaseinfo().getImg())
                                .placeholder(R.mipmap.pic_placeholder)
                                .into(iv_pic);
                        hidePd();

                    }

                    @Override
                    public void onFailed(String ex) {
                      // After a failure entity stays null, and the click handlers do nothing.
                      hidePd();
                    }
                });

    }
    /**
     * One handler serves both option views and the submit button, and it branches on the view id.
     */
    @OnClick({R.id.tv_agree,R.id.tv_disagree,R.id.bt_submit})
    protected void onClick(View v){
        // Until the detail has loaded there is no option or notice to act on.
        if (entity == null) {
            return;
        }
        switch (v.getId()){
            case R.id.tv_agree:
                // isSubmitOpinion is set either by an isSelect of 1 in the loaded detail or by a
                // successful submitOpinion. After that, both option views only warn that an
                // opinion can't be given twice.
                if (isSubmitOpinion){
                    Toast.makeText(this,"不可多次发表意见",Toast.LENGTH_LONG).show();

                }else {
                    // Only onSureBtn sends the choice. Cancelling leaves everything unchanged, and
                    // the user may tap again.
                    AlertDialogFactory.creatAlertDialog(this, "提示", "确定提交该选项吗？", new DialogChoiceCallback() {
                        @Override
                        public void onSureBtn() {
                            submitOpinion(tv_agree,entity.getOptions()[0]);
                        }

                        @Override
                        public void onCancelBtn() {

                        }
                    });

                }
                break;
            case R.id.tv_disagree:
                // This uses the same one-choice guard as tv_agree, so a choice made on either view
                // blocks both.
                if (isSubmitOpinion){
                    Toast.makeText(this,"不可多次发表意见",Toast.LENGTH_LONG).show();

                }else {
                    AlertDialogFactory.creatAlertDialog(this, "提示", "确定提交该选项吗？", new DialogChoiceCallback() {
                        @Override
                        public void onSureBtn() {
                            submitOpinion(tv_disagree,entity.getOptions()[1]);
                        }

                        @Override
                        public void onCancelBtn() {

                        }
                    });

                }

                break;
            case R.id.bt_submit:
                // TextUtils.isEmpty checks only for zero length, so text made only of spaces
                // passes and is sent.
                if (TextUtils.isEmpty(et_leave_message.getText().toString())){
                    Toast.makeText(this,"评论内容不能为空",Toast.LENGTH_LONG).show();
                }else {
                    //进行base64编码
                    String comment=Base64.encodeToString(et_leave_message.getText().toString().getBytes(),Base64.NO_WRAP );
                    // The comment goes out as NO_WRAP base64 of the text's default-charset bytes,
                    // so the quoted JSON value holds only base64 characters. The message id here
                    // comes from the loaded detail, not from the list entry.
                    submitComment(entity.getBaseinfo().getId(),comment);

                }
                break;
        }
    }

    /**
     * 发表意见
     */
    private void submitOpinion(final TextView textView, final NoticeDetailEntity.Options options){
        // Posts the chosen option's id with the detail's message id. On success it records the
        // choice and highlights the tapped view. On failure it only hides the progress, so the
        // user can choose again.
        showPd();
        String json="{\"communityId\":"+LoginUserManager.getInstance().getCurrentCommunity().getCommunityId()+
                ",\"companyCode\":"+ "\""+LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode()+"\""+
                ",\"areaId\":"+ LoginUserManager.getInstance().getCurrentCommunity().getAreaId()+
                ",\"appBindId\":"+LoginUserManager.getInstance().getCurrentCommunity().getAppBindId()+
                ",\"appuserid\":"+"\""+LoginUserManager.getInstance().getUserId()+"\""+
                ",\"msgId\":"+entity.getBaseinfo().getId()+
                ",\"optionId\":"+options.getOptionId()+"}";
        Map<String,String >body=HttpBody.getBody(json);
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getSubmitOpinion(), HttpHead.getHead(),
                body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        // From here on, both option views refuse further choices for as long as
                        // this screen lives.
                        isSubmitOpinion=true;
                        // The view is given the option's name, which matches the text set at load
                        // time, and is marked selected for its highlighted state.
                        textView.setText(options.getOptionName());
                        textView.setSelected(true);
                        hidePd();

                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });


    }

    /**
     * 提交评论
     */
    private void submitComment(int id,String comment){
        // Unlike options, comments are not limited to one. Each successful submit clears the input
        // so the same text is not sent twice by accident, and a failed submit keeps the text for
        // another try.
        showPd();
        String json="{\"communityId\":"+LoginUserManager.getInstance().getCurrentCommunity().getCommunityId()+
                ",\"companyCode\":"+ "\""+LoginUserManager.getInstance().getCurrentCommunity().getCompanyCode()+"\""+
                ",\"areaId\":"+ LoginUserManager.getInstance().getCurrentCommunity().getAreaId()+
                ",\"appBindId\":"+LoginUserManager.getInstance().getCurrentCommunity().getAppBindId()+
                ",\"appuserid\":"+"\""+LoginUserManager.getInstance().getUserId()+"\""+
                ",\"msgId\":"+id+
                ",\"comment\":"+"\""+comment+"\""+"}";
        Map<String,String >body=HttpBody.getBody(json);
        HttpHelperCustom.getInstance(this).query_Map(true, HttpMethod.POST, ServerConstants.getInstance().getSubmitComment(), HttpHead.getHead(),
                body, new HttpCallbackCustom() {
                    @Override
                    public void onSuccess(String result) {
                        // On success the user sees a confirmation toast and the input box is
                        // cleared.
                        Toast.makeText(NoticeDetailsActivity.this,"评论成功",Toast.LENGTH_LONG).show();
                        et_leave_message.setText("");
                        hidePd();

                    }

                    @Override
                    public void onFailed(String ex) {
                        hidePd();
                    }
                });
    }
}
