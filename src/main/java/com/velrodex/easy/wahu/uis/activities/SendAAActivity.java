/*
 * Sets up an AA (split) collection. The user enters a headcount and a total amount, the screen
 * shows each person's share rounded up to cents, and confirming returns the inputs and the share
 * to the calling activity. Two text watchers, one on each field, recompute the share on every
 * edit, store it in amountPerPerson and switch the confirm button on or off. The confirm handler
 * reads that stored share, so it depends on the watchers having run. Back finishes without setting
 * a result.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.utils.ToolsUtils;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;
import com.yuyh.library.view.image.CircleImageView;

import java.math.BigDecimal;
import java.math.MathContext;

import mabeijianxi.camera.util.StringUtils;

public class SendAAActivity extends BaseSwipeBackActivity
{


    @BindView(R.id.pre_v_back)
    ImageView preVBack;
    @BindView(R.id.img_icon)
    CircleImageView imgIcon;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_discribe)
    TextView tvDiscribe;
    @BindView(R.id.ed_nums)
    EditText edNums;
    @BindView(R.id.ed_money)
    EditText edMoney;
    @BindView(R.id.ed_content)
    EditText edContent;
    @BindView(R.id.sure_bt)
    Button sureBt;
    @BindView(R.id.tv_amtmoney)
    TextView tvAmtMoney;

    private String nums;
    private String money;

    /**
     * The last computed share. Both watchers write it and the confirm handler reads it. It keeps a
     * stale value while the button is disabled, but the button can only be pressed after a valid
     * recompute.
     */
    private double amountPerPerson;
    @BindView(R.id.tv_amtnums)
    TextView tvAmtNums;

    @Override
    public int getContentViewId()
    {
        return R.layout.activity_send_aa;
    }

    @Override
    protected String getTitleText()
    {
        return "发起AA收款";
    }

    @Override
    protected void initViews(Bundle savedInstanceState)
    {
        // Shows the current user's avatar as a circular image.
        GlideUtils.loadHeadCircularImage(this,ToolsUtils.getUser().getHeadUrl(),imgIcon);
        nums=edNums.getText().toString().trim();
        money=edMoney.getText().toString().trim();

        // The button stays disabled until both the headcount and the amount are non-empty, the
        // headcount is not 0 and the amount is more than a lone point. The two watchers below switch
        // it on and off.
        sureBt.setEnabled(false);
        edNums.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                String nums=editable.toString();
                String money=edMoney.getText().toString().trim();
                // The checks run left to right, so parseInt only sees a non-empty headcount. A
                // headcount of 0 is caught here before the division below would throw. The amount
                // "." is also rejected because it is not a number BigDecimal can parse.
                if(StringUtils.isEmpty(nums)||StringUtils.isEmpty(money)||Integer.parseInt(nums)==0||".".equals(money))
                {
                    tvAmtNums.setText("");
                    tvAmtMoney.setText("");
                    sureBt.setEnabled(false);
                    sureBt.setBackgroundResource(R.drawable.shape_sure_bt_false);
                }else
                {
                    /*将金额精确到小数点后两位*/
                    BigDecimal   bd   =   new BigDecimal(money).divide(new BigDecimal(nums), MathContext.DECIMAL64);
                    amountPerPerson= bd.setScale(2,BigDecimal.ROUND_UP).doubleValue();
                    // The label shows headcount minus one, so nums "3" shows 2. The share is shown
                    // through double's toString, so 5.50 appears as 5.5.
                    tvAmtNums.setText("向其他"+(Integer.parseInt(nums)-1)+"人，每人收");
                    tvAmtMoney.setText(amountPerPerson+"元");
                    sureBt.setEnabled(true);
                    sureBt.setBackgroundResource(R.drawable.selector_sure_bt);
                }
            }
        });
        edMoney.addTextChangedListener(new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2)
            {

            }

            @Override
            public void afterTextChanged(Editable editable)
            {
                // Same logic as the headcount watcher with the roles swapped: the edited text is
                // the amount and the headcount is read from its field, so an edit to either field
                // leads to the same state.
                String money=editable.toString();
                String nums=edNums.getText().toString().trim();
                if(StringUtils.isEmpty(nums)||StringUtils.isEmpty(money)||Integer.parseInt(nums)==0||".".equals(money))
                {
                    tvAmtNums.setText("");
                    tvAmtMoney.setText("");
                    sureBt.setEnabled(false);
                    sureBt.setBackgroundResource(R.drawable.shape_sure_bt_false);
                }else
                {
                    /*将金额精确到小数点后两位*/
                    BigDecimal   bd   =   new BigDecimal(money).divide(new BigDecimal(nums), MathContext.DECIMAL64);
                    amountPerPerson= bd.setScale(2,BigDecimal.ROUND_UP).doubleValue();
                    tvAmtNums.setText("向其他"+(Integer.parseInt(nums)-1)+"人，每人收");
                    tvAmtMoney.setText(amountPerPerson+"元");
                    sureBt.setEnabled(true);
                    sureBt.setBackgroundResource(R.drawable.selector_sure_bt);
                }
            }
        });

    }

    /**
     * The view binding sends clicks on the back arrow and the confirm button here.
     */
    @OnClick({R.id.pre_v_back, R.id.sure_bt})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.pre_v_back:
                finish();
                break;
            case R.id.sure_bt:
                String content;
                String text=edContent.getText().toString().trim();
                // An empty or whitespace-only description is replaced by a default phrase, so the
                // result always carries some text.
                if(StringUtils.isEmpty(text))
                {
                    content="有福同享，有难同当～";
                }else
                {
                    content=text;
                }
                Intent intent = new Intent();
                // The nums and money extras are the trimmed text from the fields, while amt is the
                // rounded share turned into a string, for example "33.34". All four extras are
                // strings.
                intent.putExtra("nums",edNums.getText().toString().trim());
                intent.putExtra("money",edMoney.getText().toString().trim());
                intent.putExtra("discrible",content);
                intent.putExtra("amt",""+amountPerPerson);
                // RESULT_OK is set only on this path. Leaving through the back arrow finishes with
                // whatever result was set before, if any.
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }
}
