/*
 * Callbacks that TestPresenter makes, a completed and a failed one per request; failures get the
 * whole response with code and msg, while daily success gets only the list of days.
 */
package com.belvelor.xingkong.moduel.mvp.view;

import com.belvelor.xingkong.moduel.mvp.bean.response.CityDailyResponse;
import com.belvelor.xingkong.moduel.mvp.bean.response.CityIdResponse;

import java.util.List;

public interface TestView {

    void getCityIdDataCompleted(CityIdResponse res);

    void getCityIdDataFailed(CityIdResponse res);

    void getCityDailyDataCompleted(List<CityDailyResponse.DataBean> res);

    void getCityDailyDataFailed(CityDailyResponse res);
}
