/*
 * Test screen that, depending on the button tapped, asks its presenter for city data or daily city
 * data or starts a file download, and prints each presenter reply as JSON into one of two text
 * views. ButterKnife.bind in onCreate wires the views and click handling through
 * TestActivity_ViewBinding, and every button tap is routed to onViewClicked. The presenter reports
 * back through the TestView callbacks, one success and one failure method per request. initView
 * sizes the progress-bar layout in code.
 */
package com.belvelor.xingkong.ui.test;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.belvelor.xingkong.R;
import com.belvelor.xingkong.base.BaseActivity;
import com.belvelor.xingkong.constants.AppConfig;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityIdResponse;
import com.belvelor.xingkong.moduel.mvp.presenter.TestPresenter;
import com.belvelor.xingkong.moduel.mvp.view.TestView;
import com.belvelor.xingkong.net.asynchttp.MyDownLoadManage;
import com.belvelor.xingkong.utils.GsonUtil;
import com.belvelor.xingkong.utils.LogUtil;
import com.belvelor.xingkong.utils.ScreenUtil;

import java.util.List;

public class TestActivity extends BaseActivity <TestView, TestPresenter> implements TestView {


    /**
     * Filled by TestActivity_ViewBinding and set to null by its unbind, so these are only usable
     * between bind and unbind.
     */
    TextView tvCityinfo;
    TextView tvCitydaily;
    View pbTop;
    ProgressBar pbProgressbar;
    View pbBottom;
    LinearLayout pbLayout;
    @Override
    protected TestPresenter createPresenter() {
        // The presenter gets this activity as its TestView, which is how the callbacks below are
        // reached.
        return new TestPresenter(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        super.initView();
        initPB();
    }

    /**
     * Success and failure both render the full response as JSON, so the text view shows the raw
     * reply either way.
     */
    @Override
    public void getCityIdDataCompleted(CityIdResponse res) {
        LogUtil.d("获取城市成功res：" + GsonUtil.toJsonString(res));
        tvCityinfo.setText(GsonUtil.toJsonString(res));
    }

    @Override
    public void getCityIdDataFailed(CityIdResponse res) {
        LogUtil.d("获取城市失败res：" + GsonUtil.toJsonString(res));
        tvCityinfo.setText(GsonUtil.toJsonString(res));
    }

    @Override
    public void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> res) {
        LogUtil.d("获取城市每日成功res：" + GsonUtil.toJsonString(res));
        tvCitydaily.setText(GsonUtil.toJsonString(res));
    }

    @Override
    public void getCityDailyDataFailed(CityDailyResponse res) {
        LogUtil.d("获取城市每日失败res：" + GsonUtil.toJsonString(res));
        tvCitydaily.setText(GsonUtil.toJsonString(res));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding looks views up in the window's decor view, so the content view must already
        // be in the window when this runs.
        ButterKnife.bind(this);
    }

    /**
     * Called by the binding for the three bound buttons; any other id falls through the switch and
     * does nothing. The city request uses fixed coordinate strings, and the daily request a fixed
     * argument of 2.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_getcity:
                mPresenter.getCityData("39.956425", "116.936254");
                break;
            case R.id.btn_down:
                String downPath = AppConfig.DOWN_PATH;
                String url = "https://c33f0aa1ecb7e77e853ed245e88d4539.dd.cdntips.com/imtt.dd.qq.com/16891/apk/3A53FD73DEEE2D7E9175B3996F2CE392.apk?mkey=5f32555b3cf76781&f=0f1d&fsname=com.tencent.mm_7.0.17_1720.apk&csr=1bbd&cip=203.0.113.1&proto=https";
                String name = "666.apk";
                MyDownLoadManage.downloadFile(mActivity,url,downPath,name);

                break;
            case R.id.btn_getcitydaily:
                mPresenter.getCityDailyData(2);
                break;
        }

    }

    /**
     * Sizes the progress column in dp converted to pixels: a 15x150 container holds a 15x20 top
     * view, a 10x80 progress bar and a 15x40 bottom view, so the children fill 140 of the 150 dp
     * height. The container gets RelativeLayout params, which only fit a RelativeLayout parent.
     * The children get LinearLayout params because pbLayout is a LinearLayout.
     */
    private void initPB() {
        int height = ScreenUtil.dip2px(mContext, 150);
        int width = ScreenUtil.dip2px(mContext, 15);
        //父布局规则
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        //左上右下
        lp.setMargins(0, 0, 0, 0);

        pbLayout.setLayoutParams(lp);
        //子布局规则
        int h1 = ScreenUtil.dip2px(mContext, 20);
        int w1 = ScreenUtil.dip2px(mContext, 15);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(w1, h1);
        llp.setMargins(0, 0, 0, 0);
        //左上右下
        pbTop.setLayoutParams(llp);

        int h2 =  ScreenUtil.dip2px(mContext, 80);
        int w2 =  ScreenUtil.dip2px(mContext, 10);
        LinearLayout.LayoutParams llp2 = new LinearLayout.LayoutParams(w2, h2);
        llp2.setMargins(0, 0, 0, 0);
        //左上右下
        pbProgressbar.setLayoutParams(llp2);

        int h3 =  ScreenUtil.dip2px(mContext, 40);
        int w3 =  ScreenUtil.dip2px(mContext, 15);
        LinearLayout.LayoutParams llp3 = new LinearLayout.LayoutParams(w3, h3);
        llp3.setMargins(0, 0, 0, 0);
        //左上右下
        pbBottom.setLayoutParams(llp3);



    }
}
