/*
 * Shows the details of one transfer and lets the user confirm receipt of it. initViews reads the
 * "type" and "transferId" extras and calls viewTransfer. viewTransfer fetches the transfer through
 * PGService, keeps it in mTransferViewEntivity, and maps the type and status pair onto stateType
 * before calling updateUI. updateUI then picks the icon, title, amount, times and hint texts for
 * that state. Clicking affirm_receive calls confimTransfer, which on success hands the fetched
 * transfer back to the caller under result code 10 and closes the screen.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.ImFriendEntivity;
import com.velrodex.easy.wahu.entities.TransferViewEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.toast.ToastUtils;

/**
 * 确认收款
 */
public class AffirmReceiveTransferActivity extends BaseSwipeBackActivity {


    @BindView(R.id.state_title)
    TextView stateTitle;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.affirm_receive)
    TextView receive;
    @BindView(R.id.state_hint_receive_no)
    TextView stateHintReceiveNo;
    @BindView(R.id.state_hint_received)
    TextView stateHintReceived;
    @BindView(R.id.transfer_time)
    TextView transferTime;
    @BindView(R.id.receive_time)
    TextView receiveTime;
    @BindView(R.id.state_img)
    ImageView stateImg;




    /**
     * Chooses one of the four layouts in updateUI: 0 when type is 0 and status is "1", 1 when type
     * is 0 and status is "2", 2 when type is 1 and status is "1", and 3 when type is 1 and status
     * is "2". Any other status, or a type other than 0 or 1, leaves the value as it was, which
     * starts at 0.
     */
    private int stateType = 0;


    private String transferId;
    /**
     * Taken from the "type" extra and defaults to 0 when the extra is absent. Only type 1 can
     * reach state 2, which is the one layout that shows the affirm_receive button.
     */
    private int type = 0;
    PGService mPgService;
    /**
     * Stays null until viewTransfer succeeds, so updateUI checks it before reading any field.
     * confimTransfer also returns this object to the caller.
     */
    private TransferViewEntivity mTransferViewEntivity;
    @Override
    protected String getTitleText() {
        return  getString(R.string.transfer_details);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        mPgService=PGService.getInstance();
        type=getIntent().getIntExtra("type",0);
        // May be null if the extra is missing; it is passed unchanged to both requests.
        transferId=getIntent().getStringExtra("transferId");

        // The details request runs once each time initViews runs, and the screen is filled only
        // when its response arrives.
        viewTransfer(transferId);

    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_affirm_receive_transfer;
    }

    @Override
    @OnClick({R.id.affirm_receive })
    public void onClick(View view) {
        // The base class handles the click first, and then the switch dispatches on the view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.affirm_receive:
                // 确认收款
                confimTransfer(transferId);
                break;
            default:
                break;
        }
    }

    /**
     * 查看转让
     *
     * @param uId
     */
    public void viewTransfer(String uId) {
        this.showProgress(getString(R.string.please_wait));
        // The request pairs the current user id from App with the transfer id; the activity is
        // notified through onNext or onResultError.
        mPgService.viewTransfer(App.getInstance().getUserId_2(), uId).subscribe(new AbsAPICallback<TransferViewEntivity>() {

            @Override
            protected void onResultError(ApiException ex) {
                // On failure the code only hides the progress and shows a toast, so updateUI is
                // not called and the views keep their layout defaults.
                AffirmReceiveTransferActivity.this.hideProgress();
                new ToastUtils().showSingleToast(getString(R.string.get_data_defeat));
            }

            @Override
            public void onNext(TransferViewEntivity data) {
                mTransferViewEntivity=data;
                // For example, type 1 with status "2" sets stateType to 3. Status "3" shows the
                // overtime toast and keeps the previous stateType, which is 0 on the first load.
                if (type==0) {
                    if ("1".equals(data.getStatus())) {
                        stateType=0;
                    } else if ("2".equals(data.getStatus())) {
                        stateType=1;
                    } else if ("3".equals(data.getStatus())) {
                        showToast(getString(R.string.transfer_already_overtime));
                    }
                }else  if(1==type){
                    if ("1".equals(data.getStatus())) {
                        stateType=2;
                    } else if ("2".equals(data.getStatus())) {
                        stateType=3;
                    } else if ("3".equals(data.getStatus())) {
                        showToast(getString(R.string.transfer_already_overtime));
                    }
                }
                // Runs for every successful response, including status "3", so the screen is
                // always redrawn with whatever stateType holds at this point.
                AffirmReceiveTransferActivity.this.hideProgress();
                updateUI();
            }
        });
    }

    /**
     * 确认收款
     *
     * @param uId
     */
    public void confimTransfer(String uId) {

        this.showProgress(getString(R.string.please_wait));
        // A successful confirm response is only a signal here; its data is not read.
        mPgService.confimTransfer(App.getInstance().getUserId_2(), uId).subscribe(new AbsAPICallback<TransferViewEntivity>() {

            @Override
            protected void onResultError(ApiException ex) {
                AffirmReceiveTransferActivity.this.hideProgress();
                new ToastUtils().showSingleToast(getString(R.string.get_data_defeat));
            }

            @Override
            public void onNext(TransferViewEntivity data) {
                new ToastUtils().showSingleToast(getString(R.string.receive_success));

                Intent intent = new Intent();
                // The extra carries the transfer stored by viewTransfer, not the confirm response
                // held in data.
                intent.putExtra("TransferViewEntivity", mTransferViewEntivity);

                // The result code is the literal 10, not RESULT_OK, so the calling screen must
                // check for 10.
                setResult(10, intent);

                AffirmReceiveTransferActivity.this.scrollToFinishActivity();

            }
        });
    }

    /**
     * 设置显示的状态样式
     */
    private void updateUI() {
        // Each case sets the visibility of the views it uses, and a stateType outside 0 to 3
        // leaves the views untouched.
        switch (stateType) {
            case 0: //待领取
                stateImg.setImageResource(R.mipmap.wait);
                stateImg.setVisibility(View.VISIBLE);
                if (null!=mTransferViewEntivity) {
                    // Long.parseLong throws NumberFormatException if destId is not numeric. When
                    // no friend matches the id, the title keeps its previous text.
                    ImFriendEntivity mImFriendEntivity = ToolsUtils.getMyFriendForId(Long.parseLong(mTransferViewEntivity.getDestId()));
                    if (mImFriendEntivity != null) {
                        stateTitle.setText(getString(R.string.stay) + ToolsUtils.getNick(mImFriendEntivity) + getString(R.string.affirm_receive));
                    }
                    // The amount string is shown as received, prefixed with "￥ "; for example
                    // "12.50" is shown as "￥ 12.50".
                    money.setText("￥ " + mTransferViewEntivity.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ToolsUtils.getStrTimeFlong(mTransferViewEntivity.getSendTime()));
                }
                stateHintReceiveNo.setText(R.string.hint_24hour_opposite_no_back_to_you);
                stateHintReceiveNo.setVisibility(View.VISIBLE);
                // The receive time is hidden because the transfer has not been confirmed in this
                // state.
                receiveTime.setVisibility(View.GONE);
                transferTime.setVisibility(View.VISIBLE);
                break;
            case 1: //已领取
                stateImg.setImageResource(R.mipmap.sure);
                stateImg.setVisibility(View.VISIBLE);
                if (null!=mTransferViewEntivity) {
                    ImFriendEntivity mImFriendEntivity = ToolsUtils.getMyFriendForId(Long.parseLong(mTransferViewEntivity.getDestId()));
                    if (mImFriendEntivity != null) {
                        stateTitle.setText(ToolsUtils.getNick(mImFriendEntivity) + getString(R.string.aleardy_receive_money));
                    }

                    money.setText("￥ " + mTransferViewEntivity.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ToolsUtils.getStrTimeFlong(mTransferViewEntivity.getSendTime()));
                    transferTime.setVisibility(View.VISIBLE);
                    // The collection time is shown only when confirmTime is neither null nor
                    // empty; otherwise its row is hidden.
                    if(null!=mTransferViewEntivity.getConfirmTime()&&!"".equals(mTransferViewEntivity.getConfirmTime())) {
                        receiveTime.setText(getString(R.string.collection_time) + ToolsUtils.getStrTimeFlong(mTransferViewEntivity.getConfirmTime()));
                        receiveTime.setVisibility(View.VISIBLE);
                    }else{
                        receiveTime.setVisibility(View.GONE);
                    }

                }

                stateHintReceiveNo.setVisibility(View.GONE);
                stateHintReceived.setVisibility(View.VISIBLE);
                stateHintReceived.setText(R.string.money_aleardy_to_other_balance);

                break;
            case 2://待接收
                stateImg.setImageResource(R.mipmap.wait);
                stateImg.setVisibility(View.VISIBLE);
                // Unlike case 0, this title does not depend on the friend lookup, so it is set
                // even before the transfer data arrives.
                stateTitle.setText(R.string.stay_receive_money);
                if (null!=mTransferViewEntivity) {
                    money.setText("￥ " + mTransferViewEntivity.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ToolsUtils.getStrTimeFlong(mTransferViewEntivity.getSendTime()));
                    transferTime.setVisibility(View.VISIBLE);
                }

                // This is the only case that makes the button visible, and no case hides it, so in
                // the other states its visibility comes from the layout.
                receive.setVisibility(View.VISIBLE);
                stateHintReceiveNo.setText(R.string.hint_24hour_no_affirm_money_back_to_other);
                stateHintReceiveNo.setVisibility(View.VISIBLE);
                stateHintReceived.setVisibility(View.VISIBLE);
                stateHintReceived.setText(R.string.money_aleardy_deposit_other_balance);
                receiveTime.setVisibility(View.GONE);
                break;
            case 3://已接收
                stateImg.setImageResource(R.mipmap.sure);
                stateImg.setVisibility(View.VISIBLE);
                if (null!=mTransferViewEntivity) {
                    // Case 3 uses a fixed title and does no friend lookup, unlike case 1.
                    stateTitle.setText(getString(R.string.aleardy_receive_money));
                    money.setText("￥ " + mTransferViewEntivity.getAmount());
                    transferTime.setText(getString(R.string.transfer_time) + ToolsUtils.getStrTimeFlong(mTransferViewEntivity.getSendTime()));
                    transferTime.setVisibility(View.VISIBLE);
                    if(null!=mTransferViewEntivity.getConfirmTime()&&!"".equals(mTransferViewEntivity.getConfirmTime())) {
                        receiveTime.setText(getString(R.string.collection_time) + ToolsUtils.getStrTimeFlong(mTransferViewEntivity.getConfirmTime()));
                        receiveTime.setVisibility(View.VISIBLE);
                    }else{
                        receiveTime.setVisibility(View.GONE);
                    }
                }

                stateHintReceiveNo.setVisibility(View.GONE);
                stateHintReceived.setVisibility(View.VISIBLE);
                stateHintReceived.setText(getString(R.string.money_aleardy_deposit_other_balance));
                break;

        }
    }


}
