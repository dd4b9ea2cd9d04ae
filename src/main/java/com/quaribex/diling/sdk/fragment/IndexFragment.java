/*
 * Runs a recharge screen with three modes held in flag: phone credit (1), data packages (2) and
 * coin top-up (3). Typing an 11-digit number into et_input calls getData. Its two requests fill
 * the fixed face-value list and group the data packages by size. Results reach the main thread
 * through handler, whose messages 1, 2 and 3 refresh the fee grid, rebuild the data grid and
 * detail rows, and open the coin tab. Every change of selection or input ends in setPayButton,
 * which enables the pay button only for a real price. The pay button posts the chosen sku, amount
 * and quantity as an order and then switches to PayFragment. Fee and data modes share et_input
 * with coin mode, so the text of the mode not shown is stashed and restored on tab switches.
 */
package com.quaribex.diling.sdk.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bigkoo.pickerview.MyOptionsPickerView;
import com.bumptech.glide.Glide;
import com.quaribex.diling.sdk.R;
import com.quaribex.diling.sdk.adapter.GridHfAdapter;
import com.quaribex.diling.sdk.adapter.GridLlAdapter;
import com.quaribex.diling.sdk.adapter.GridQqAdapter;
import com.quaribex.diling.sdk.utils.Arith;
import com.quaribex.diling.sdk.utils.BaseCallback;
import com.quaribex.diling.sdk.utils.OkHttpUtils;
import com.quaribex.diling.sdk.view.MyGridView;
import com.quaribex.diling.sdk.vo.BillVo;
import com.quaribex.diling.sdk.vo.DiLingPickerView;
import com.quaribex.diling.sdk.vo.FlowVo;
import com.quaribex.diling.sdk.vo.PayInfoVo;
import com.quaribex.diling.sdk.vo.QqVo;
import com.stx.xhb.xbanner.XBanner;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * One instance is the item-click listener for all three grids, the click listener for the tabs,
 * the history button and the pay button, and the image loader for the banner.
 */
public class IndexFragment extends DlBaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener, XBanner.XBannerAdapter {
    /**
     * Filled by initBanner; loadBanner reads it by banner position, so it must hold an entry for
     * every position XBanner asks for.
     */
    private List<String> bannerImage = new ArrayList<>();
    /**
     * Kept across onDestroyView, which stores getView() here, so onCreateView can return the same
     * tree instead of inflating and wiring it again.
     */
    private View contentView;
    private XBanner mXBanner;
    /**
     * Shown in tv_error by setPayButton whenever the button is disabled in fee or data mode, and
     * by getData when the number lookup returns a non-200 status.
     */
    private String error_msg = "暂不支持此号码充值";

    private MyGridView gridViewHf;//话费
    private MyGridView gridViewLl;//流量
    private MyGridView gridViewQq;//QQ币充值

    private GridHfAdapter gridHfAdapter;
    private GridLlAdapter gridLlAdapter;
    private GridQqAdapter gridQqAdapter;

    /**
     * The eight entries are built only in initTestGrid. getData overwrites only skuId, price and
     * hasDiscount on these same objects, so the count and order stay fixed and hf_choose stays a
     * valid index.
     */
    private List<BillVo> billVoList;//话费充值票面
    private List<FlowVo> flowVos;//流量票面--原始数据
    /**
     * flowIndex and flowDics are parallel: flowIndex.get(k) is a size label and flowDics.get(k)
     * holds every package with that label, so ll_choose indexes both.
     */
    private List<String> flowIndex; //流量标识 [100M-xG]
    private List<List<FlowVo>> flowDics;//流量检索成流量器具象
    /**
     * Preset coin quantities from commonQtys; qq_choose indexes this list.
     */
    private List<Integer> qqDic;
    /**
     * Price tiers. A quantity is priced by the first tier whose minNum..maxNum range contains it,
     * and gets no price when no tier does.
     */
    private List<QqVo> qqVos;

    /**
     * The input watcher also reads whether this list is empty: empty means no goods are loaded yet
     * for the number in et_input.
     */
    private List<BillVo> httpBillVoList;  //用于接收远程数据，防止直接清掉billVoList.
    private DiLingPickerView phone_singlePicker;
    private DiLingPickerView qq_singlePicker;
    private Handler handler;
    /**
     * Network callbacks read flag when they run, so a response that arrives after a mode switch
     * only updates the widgets of the mode now shown.
     */
    private Integer flag = 1; //充值类型	1话费、2流量、3QQ币
    private Integer oldFlag = 1; //用于手机和qq互相切换时使用.保存上一次的充值类型1 或2
    private Integer ll_choose;  //流量 哪一组被选中
    /**
     * Indexes into flowDics.get(ll_choose). It is reset to 0 whenever the group or the data
     * changes, because groups differ in size.
     */
    private Integer ll_choose_min;  //流量 组内 最小流量被选中
    private Integer hf_choose; //话费哪一种被选中  0表示 10元
    /**
     * -1 means no preset is chosen and the quantity comes from et_qq_num; any other value is an
     * index into qqDic.
     */
    private Integer qq_choose;
    private TextView tv_hf; //话费3种充值类型 头部
    private TextView tv_ll;
    private TextView tv_qq;
    private LinearLayout ll_bill; //查分布对应选中布局
    private LinearLayout ll_qq;
    private View v_bill;
    private View v_qq;
    private TextView tv_bill;
    private ImageView iv_bill;
    private ImageView iv_qq;
    private TextView tv_prompt;
    private Button bt_order;  //点击支付按钮
    private LayoutInflater layoutInflater;
    private LinearLayout ll_flow; //显示流量
    private LinearLayout ll_hf_tit; //用于控制话费头部tit. 避免qq充值有点多余
    private LinearLayout ll_qq_input; //qq输入框布局
    private LinearLayout ll_input;
    private EditText et_qq_num;
    private TextView tv_qq_price;
    private TextView tv_error;
    private EditText et_input;
    /**
     * While one mode is shown, input_phone and input_qq hold what the other mode had in the shared
     * et_input, and input_custom_qq holds et_qq_num, so a tab switch can put them back.
     */
    private String input_custom_qq;
    private String input_phone;
    private String input_qq;
    /**
     * Taken from the first entry of the coin goods response. Every coin order uses it and carries
     * the quantity in qty.
     */
    private String qqSkuId;

