/*
 * Lets the user create a delivery address, or edit or delete one passed in the intent extras. The
 * save button sends an add request when the address has no id and an update request otherwise,
 * after copying the form text into addressInfo. The region row loads province, city and area data
 * from an assets JSON file the first time through handler messages, then shows a three-level
 * picker that writes the chosen names and ids back into addressInfo. A successful save or delete
 * posts a sticky EventBus event aimed at AddressManagerActivity and closes the screen.
 */
package bravolio.online.shopUser.ui.activity;

import android.content.ContentValues;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.google.gson.Gson;

import hos.ckjr.com.customview.view.TitleBar;

import bravolio.online.shopUser.R;
import bravolio.online.shopUser.base.BaseActivity;
import bravolio.online.shopUser.beans.AddressInfo;
import bravolio.online.shopUser.beans.EventBean;
import bravolio.online.shopUser.beans.JsonBean;
import bravolio.online.shopUser.common.EventMsgManger;
import bravolio.online.shopUser.presenter.AddressPresent;
import bravolio.online.shopUser.utils.DialogUtil;
import bravolio.online.shopUser.utils.GetJsonDataUtil;

import java.util.ArrayList;

import me.zhengjun.netrequestlibrary.base.BaseResponse;
import me.zhengjun.netrequestlibrary.base.IViewBase;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;

