/*
 * Shows a fixed list of six region names with their dialing prefixes, returns the tapped pair to
 * the caller as the activity result, then closes.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.velrodex.easy.wahu.R;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;

/**
 * 选择国家和地区：点一行，带回 country 和 mobileCode (RESULT_OK)。
 */
public class CountrySelectActivity extends BaseSwipeBackActivity {
    /**
     * COUNTRIES and CODES are parallel arrays: index i of one belongs with index i of the other.
     * Any entry that is added, removed or reordered must change in both, or rows and results pair
     * the wrong prefix.
     */
    private static final String[] COUNTRIES = {"中国", "中国香港", "中国澳门", "中国台湾", "美国", "日本"};
    private static final String[] CODES = {"+86", "+852", "+853", "+886", "+1", "+81"};

    @Override
    public int getContentViewId() {
        return R.layout.activity_country_select;
    }

    @Override
    protected String getTitleText() {
        return "选择国家和地区";
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        String[] rows = new String[COUNTRIES.length];
        for (int i = 0; i < rows.length; i++) {
            // Each row joins the pair with two spaces, e.g. index 1 shows the name at index 1
            // followed by "  +852". The caller gets the two parts separately, not this text.
            rows[i] = COUNTRIES[i] + "  " + CODES[i];
        }
        ListView list = (ListView) findViewById(R.id.country_list);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // position indexes the same arrays the adapter was built from, because the list
                // shows rows in array order.
                data.putExtra("country", COUNTRIES[position]);
                data.putExtra("mobileCode", CODES[position]);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }
}