    /**
     * History numbers behind the two pickers; the picker callbacks index these lists by the chosen
     * option.
     */
    private ArrayList<String> his_phone = new ArrayList<>();
    private ArrayList<String> his_qq = new ArrayList<>();


    /**
     * Builds and wires the view only on the first call. Later calls detach the saved contentView
     * from its old parent, because a view can have only one parent, and return it unchanged.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        if (contentView != null) {
            ViewGroup parent = (ViewGroup) contentView.getParent();
            if (parent != null) {
                parent.removeView(contentView);
            }
        } else {
            contentView = inflater.inflate(R.layout.fragment_index, container, false);

            // Used by setFootList to inflate the data package rows.
            layoutInflater = getActivity().getLayoutInflater();
            gridViewHf = (MyGridView) contentView.findViewById(R.id.gv_hf);
            gridViewLl = (MyGridView) contentView.findViewById(R.id.gv_ll);
            gridViewQq = (MyGridView) contentView.findViewById(R.id.gv_qq);

            // Must run before the handler and listeners below, which read billVoList, flowDics,
            // qqDic and the adapters.
            initTestGrid();

            initTit(contentView, "充值");
            initBack(contentView, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    getActivity().finish();
                }
            });
            // Created with no looper argument, so it is bound to the thread running onCreateView,
            // the main thread. Network callbacks post to it to change widgets.
            handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    // Messages that arrive once the activity is finishing are dropped.
                    if (getActivity() == null || getActivity().isFinishing()) {
                        return;
                    }
                        if (msg.what == 1) {  //刷新
                            gridHfAdapter.notifyDataSetChanged();
                            if (flag == 1) { //只有默认激活 才更新
                                // hf_choose starts at 0, the first face value. A null or 0.0 price
                                // turns into a disabled button in setPayButton.
                                setPayButton(billVoList.get(hf_choose).getPrice()+"");
                            }
                        } else if (msg.what == 2) {  //流量  有成功
                            setFootList(ll_choose);
                            // The group is shown only when it holds real goods; the placeholders
                            // from initFlowDic have no skuId. Example: a goods response without
                            // dataGoods leaves the six placeholders in place, so the else branch
                            // runs.
                            if (flowDics.size() != 0 && flowDics.get(ll_choose).size() != 0 && flag == 2 && flowDics.get(ll_choose).get(0).getSkuId() !=null ) {
                                ll_flow.setVisibility(View.VISIBLE);
                                setPayButton(flowDics.get(ll_choose).get(0).getPrice() + "");
                            } else { //流量 查询失败
                                if (flag == 2) { //更新流量数据
                                    // Restores the placeholder labels and hides the detail list.
                                    initFlowDic();
                                    setPayButton("");
                                }
                            }
                            // The data grid gets its adapter on the first message 2. It is built
                            // over the same flowIndex and flowDics lists that later responses
                            // refill in place.
                            if (gridLlAdapter == null) {
                                gridLlAdapter = new GridLlAdapter(getActivity(), flowIndex, flowDics);
                                gridViewLl.setAdapter(gridLlAdapter);
                            } else {
                                gridLlAdapter.setOnSelect(ll_choose);
                            }
                        } else if (msg.what == 3) { //qq初始化完成
                            // Coin data has loaded, so a preset can be priced. In this case
                            // DEFULT_PHONE is taken as the account, and onClick(ll_qq) moves it
                            // into et_input.
                            if ("30300".equals(getActivity().getIntent().getStringExtra("DEFULT_TYPE"))) {
                                input_qq = getActivity().getIntent().getStringExtra("DEFULT_PHONE");
                                onClick(ll_qq);
                            }
                        }
                }
            };
            // Initial selections: the first face value, the first data group and no coin preset.
            hf_choose = 0;
            ll_choose = 0;
            qq_choose = -1;
            ll_bill = (LinearLayout) contentView.findViewById(R.id.ll_bill);
            ll_qq = (LinearLayout) contentView.findViewById(R.id.ll_qq);
            ll_bill.setOnClickListener(this);
            ll_qq.setOnClickListener(this);
            v_bill = contentView.findViewById(R.id.v_bill);
            v_qq = contentView.findViewById(R.id.v_qq);
            tv_bill = (TextView) contentView.findViewById(R.id.tv_bill);
            tv_qq = (TextView) contentView.findViewById(R.id.tv_qq);
            iv_bill = (ImageView) contentView.findViewById(R.id.iv_bill);
            iv_qq = (ImageView) contentView.findViewById(R.id.iv_qq);

            tv_hf = (TextView) contentView.findViewById(R.id.tv_hf);
            tv_ll = (TextView) contentView.findViewById(R.id.tv_ll);
            tv_hf.setOnClickListener(this);
            tv_ll.setOnClickListener(this);

            bt_order = (Button) contentView.findViewById(R.id.bt_order);
            bt_order.setOnClickListener(this);

            ll_flow = (LinearLayout) contentView.findViewById(R.id.ll_flow);
            ll_hf_tit = (LinearLayout) contentView.findViewById(R.id.ll_hf_tit);
            ll_qq_input = (LinearLayout) contentView.findViewById(R.id.ll_qq_input);
            et_qq_num = (EditText) contentView.findViewById(R.id.et_qq_num);
            tv_qq_price = (TextView) contentView.findViewById(R.id.tv_qq_price);
            tv_error = (TextView) contentView.findViewById(R.id.tv_error);
            et_input = (EditText) contentView.findViewById(R.id.et_input);
            contentView.findViewById(R.id.iv_his).setOnClickListener(this);

            tv_prompt = (TextView) contentView.findViewById(R.id.tv_prompt); //提示信息

            // Each picker gets its list in getPickerData and reports the chosen index to
            // his_phone_listen or his_qq_listen.
            phone_singlePicker = new DiLingPickerView(getActivity());
            phone_singlePicker.setOnoptionsSelectListener(his_phone_listen);
            qq_singlePicker = new DiLingPickerView(getActivity());
            qq_singlePicker.setOnoptionsSelectListener(his_qq_listen);

            mXBanner = (XBanner) contentView.findViewById(R.id.banner);
            mXBanner.setmAdapter(this);
            // When DEFULT_TYPE is "30200" the screen opens in data mode. The tabs and grids are
            // set directly here rather than through onClick(tv_ll), so no price is shown until
            // goods arrive.
            if ("30200".equals(getActivity().getIntent().getStringExtra("DEFULT_TYPE"))) {
                flag = 2;
                tv_hf.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_666666));
                tv_ll.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
                gridViewHf.setVisibility(View.GONE);
                gridViewLl.setVisibility(View.VISIBLE);
                gridViewQq.setVisibility(View.GONE);
                tv_error.setText(" ");
                ll_flow.setVisibility(View.VISIBLE);
            }
            // Touching tv_error or the rl_input area focuses et_input and forces the soft keyboard
            // open. Returning false leaves the touch unconsumed.
            View.OnTouchListener et_touchListener = new View.OnTouchListener() {
                @Override //激活输入框
                public boolean onTouch(View v, MotionEvent event) {
                    et_input.setFocusable(true);
                    et_input.setFocusableInTouchMode(true);
                    et_input.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.SHOW_FORCED);
                    return false;
                }
            };



            tv_error.setOnTouchListener(et_touchListener);
            contentView.findViewById(R.id.rl_input).setOnTouchListener(et_touchListener); //增大可输入区域

            // Same behaviour for the coin quantity field, over the whole ll_qq_input row.
            View.OnTouchListener et_qq_touchListener = new View.OnTouchListener() {
                @Override //激活输入框
                public boolean onTouch(View v, MotionEvent event) {
                    et_qq_num.setFocusable(true);
                    et_qq_num.setFocusableInTouchMode(true);
                    et_qq_num.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager)
                            getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.toggleSoftInput(0,
                            InputMethodManager.SHOW_FORCED);
                    return false;
                }
            };
            ll_qq_input.setOnTouchListener(et_qq_touchListener); //增大可输入区域


            // Starts with the button disabled. In fee or data mode this also puts error_msg in
            // tv_error.
            setPayButton(null);
            getQQdata(); //qq数据查询
            // The watchers must be registered before the setText below, so that a preset 11-digit
            // number starts the goods query at once.
            listenInput();
            getPickerData(); //初始化 历史值
            initBanner();
            // The default number comes from the registration data. DEFULT_PHONE replaces it only
            // when the start is not coin mode; in coin mode that extra is read as the account in
            // message 3.
            String deflut = this.diLingRegisterVo.getMobileNumber();
            if (getActivity().getIntent().getStringExtra("DEFULT_PHONE") != null && !"30300".equals(getActivity().getIntent().getStringExtra("DEFULT_TYPE"))) {
                deflut = getActivity().getIntent().getStringExtra("DEFULT_PHONE");
            }
            // Runs the et_input watcher, which queries goods if the text has 11 characters.
            et_input.setText(deflut);
        }
        return contentView;
    }

    /**
     * 获取banner
     */
    public void initBanner() {
        // Posts an empty JSON body. On status 200 the URLs are appended on the main thread and
        // handed to XBanner; other statuses leave the banner unchanged. Only a transport failure
        // reaches netWorkError.
        OkHttpUtils.postBody("https://api.topup.example/online/v1/adImage/query?accessToken=" + accessToken, "{}", new BaseCallback() {
            @Override
            public void onResponse(Call call, final JSONObject data) throws IOException {
                if (200 == data.getInteger("status")) {
                    final JSONObject obj = data.getJSONObject("data");
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            JSONArray jsonArray = obj.getJSONArray("images");
                            // The loop appends rather than replaces, so every call adds its URLs
                            // to bannerImage.
                            for (int i = 0; i < jsonArray.size(); i++) {
                                bannerImage.add(jsonArray.getJSONObject(i).getString("imageUrl"));
                            }
                            mXBanner.setData(bannerImage, null);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                netWorkError("Banner获取失败");
            }
        });

    }

    /**
     * 手机和流量 输入自动联动
     */
    private String oldNumber11 = "";

    /**
     * Registers two watchers. The first is on the shared number field: in mode 3 it reprices
     * coins, and in modes 1 and 2 it loads or resets goods. The second is on the coin quantity
     * field and prices a custom amount.
     */
    public void listenInput() {
        et_input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //处理 无输入 的清空
                if (TextUtils.isEmpty(charSequence)) {
                    // Empty input disables the button; in fee and data modes setPayButton also
                    // shows error_msg.
                    setPayButton("");
                } else if (flag == 3) {
                    bt_order.setClickable(true);
                    // Nothing to price yet: no coin data is loaded, or there is neither a preset
                    // nor a custom quantity.
                    if (qqDic.size() == 0 || ( qq_choose == -1 && TextUtils.isEmpty(et_qq_num.getText()))) {
                        return;
                    }
                    input_custom_qq = et_qq_num.getText().toString();
                    Integer qqsum = 0;

                    // Example: qq_choose is -1 and et_qq_num holds 30, so qqsum is 30 and the
                    // first tier covering 30 supplies the per-unit price.
                    if (qq_choose == -1 && input_custom_qq != null && !"".equals(input_custom_qq)) { //自定义
                        qqsum = Integer.valueOf(input_custom_qq);
                    } else if (qq_choose == -1 && (input_custom_qq != null || !"".equals(input_custom_qq))) {//自定义未输入
                        payButtonHiden();   //此时 点击也无效。避免更新错误的金额
                        return;
                    } else {
                        qqsum = qqDic.get(qq_choose);
                    }
                    // When no tier covers qqsum, the loop ends without touching the button.
                    out:
                    for (QqVo vo : qqVos) {
                        if (vo.getMinNum() <= qqsum && vo.getMaxNum() >= qqsum) {
                            setPayButton(Arith.mul(qqsum, vo.getPerPrice()) + "");
                            break out;
                        }
                    }
                }
                //话费、流量: 号码输入满11位时查询
                if (!TextUtils.isEmpty(charSequence) && ((flag == 1) || flag == 2)) {
                    String number = charSequence.toString();
                    //初始化 表示 输入联动可以继续
                    if (number.length() == 11 && oldNumber11 != number) {
                        bt_order.setClickable(true);
                        oldNumber11 = number;
                        // A query starts only when no goods are held. When a full number is
                        // swapped for another through the picker, his_phone_listen queries it.
                        if (httpBillVoList.size() == 0) {
                            getData(number);
                        }
                    } else if ((httpBillVoList.size() != 0) || (flowVos.size() != 0)) {    //数据重置
                        ll_choose = 0;
                        ll_choose_min = 0;
                        httpBillVoList.clear();
                        ll_flow.removeAllViews();
                        flowVos.clear();
                        flowIndex.clear();
                        flowDics.clear();
                        ll_flow.setVisibility(View.GONE);
                        initFlowDic();
                        // The eight face-value entries stay but lose their server fields, so
                        // onItemClick ignores taps on them until new goods arrive.
                        for (BillVo billVo : billVoList) {
                            billVo.setSkuId("");
                            billVo.setPrice(null);
                            billVo.setHasDiscount(null);
                        }
                        Log.e("==lll==", "2");

                        if (gridLlAdapter != null) {
                            gridLlAdapter.setOnSelect(0);
                        }
                        gridHfAdapter.notifyDataSetChanged();
                        payButtonHiden();
                        setPayButton(null);
                        tv_prompt.setText("");   //提示
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
        //增加输入栏 监听
        et_qq_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //处理 无输入 的清空
                if (TextUtils.isEmpty(charSequence)) {
                    setPayButton("");
                    tv_qq_price.setText("0.00元");
                } else {
                    // Typing a custom quantity deselects any preset.
                    qq_choose = -1;
                    gridQqAdapter.setOnSelect(-1);
                    // With no account in et_input the button stays disabled, but tv_qq_price still
                    // shows the price.
                    if (TextUtils.isEmpty(et_input.getText()))
                        setPayButton("");
                    // Example: input 150 with a tier of minNum 100 and maxNum 999 passes 150 and
                    // that tier's perPrice to Arith.mul. The result goes to tv_qq_price, and to
                    // the button if an account is entered.
                    Integer qqNum = Integer.valueOf(charSequence.toString());
                    // A zero quantity shows 0.00 and disables the button.
                    if (qqNum != 0) {
                        for (QqVo vo : qqVos) {
                            if (vo.getMinNum() <= qqNum && vo.getMaxNum() >= qqNum) {
                                String price = Arith.mul(qqNum, vo.getPerPrice()) + "";
                                if (!TextUtils.isEmpty(et_input.getText()))
                                     setPayButton(price);
                                tv_qq_price.setText(price + "元");
                                break;
                            }
                        }
                    } else {
                        tv_qq_price.setText("0.00元");
                        setPayButton("");
                    }

                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }

        });
    }

    /**
     * 初始化 话费
     */
    public void initTestGrid() {
        // Creates every list once. Later code only clears and refills them in place, so the
        // adapters receive the same list objects here and in handler message 2 and show changes
        // after a refresh.
        billVoList = new ArrayList<>();
        flowVos = new ArrayList<>();
        flowIndex = new ArrayList<>();
        flowDics = new ArrayList<>();
        qqDic = new ArrayList<>();
        qqVos = new ArrayList<>();
        httpBillVoList = new ArrayList<>();
        // Face values with no unit. getData matches them against server values that end in 元.
        String[] billParValue = new String[]{"10", "20", "30", "50", "100", "200", "300", "500"};

        for (String b : billParValue) {
            BillVo billVo = new BillVo();
            billVo.setParValue(b);
            billVoList.add(billVo);
        }

        gridHfAdapter = new GridHfAdapter(getActivity(), billVoList);
        gridQqAdapter = new GridQqAdapter(getActivity(), qqDic, qqVos);
        gridViewHf.setAdapter(gridHfAdapter);
        gridViewQq.setAdapter(gridQqAdapter);

        //设置监听
        gridViewHf.setOnItemClickListener(this);
        gridViewLl.setOnItemClickListener(this);
        gridViewQq.setOnItemClickListener(this);
    }

    /**
     * 初始化检索词典
     */
    public void initFlowDic() {
        // Rebuilds flowVos, flowIndex and flowDics as six placeholder groups, one per size label.
        // Each holds one FlowVo with only dataValue set, so the data grid shows labels while
        // nothing can be bought.
        String[] llParValue = new String[]{"100M", "300M", "500M", "1G", "2G", "3G"};
        flowVos.clear();
        flowDics.clear();
        flowIndex.clear();
        for (String b : llParValue) {
            FlowVo lowVo = new FlowVo();
            lowVo.setDataValue(b);
            flowVos.add(lowVo);
        }
        // Groups by dataValue: a label not yet in flowIndex opens a new group. The six labels here
        // are distinct, so each group ends with one entry.
        for (int i = 0; i < flowVos.size(); i++) {
            int index = flowIndex.indexOf(flowVos.get(i).getDataValue());
            if (index == -1) {
                flowIndex.add(flowVos.get(i).getDataValue());
                List<FlowVo> vos = new ArrayList<>();
                vos.add(flowVos.get(i));
                flowDics.add(vos);
            } else {
                flowDics.get(index).add(flowVos.get(index));
            }
        }
        ll_flow.setVisibility(View.GONE);
    }

    /**
     * 获取 输入号码对应 运营商信息和 票面
     */
    public void getData(final String mobileNumber) {
        // Resets the data goods to placeholders, then sends two independent requests with the same
        // body: a number lookup that fills tv_prompt, and a goods query that fills the fee and
        // data lists. Their responses may arrive in either order.
        initFlowDic();
        httpBillVoList.clear();
        ll_choose_min = 0;
        ll_flow.setVisibility(View.GONE);
        //Http
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("mobileNumber", mobileNumber);

        OkHttpUtils.postBody("https://api.topup.example/online/v1/mobile/info/query?accessToken=" + accessToken, jsonObject.toJSONString(), new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject data) throws IOException {
                if (200 == data.getInteger("status")) {
                    final JSONObject jsonObject = data.getJSONObject("data");
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("mobileInfo", jsonObject.getString("mobileInfo"));
                    message.setData(bundle);
                    message.what = 4;
                    Runnable runnable = new Runnable() {
                        @Override
                        public void run() {
                            tv_prompt.setText(message.getData().getString("mobileInfo"));
                            tv_error.setText(" ");
                        }
                    };
                    // flag is read on the callback thread when the response arrives; in coin mode
                    // the prompt is left unchanged.
                    if (flag == 1 || flag == 2) {//防止异步错乱
                        handler.post(runnable);
                    }
                } else {
                    // Non-200 lookup: error_msg is shown unless coin mode is active by the time
                    // the runnable runs.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (flag != 3)
                                tv_error.setText(error_msg);
                        }
                    });
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                netWorkError("归属地获取失败");
            }
        });
        //所有面值数据
        OkHttpUtils.postBody("https://api.topup.example/online/v1/mobile/goods/query?accessToken=" + accessToken, jsonObject.toJSONString(), new BaseCallback() {
            @Override
            public void onResponse(Call call, final JSONObject data) throws IOException {
                // The lists that the grids show are changed on the main thread only.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        final int status = data.getInteger("status");
                        if (status == 200) {
                            JSONObject jsonObject = data.getJSONObject("data");
                            JSONArray jsonArray = jsonObject.getJSONArray("feeGoods");
                            // Every fee good received is kept in httpBillVoList, which marks the
                            // current number as loaded for the input watcher.
                            List<BillVo> billVos = JSONArray.parseArray(jsonArray.toJSONString(), BillVo.class);
                            httpBillVoList.addAll(billVos);
                            for (BillVo billVo : billVoList) {
                                boolean isUpdate = false;
                                for (BillVo voHttpBillVo : billVos) {
                                    // Matches on face value plus 元: the local entry "50" matches a
                                    // server parValue of "50元".
                                    if ((billVo.getParValue() + "元").equals(voHttpBillVo.getParValue())) {
                                        billVo.setSkuId(voHttpBillVo.getSkuId());
                                        billVo.setHasDiscount(voHttpBillVo.getHasDiscount());
                                        billVo.setPrice(voHttpBillVo.getPrice());
                                        isUpdate = true;
                                        break;
                                    }
                                }
                                // A face value the server did not offer gets an empty sku and
                                // price 0.0. That price becomes the string "0.0", which
                                // setPayButton treats as no price.
                                if (!isUpdate) {
                                    billVo.setSkuId("");
                                    billVo.setHasDiscount(0);
                                    billVo.setPrice(0.0F);
                                }
                            }
                            jsonArray = jsonObject.getJSONArray("dataGoods");
                            // When dataGoods is absent or empty, the placeholder groups from
                            // initFlowDic stay.
                            if (jsonArray != null && jsonArray.size() != 0) {
                                flowVos.clear();
                                flowDics.clear();
                                flowIndex.clear();

                                flowVos.addAll(JSONArray.parseArray(jsonArray.toJSONString(), FlowVo.class));
                                // Example: packages 1G national, 1G local and 2G national give
                                // flowIndex [1G, 2G] and flowDics [[1G national, 1G local], [2G
                                // national]].
                                for (int i = 0; i < flowVos.size(); i++) {
                                    int index = flowIndex.indexOf(flowVos.get(i).getDataValue());
                                    if (index == -1) {
                                        flowIndex.add(flowVos.get(i).getDataValue());
                                        List<FlowVo> vos = new ArrayList<>();
                                        vos.add(flowVos.get(i));
                                        flowDics.add(vos);
                                    } else {
                                        flowDics.get(index).add(flowVos.get(i));
                                    }
                                }
                                //五大数据体初始化完毕
                                if (flag == 2) {//防止异步错乱
                                    ll_flow.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                        // Runs for every response, non-200 included, so both grids refresh and the
                        // data selection points at group 0 and its first package in the new lists.
                        ll_choose = 0;
                        ll_choose_min = 0; //数据被重置
                        //也处理 不可选 情况
                        handler.sendEmptyMessage(1);
                        handler.sendEmptyMessage(2);
                    }
                });
            }

            @Override
            public void onFailure(Call call, IOException e) {
                netWorkError("话费查询失败");
            }
        });
    }

    /**
     * QQ币充值数据
     */
    public void getQQdata() {
        // Empties both coin lists, then fills them from the first entry of the response data: its
        // skuId, the preset quantities and the price tiers. Message 3 is sent after the fill.
        qqDic.clear();
        qqVos.clear();
        JSONObject jsonObject = new JSONObject();
        OkHttpUtils.postBody("https://api.topup.example/online/v1/qq/coin/goods/query?accessToken=" + accessToken, jsonObject.toJSONString(), new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject data) throws IOException {
                if (200 != data.getInteger("status")) {
                    netWorkError("qq充值数据获取失败");
                    return;
                }
                JSONArray jsonArray = data.getJSONArray("data");
                JSONObject jsonObject = jsonArray.getJSONObject(0);
                qqSkuId = jsonObject.getString("skuId");
                // Each element is cast to Integer when added, so the quantities must arrive as
                // whole numbers.
                Object[] commonObjs = jsonObject.getJSONArray("commonQtys").toArray();
                for (Object commonQty : commonObjs) {
                    qqDic.add((Integer) commonQty);
                }
                //最大 最小 值  各自单价
                qqVos.addAll(JSONObject.parseArray(jsonObject.getJSONArray("gradedPrices").toString(), QqVo.class));
                handler.sendEmptyMessage(3);//qq数据加载完成
            }

            @Override
            public void onFailure(Call call, IOException e) {
                netWorkError("qq充值数据获取失败");
            }
        });

    }

    /**
     * 获取历史充值 用于picker
     */
    public void getPickerData() {
        // Clears both history lists, refills them from one response and rebinds both pickers with
        // the first option preselected. A non-200 status leaves the lists empty, so iv_his shows
        // its no-record toast.
        his_phone.clear();
        his_qq.clear();
        //历史充值记录 值
        OkHttpUtils.postBody("https://api.topup.example/online/v1/history/number/query?accessToken=" + accessToken, "{}", new BaseCallback() {
            @Override
            public void onResponse(Call call, JSONObject data) throws IOException {
                if (200 == data.getInteger("status")) {
                    JSONObject jsonObject = data.getJSONObject("data");
                    JSONArray jsonArray = jsonObject.getJSONArray("mobileNumbers");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        his_phone.add(jsonArray.getString(i));
                    }
                    jsonArray = jsonObject.getJSONArray("qqNumbers");
                    for (int i = 0; i < jsonArray.size(); i++) {
                        his_qq.add(jsonArray.getString(i));
                    }
                    phone_singlePicker.setPicker(his_phone);
                    phone_singlePicker.setCyclic(false);
                    phone_singlePicker.setSelectOptions(0);
                    qq_singlePicker.setPicker(his_qq);
                    qq_singlePicker.setCyclic(false);
                    qq_singlePicker.setSelectOptions(0);
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                netWorkError("历史充值数据获取失败");
            }
        });
    }

    /**
     * Picker 选择监听
     */
    private MyOptionsPickerView.OnOptionsSelectListener his_phone_listen = new MyOptionsPickerView.OnOptionsSelectListener() {
        // Puts the chosen number into et_input, which runs the watcher, then stores it in
        // oldNumber11 and calls getData directly. The direct call is needed because the watcher
        // does not query while goods for the previous number are held.
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            et_input.setText(his_phone.get(options1));
            et_input.setSelection(his_phone.get(options1).length());  //避免光标错乱问题
            oldNumber11 = his_phone.get(options1);
            getData(his_phone.get(options1));
        }
    };
    /**
     * Puts the chosen account into the shared et_input. iv_his opens this picker only in coin
     * mode.
     */
    private MyOptionsPickerView.OnOptionsSelectListener his_qq_listen = new MyOptionsPickerView.OnOptionsSelectListener() {
        @Override
        public void onOptionsSelect(int options1, int option2, int options3) {
            et_input.setText(his_qq.get(options1));
            et_input.setSelection(his_qq.get(options1).length());
        }
    };

    /**
     * Banner使用
     */
    @Override
    public void loadBanner(XBanner banner, Object model, View view, int position) {
        // Loads the URL at position into the page view, which must be an ImageView for the cast to
        // hold.
        Glide.with(this)
                .load(bannerImage.get(position))
                .into((ImageView) view);
    }

    /**
     * 监听选择面值
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // One listener serves all three grids; flag decides which list the position i indexes. Fee
        // items are selectable only with a non-empty skuId, and data groups only when their first
        // package has a price, so placeholders and reset entries ignore taps.
        if (flag == 1 && (billVoList.get(i).getSkuId() != null && !"".equals(billVoList.get(i).getSkuId()))) {
            et_input.clearFocus();
            hf_choose = i;
            gridHfAdapter.setOnSelect(hf_choose);
            setPayButton(billVoList.get(i).getPrice() + "");
        } else if (flag == 2 && (flowDics.get(i).get(0).getPrice() != null && !"".equals(flowDics.get(i).get(0).getPrice()))) {
            et_input.clearFocus();
            ll_choose = i;  //当前选中的索引
            ll_choose_min = 0;  //每次切换重新计价
            setFootList(i);  //调整底部流量列表
            Log.e("==lll==", "3");
            gridLlAdapter.setOnSelect(ll_choose);
            setPayButton(flowDics.get(i).get(0).getPrice() + "");
        } else  if (flag == 3) { //qq
            et_input.clearFocus();
            et_qq_num.clearFocus();
            // Clearing the custom quantity fires its watcher, which disables the button on empty
            // text. The preset is therefore chosen and priced after this line.
            et_qq_num.setText("");
            tv_qq_price.setText("0.00元");
            qq_choose = i;
            gridQqAdapter.setOnSelect(i);
            if ( !TextUtils.isEmpty(et_input.getText())) {
                out:
                for (QqVo vo : qqVos) {
                    if (vo.getMinNum() <= qqDic.get(i) && vo.getMaxNum() >= qqDic.get(i)) {
                        setPayButton(Arith.mul(qqDic.get(i), vo.getPerPrice()) + "");
                        break out;
                    }
                }
            } else {
                setPayButton("");
            }
        }
    }

    /**
     * tit 切换等功能
     */
    @Override
    public void onClick(View view) {
        // Dispatches on view id. Each tab branch returns early when its mode is already active.
        if (view.getId() == R.id.ll_bill) { //点击话费
            if (flag == 1 || flag == 2) return;
            iv_bill.setImageResource(R.drawable.ic_phone_check);//图标切换
            tv_bill.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
            v_bill.setVisibility(View.VISIBLE);
            iv_qq.setImageResource(R.drawable.ic_qq);
            tv_qq.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_666666));
            v_qq.setVisibility(View.INVISIBLE);

            ll_qq_input.setVisibility(View.GONE);
            ll_hf_tit.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.iv_qq_frame).setVisibility(View.GONE);

            // Stashes the coin account and quantity, then restores the phone number. flag can be 3
            // here only after the coin branch ran, and that branch sets input_phone in the same
            // call.
            input_qq = et_input.getText().toString();
            input_custom_qq = et_qq_num.getText().toString();
            et_input.setText(input_phone);
            // Phone numbers are limited to 11 characters here; coin mode allows 15.
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});
            et_input.setSelection(input_phone.length());
            tv_prompt.setVisibility(View.VISIBLE);
            // flag is still 3 at this point, so the tv_hf or tv_ll branch passes its early return,
            // sets flag to the mode saved in oldFlag and reprices.
            onClick(oldFlag == 1 ? tv_hf : tv_ll);  //触发点击 修改 traffic 状态
        } else if (view.getId() == R.id.ll_qq) { //点击qq币
            if (flag == 3) return;
            // Remembers fee or data mode for the way back.
            oldFlag = flag;
            flag = 3;
            iv_bill.setImageResource(R.drawable.ic_phone);
            tv_bill.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_666666));
            v_bill.setVisibility(View.INVISIBLE);
            iv_qq.setImageResource(R.drawable.ic_qq_check);
            tv_qq.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
            v_qq.setVisibility(View.VISIBLE);

            ll_hf_tit.setVisibility(View.GONE);
            gridViewHf.setVisibility(View.GONE);
            gridViewLl.setVisibility(View.GONE);
            gridViewQq.setVisibility(View.VISIBLE);
            ll_flow.setVisibility(View.GONE);
            tv_error.setText(" ");
            ll_qq_input.setVisibility(View.VISIBLE);
            contentView.findViewById(R.id.iv_qq_frame).setVisibility(View.VISIBLE);

            input_phone = et_input.getText().toString();
            // Setting the text fires the et_input watcher with flag already 3, so it prices coins
            // instead of querying goods.
            et_input.setText(input_qq);
            et_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(15)});
            et_input.setSelection(input_qq == null ? 0 : input_qq.length());
            tv_prompt.setVisibility(View.INVISIBLE);

            if (qqDic.size() == 0) return;
            Integer qqsum = 0;
            // Without an account, the button stays disabled whatever quantity is chosen.
            if (input_qq == null || "".equals(input_qq)) { //未输入qq号
                    setPayButton("");
                return;
            }else if (qq_choose == -1 && input_custom_qq != null && !"".equals(input_custom_qq)) { //自定义
                qqsum = Integer.valueOf(input_custom_qq);
            } else if (qq_choose == -1 && (input_custom_qq != null || !"".equals(input_custom_qq))) {//自定义未输入
                payButtonHiden();   //此时 点击也无效。避免更新错误的金额
                return;
            } else {
                qqsum = qqDic.get(qq_choose);
            }
            // The first tier covering qqsum supplies the price; when none covers it, the button
            // keeps its previous state.
            out:
            for (QqVo vo : qqVos) {
                if (vo.getMinNum() <= qqsum && vo.getMaxNum() >= qqsum) {
                    setPayButton(Arith.mul(qqsum, vo.getPerPrice()) + "");
                    break out;
                }
            }
        } else if (view.getId() == R.id.tv_hf) { //点击话费充值
            if (flag == 1) return;
            flag = 1;
            tv_hf.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
            tv_ll.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_666666));
            gridViewHf.setVisibility(View.VISIBLE);
            gridViewLl.setVisibility(View.GONE);
            gridViewQq.setVisibility(View.GONE);

            ll_flow.setVisibility(View.GONE);
            // hf_choose keeps the earlier fee selection, so its price comes back with the tab.
            setPayButton(billVoList.get(hf_choose).getPrice() + "");

        } else if (view.getId() == R.id.tv_ll) { //点击流量充值
            if (flag == 2) return;
            flag = 2;
            tv_hf.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_666666));
            tv_ll.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
            gridViewHf.setVisibility(View.GONE);
            gridViewLl.setVisibility(View.VISIBLE);
            gridViewQq.setVisibility(View.GONE);

            // No purchasable group: flowDics is empty, or the selected group is a placeholder with
            // no skuId.
            if (flowDics.size() == 0 || flowDics.get(ll_choose).get(0).getSkuId() ==null) {
                setPayButton("");
            } else {
                tv_error.setText(" ");
                ll_flow.setVisibility(View.VISIBLE);
                setFootList(ll_choose);
                // Prices the package last chosen inside the group, which is the one at
                // ll_choose_min.
                setPayButton(flowDics.get(ll_choose).get(ll_choose_min).getPrice() + "");
            }
        } else if (view.getId() == R.id.iv_his) { //picker弹出按钮
            // The picker that opens follows the mode. An empty history shows a short toast
            // instead.
            if (flag == 3) {
                if (his_qq.size() != 0) {
                    qq_singlePicker.show();
                } else {
                    Toast.makeText(getActivity(), "暂无记录", Toast.LENGTH_SHORT).show();
                }
            } else if (flag == 1 || flag == 2) {
                if (his_phone.size() != 0) {
                    phone_singlePicker.show();
                } else {
                    Toast.makeText(getActivity(), "暂无记录", Toast.LENGTH_SHORT).show();
                }
            }

        } else if (view.getId() == R.id.bt_order) { //订单提交
            //订单
            JSONObject jsonObject = new JSONObject();
            // Order body: the number or account, the sku, the amount, a zero discount and a
            // quantity. Fee and data orders buy one item; coin orders buy qqsum units of the
            // single coin sku.
            jsonObject.put("resoureNumber", et_input.getText().toString());
            String message = "";
            if (flag == 1) {
                BillVo billVo = billVoList.get(hf_choose);
                jsonObject.put("skuId", billVo.getSkuId());
                jsonObject.put("amount", billVo.getPrice());
                jsonObject.put("discountAmount", 0);
                jsonObject.put("qty", 1);
                //备注
                String s1 = tv_prompt.getText().toString() + "话费充值￥" + billVo.getParValue() + "元";
                message = billVo.getPrice() + "元";
            } else if (flag == 2) {
                FlowVo flowVo = flowDics.get(ll_choose).get(ll_choose_min);
                jsonObject.put("skuId", flowVo.getSkuId());
                jsonObject.put("amount", flowVo.getPrice());
                jsonObject.put("discountAmount", 0);
                jsonObject.put("qty", 1);
                //备注
                String s1 = tv_prompt.getText().toString() + "流量充值" + flowVo.getDataValue();
                message = flowVo.getPrice() + "元";
            } else {
                Integer qqsum;
                if (qq_choose == -1) { //如果输入框中存在 就直接使用输入框
                    qqsum = Integer.valueOf(et_qq_num.getText().toString());
                } else {
                    qqsum = qqDic.get(qq_choose);
                }
                // When no tier covers qqsum, no amount key is put.
                jsonObject.put("skuId", qqSkuId);
                out:
                for (QqVo vo : qqVos) {
                    if (vo.getMinNum() <= qqsum && vo.getMaxNum() >= qqsum) {
                        jsonObject.put("amount", Arith.mul(qqsum, vo.getPerPrice()));
                        break out;
                    }
                }
                jsonObject.put("discountAmount", 0);
                jsonObject.put("qty", qqsum);
                message = jsonObject.getDouble("amount") + "元";
            }
            // The price text is captured for the callback and passed on to PayFragment.
            final String fMessage = message;
            // The progress indicator is closed in both callbacks.
            showProcess();
            OkHttpUtils.postBody("https://api.topup.example/order/v1/submit?accessToken=" + accessToken, jsonObject.toJSONString(), new BaseCallback() {
                @Override
                public void onResponse(Call call, final JSONObject data) throws IOException {
                    closeProcess();
                    // On success the response data becomes a PayInfoVo, the activity result is set
                    // to 2 and the screen switches to PayFragment.
                    if (200 == data.getInteger("status")) {
                        String json = data.getJSONObject("data").toJSONString();
                        PayInfoVo payInfoVo = JSON.parseObject(json, PayInfoVo.class);
                        PayFragment payFragment = PayFragment.newInstance(payInfoVo, getRegisterVo(),
                                payInfoVo.getRemark(), fMessage);
                        getActivity().setResult(2);
                        switchContent(payFragment);
                    } else {
                        // The server's message is shown through the handler, on the main thread.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                alertWarning(data.getString("message"));
                            }
                        });
                    }

                }

                @Override
                public void onFailure(Call call, IOException e) {
                    closeProcess();
                    netWorkError("订单提交失败");
                }
            });
        }
    }

    /**
     * Every detail row created by setFootList. A row tap resets the highlight on all of them
     * before marking the tapped one.
     */
    private List<View> footViews = new ArrayList<>();   //selected 时 调用

    /**
     * 设置底部流量列表
     */
    private void setFootList(int choose) {   //选中的流量组
        // Clears ll_flow and adds one row per package of flowDics.get(choose), with a divider
        // before each except the first; packages without skuId get no row. The row at
        // ll_choose_min starts highlighted, and a tap moves the highlight and reprices.
        ll_flow.removeAllViews();
        View mView;
        for (int i = 0; flowDics.size() != 0 && i < flowDics.get(choose).size(); i++) {
            final int index = i;
            if (i != 0) { //头部不要添加分割线
                mView = new View(getActivity());
                mView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
                mView.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.c_edeef4));
                ll_flow.addView(mView);
            }
            FlowVo flowVo = flowDics.get(choose).get(i);
            if (flowVo.getSkuId() == null || "".equals(flowVo.getSkuId())) continue;
            mView = layoutInflater.inflate(R.layout.layout_flow, null);
            TextView tv_flow_price = (TextView) mView.findViewById(R.id.tv_flow_price);
            TextView tv_type = (TextView) mView.findViewById(R.id.tv_type);
            TextView tv_remark = (TextView) mView.findViewById(R.id.tv_remark);
            tv_flow_price.setText(flowVo.getPrice() + "元");
            String type;
            // Any useRange other than 1, 2 or 3 falls to the last label.
            if (1 == flowVo.getUseRange()) {  //(使用范围1全国2省，漫游3省内4本地)
                type = "全国";
            } else if (2 == flowVo.getUseRange()) {
                type = "省内(漫游)";
            } else if (3 == flowVo.getUseRange()) {
                type = "省内";
            } else
                type = "本地";
            tv_type.setText(type);
            tv_remark.setText(flowVo.getRemark());

            // Only the row at ll_choose_min starts highlighted; the others keep the layout's
            // default style.
            if (i == ll_choose_min) {
                tv_flow_price.setTextColor(Color.WHITE);
                tv_flow_price.setBackgroundResource(R.drawable.shape_blue_check);
            }
            ll_flow.addView(mView);
            //设置 click 监听
            mView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //重置先前状态
                    for (View v : footViews) {
                        TextView tv = (TextView) v.findViewById(R.id.tv_flow_price);
                        tv.setTextColor(ContextCompat.getColor(getActivity(), R.color.c_4894d0));
                        tv.setBackgroundResource(R.drawable.shape_blue);
                    }
                    //设置当前选中
                    TextView tv = (TextView) view.findViewById(R.id.tv_flow_price);
                    tv.setTextColor(Color.WHITE);
                    tv.setBackgroundResource(R.drawable.shape_blue_check);

                    // index and choose are captured per row, so a tap records the package index
                    // and prices it from the group shown when the rows were built.
                    ll_choose_min = index;
                    //设置按钮
                    setPayButton(flowDics.get(choose).get(index).getPrice() + "");
                }
            });
            footViews.add(mView);
        }
    }

    /**
     * 设置 支付按钮 字样  输入结束就处发
     */
    public void setPayButton(String text) {
        // text == null is tested first, so setPayButton(null) never reaches toLowerCase. Null,
        // empty, "null" in any case and "0.0" all disable the button. Example: a null price
        // concatenated with "" gives "null", and a face value missing from the response gives
        // "0.0". Any other text appears on the button after ￥.
        if (text == null || "".equals(text) || "null".equals(text.toLowerCase())|| "0.0".equals(text)) {  //默认为null
            payButtonHiden();
            bt_order.setText("立刻充值");
            // In coin mode a disabled button leaves tv_error unchanged.
            if (flag == 1 || flag == 2)  //话费 流量失败不恢复
                tv_error.setText(error_msg);
        } else {
            payButtonShow();
            bt_order.setText("￥" + text + "立刻充值");
            tv_error.setText(" ");
        }
    }

    /**
     * The background, enabled state and clickable state change together.
     */
    public void payButtonShow() {
        bt_order.setBackgroundResource(R.drawable.shape_button_pay);
        bt_order.setEnabled(true);
        bt_order.setClickable(true);
    }

    /**
     * Mirror of payButtonShow. Disabling also makes the pay button ignore taps.
     */
    public void payButtonHiden() {//隐藏起来
        bt_order.setBackgroundResource(R.drawable.shape_button_pay_un);
        bt_order.setEnabled(false);
        bt_order.setClickable(false);
    }

    @Override
    public void onDestroyView() {
        // Saves the root so the next onCreateView returns the same view tree.
        contentView = getView();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Banner autoplay runs only between onResume and onStop.
        mXBanner.startAutoPlay();
    }

    @Override
    public void onStop() {
        super.onStop();
        mXBanner.stopAutoPlay();
    }
}
