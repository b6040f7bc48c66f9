/*
 * Sends energy-meter requests for a held view and reports the outcome back to it through
 * callbacks. Each of the three contract methods makes one service call, composes it with
 * RxUtils.bindUntilDestroy on the view and the IO-to-main transformer, and subscribes a
 * BaseObserver. Every callback reaches the view through the inherited value field set by the
 * constructor. No call order is required, and start does nothing.
 */
package meter;

import com.dornemex.lib.gui.ValueHolder;
import com.dornemex.re.housekeeper.improve.common.retrofit.BaseObserver;
import com.dornemex.re.housekeeper.improve.common.retrofit.JsonUtils;
import com.dornemex.re.housekeeper.improve.common.retrofit.RetrofitManager;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterReadingBean;
import com.dornemex.re.housekeeper.improve.meter.bean.EnergyMeterTypeBean;
import com.dornemex.re.housekeeper.improve.meter.contract.EnergyMeterContract;
import com.dornemex.re.housekeeper.improve.utils.RxUtils;

import app.rx.RxTransformers;

import java.util.List;

public class EnergyMeterPresenter extends ValueHolder<EnergyMeterContract.View> implements EnergyMeterContract.EnergyMeterPresenter {
    public EnergyMeterPresenter(EnergyMeterContract.View value) {
        super(value);
    }

    @Override
    public void start() {

    }

    @Override
    public void loadMeterTypes(String type) {
        // The equipment list returned for the given type is handed unchanged to
        // setEnergyMeterData.
        RetrofitManager.getService().getEnergyEquipments(type)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<List<EnergyMeterTypeBean>>() {
                    @Override
                    public void onSuccess(List<EnergyMeterTypeBean> result) {
                        value.setEnergyMeterData(result);
                    }

                    @Override
                    public void onFailure(int statusCode, String msg) {
                        super.onFailure(statusCode, msg);
                        value.showMessage(msg);
                        // A failure always shows the message. The error view is also shown only
                        // when a type was passed, so a null type gets just the message.
                        if (type != null) {
                            value.showErrorMsgView(msg, true);
                        }
                    }
                });
    }

    @Override
    public void generateExpenses(List<EnergyMeterReadingBean> list) {
        // The whole readings list is serialized to one JSON string with the shared Gson instance
        // and sent as a single argument. An empty list serializes to "[]".
        RetrofitManager.getService().uploadEnergyRecords(JsonUtils.mGson.toJson(list))
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver<Object>() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The response body is ignored. Success only tells the view that the
                        // upload finished.
                        value.afterGenerateExpenses();
                    }
                });
    }

    @Override
    public void updateMeterReading(String id, String readings) {
        RetrofitManager.getService().updateEnergyReading(id, readings)
                .compose(RxUtils.bindUntilDestroy(value))
                .compose(RxTransformers.ioMainObservableTransformer())
                .subscribe(new BaseObserver() {
                    @Override
                    public void onFailure(int code, String msg) {
                        super.onFailure(code, msg);
                        value.showMessage(msg);
                    }

                    @Override
                    public void onSuccess(Object result) {
                        value.afterUpdateMeterReading();
                    }
                });
    }
}