public class AddressEditActivity extends BaseActivity<AddressPresent> {
    /**
     * Bundle key for the serializable AddressInfo; AddressManagerActivity uses it when opening an
     * existing address for editing.
     */
    public static final String ADDRESS_INfO = "addressInfo";
    @BindView(R.id.title)
    TitleBar title;
    @BindView(R.id.et_userName)
    EditText etUserName;
    @BindView(R.id.tv_phoneNum)
    EditText tvPhoneNum;
    @BindView(R.id.et_address)
    EditText etAddress;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.tv_cityName)
    TextView tvCityName;
    @BindView(R.id.ll_cityName)
    LinearLayout llCityName;

    /**
     * The five lists are indexed as [province][city][area]: the object lists supply names and ids
     * for the selection, and the name lists feed the picker, so their shapes must match.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<JsonBean.CityBean>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<JsonBean.AreaInfo>>> options3Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2NameItems = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3NameItems = new ArrayList<>();
    /**
     * Codes handled in dealHandlerMsg: load request, load finished and parse failure.
     */
    private static final int MSG_LOAD_DATA = 0x0001;
    private static final int MSG_LOAD_SUCCESS = 0x0002;
    private static final int MSG_LOAD_FAILED = 0x0003;

    /**
     * Set only when MSG_LOAD_SUCCESS is handled; until then a tap on the region row starts a load
     * instead of opening the picker.
     */
    private boolean isLoaded = false;
    /**
     * Non-null once initData has run; an empty id marks an address not yet saved on the server.
     */
    protected AddressInfo addressInfo;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    public void initView() {
        presenter = new AddressPresent(mContext);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Left null when no extra was passed, which initData treats as creating a new address.
            addressInfo = (AddressInfo) bundle.getSerializable(ADDRESS_INfO);
        }
        tvSave.setOnClickListener(listener);
        llCityName.setOnClickListener(listener);
    }

    @Override
    public void initData() {
        // New mode gets a fresh AddressInfo with no id and clears the right title text; edit mode
        // fills the form from the passed address.
        if (addressInfo == null) {
            addressInfo = new AddressInfo();
            title.setTitleName("新建收货地址");
            title.setTitleRightText("");
        } else {
            title.setTitleName("编辑收货地址");
            title.setTitleRightText("删除");
            etAddress.setText(addressInfo.getAddress());
            etUserName.setText(addressInfo.getContactName());
            tvPhoneNum.setText(addressInfo.getContactPhone());
            // Region parts are joined without separators, the same form the picker writes into
            // tvCityName.
            tvCityName.setText(String.format("%s%s%s", addressInfo.getProvinces(), addressInfo.getCity(),
                    addressInfo.getArea()));
        }
        title.setTitleButtonOnClickListener(new TitleBar.TitleButtonOnClickListener() {
            @Override
            public void LeftButtonOnClick(View v) {
                finish();
            }

            @Override
            public void RightButtonOnClick(View v) {
                // The delete request is sent only after the user confirms; the null listener
                // leaves cancel with no extra action.
                DialogUtil.dialogCustomerTip(mContext, "", "确定要删除此地址吗？",
                        "确定", "取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                                deleteAddress();
                            }
                        }, null);
            }
        });
    }


    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_save:
                    // Both branches first copy the form fields via setAddressInfo and share
                    // addressCallView for the result.
                    if (TextUtils.isEmpty(addressInfo.getId())) {
                        addAddress();
                    } else {
                        editAddress();
                    }
                    break;
                case R.id.ll_cityName:
                    // After the first successful load the lists are reused, so later taps open the
                    // picker at once.
                    if (isLoaded) {
                        showPickerView();
                    } else {
                        handler.sendEmptyMessage(MSG_LOAD_DATA);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 展示地址选择界面
     */
    private void showPickerView() {
        // The three indices address the nested lists directly; for example (2, 0, 1) picks
        // province 2, its first city, and that city's second area, and both names and ids are
        // copied into addressInfo.
        OptionsPickerView pvOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                String tx = options1Items.get(options1).getName()
                        + options2Items.get(options1).get(options2).getName()
                        + options3Items.get(options1).get(options2).get(options3).getName();
                String cityId = options2Items.get(options1).get(options2).getId();
                addressInfo.setProvincesId(options1Items.get(options1).getId());
                addressInfo.setProvinces(options1Items.get(options1).getName());
                addressInfo.setCity(options2Items.get(options1).get(options2).getName());
                addressInfo.setArea(options3Items.get(options1).get(options2).get(options3).getName());
                addressInfo.setAreaId(options3Items.get(options1).get(options2).get(options3).getId());
                addressInfo.setCityId(cityId);
                tvCityName.setText(tx);
            }
        }).setTitleText("城市选择")
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK) //设置选中项文字颜色
                .setContentTextSize(20)
                .setSubmitColor(getResources().getColor(R.color.btnNormalBlueColor))
                .setCancelColor(getResources().getColor(R.color.textGrayColor))
                .build();
        // The first level takes the province beans themselves, the second and third take the
        // parallel name lists built in initJsonData.
        pvOptions.setPicker(options1Items, options2NameItems, options3NameItems);//三级选择器
        pvOptions.show();
    }

    /**
     * Reads province.json, parses it into JsonBean provinces, then builds the city and area lists
     * per province in the same order so every index path used by the picker exists.
     */
    private void initJsonData() {//解析数据

        String JsonData = new GetJsonDataUtil().getJson(this, "province.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<JsonBean.CityBean> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<JsonBean.AreaInfo>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三级）
            ArrayList<String> CityNameList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> areaNameList = new ArrayList<>();//该省的所有地区列表（第三级）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                JsonBean.CityBean cityBean = jsonBean.get(i).getCityList().get(c);
                CityNameList.add(cityBean.getName());//添加城市
                CityList.add(cityBean);//添加城市数据
                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                ArrayList<JsonBean.AreaInfo> City_AreaList = new ArrayList<>();//该城市的所有地区列表
                ArrayList<String> cityAreaNameList = new ArrayList<>();//该城市的所有地区列表
                //添加该城市的所有地区数据
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    // A city with a null or empty area list gets one placeholder AreaInfo and a
                    // blank name, so it still has exactly one third-level entry.
                    City_AreaList.add(new JsonBean.AreaInfo());
                    cityAreaNameList.add("");
                } else {
                    City_AreaList.addAll(jsonBean.get(i).getCityList().get(c).getArea());
                    for (int j = 0; j < jsonBean.get(i).getCityList().get(c).getArea().size(); j++) {
                        cityAreaNameList.add(jsonBean.get(i).getCityList().get(c).getArea().get(j).getName());
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
                areaNameList.add(cityAreaNameList);
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);
            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
            options2NameItems.add(CityNameList);
            options3NameItems.add(areaNameList);
        }

        // Also sent after parseData has failed. The lists are then empty, and MSG_LOAD_FAILED,
        // already queued, drops this message.
        handler.sendEmptyMessage(MSG_LOAD_SUCCESS);

    }


    /**
     * Turns each element of the JSON array into a JsonBean with Gson; on any exception the entries
     * parsed so far are returned and MSG_LOAD_FAILED is queued.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                // optJSONObject yields null for an element that is not an object, so such an
                // element throws here and lands in the catch block.
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
            handler.sendEmptyMessage(MSG_LOAD_FAILED);
        }
        return detail;
    }

    @Override
    public void dealHandlerMsg(Message msg) {
        switch (msg.what) {
            case MSG_LOAD_DATA:
                showLoadingDialog();
                // The parse is posted as a separate message rather than run inline, so it starts
                // only after this message has been handled and the loading dialog shown.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        initJsonData();
                    }
                });
                break;

            case MSG_LOAD_SUCCESS:
                hideLoadingDialog();
                // Marks the data as ready before opening the picker, so later taps skip the load.
                isLoaded = true;
                showPickerView();
                break;

            // isLoaded stays false here, so the next tap loads again. The MSG_LOAD_SUCCESS that
            // initJsonData still sends is dropped, so the empty picker is not shown.
            case MSG_LOAD_FAILED:
                handler.removeMessages(MSG_LOAD_SUCCESS);
                hideLoadingDialog();
                Toast.makeText(this, "解析数据失败", Toast.LENGTH_SHORT).show();
                break;
        }
    }


    /**
     * Shared result callback for add and update; both report success with
     * TYPE_ADD_ADDRESS_SUCCESS, which makes the list screen reload its first page.
     */
    IViewBase<BaseResponse<String>> addressCallView = new IViewBase<BaseResponse<String>>() {
        @Override
        public void showLoading() {
            showLoadingDialog("正在保存...");
        }

        @Override
        public void hideLoading() {
            hideLoadingDialog();
        }

        @Override
        public void onFail(String code, String msg) {
            showToast(msg);
        }

        @Override
        public void onSuccess(BaseResponse<String> response) {
            ContentValues values = new ContentValues();
            values.put("type", EventMsgManger.TYPE_ADD_ADDRESS_SUCCESS);
            // postSticky keeps the event available to subscribers that register after it is
            // posted.
            EventBus.getDefault().postSticky(new EventBean(AddressManagerActivity.class, values));
            showToast(response.getMsg());
            AddressEditActivity.this.finish();
        }
    };

    private void editAddress() {
        setAddressInfo();
        presenter.updateAddress(addressCallView, addressInfo);
    }

    private void addAddress() {
        setAddressInfo();
        presenter.addAddress(addressCallView, addressInfo);
    }

    /**
     * Copies trimmed form text into addressInfo; region fields are set only by the picker, and no
     * field is checked here.
     */
    private void setAddressInfo() {
        addressInfo.setContactName(etUserName.getText().toString().trim());
        addressInfo.setContactPhone(tvPhoneNum.getText().toString().trim());
        addressInfo.setAddress(etAddress.getText().toString().trim());
    }

    /**
     * Sends the id of the address being edited; it is reachable only from the title's right
     * button.
     */
    private void deleteAddress() {
        presenter.deleteAddress(new IViewBase<BaseResponse<String>>() {
            @Override
            public void showLoading() {
                showLoadingDialog("正在删除...");
            }

            @Override
            public void hideLoading() {
                hideLoadingDialog();
            }

            @Override
            public void onFail(String code, String msg) {
                showToast(msg);
            }

            @Override
            public void onSuccess(BaseResponse<String> response) {

                ContentValues values = new ContentValues();
                values.put("type", EventMsgManger.TYPE_DELETE_ADDRESS_SUCCESS);
                // AddressManagerActivity does not read this position; it removes the row it
                // remembered when opening the editor.
                values.put("position", 0);
                EventBus.getDefault().postSticky(new EventBean(AddressManagerActivity.class, values));
                showToast("删除成功");
                finish();
            }
        }, addressInfo.getId());
    }
}
