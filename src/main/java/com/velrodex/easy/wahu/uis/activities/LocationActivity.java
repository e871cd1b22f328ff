/*
 * Shows a map and a pull-to-refresh list of nearby users. After the location permission is checked
 * or requested, locate takes the newest last-known fix on the device and reports it to the server.
 * On success it calls loadNearby, which fetches one page for the stored coordinates. Refresh
 * resets page to 1 and load-more increments it before fetching. The lat, lng and page fields are
 * shared between these steps, so loadNearby relies on locate having set the coordinates first. The
 * map view receives the activity's lifecycle calls, and the adapter reads the shared datas list
 * directly.
 */
package com.velrodex.easy.wahu.uis.activities;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.velrodex.easy.wahu.R;
import com.velrodex.easy.wahu.app.App;
import com.velrodex.easy.wahu.entities.NearbyEntivity;
import com.velrodex.easy.wahu.entities.ValidateEntivity;
import com.velrodex.easy.wahu.nets.PGService;
import com.velrodex.easy.wahu.utils.ErrorParsingUtil;
import com.velrodex.easy.wahu.view.PullToRefreshListener;
import com.velrodex.easy.wahu.view.PullToRefreshRecyclerView;
import com.yuyh.library.nets.callbacks.AbsAPICallback;
import com.yuyh.library.nets.exceptions.ApiException;
import com.yuyh.library.uis.activitys.BaseSwipeBackActivity;
import com.yuyh.library.utils.GlideUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 附近的人：地图（高德 MapView）和附近的人列表。先上报自己的位置 (uplocation)，再按页取附近的人 (getnearby)。
 */
public class LocationActivity extends BaseSwipeBackActivity {
    /**
     * Request code matched again in onRequestPermissionsResult.
     */
    private static final int REQUEST_LOCATION = 1;

    ImageView preVBack;
    TextView preTvTitle;
    ImageView right;
    TextView ok;
    PullToRefreshRecyclerView recyclerview;
    ImageView img;
    EditText edittext;
    MapView gaodemapView;
    ProgressBar loadbar;
    RelativeLayout loadview;

    /**
     * The single list behind the adapter: page 1 responses replace its contents and later pages
     * append to it.
     */
    private final List<NearbyEntivity.ListBean> datas = new ArrayList<>();
    private NearbyAdapter adapter;
    private String lat;
    private String lng;
    /**
     * The next page to request, counted from 1; only the refresh listener changes it.
     */
    private int page = 1;

    @Override
    public int getContentViewId() {
        return R.layout.activity_location;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.location_title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map view is given the saved state here, and the overrides below pass every later
        // lifecycle call on to it.
        gaodemapView.onCreate(savedInstanceState);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        adapter = new NearbyAdapter();
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        recyclerview.setAdapter(adapter);
        // Pull-down restarts at page 1 and pull-up asks for the next page; both reuse the
        // coordinates from the last locate.
        recyclerview.setPullToRefreshListener(new PullToRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                loadNearby();
            }

            @Override
            public void onLoadMore() {
                page++;
                loadNearby();
            }
        });
        // If the permission is already granted, the location is read at once; otherwise the
        // outcome arrives in onRequestPermissionsResult.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locate();
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, REQUEST_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // locate runs whether or not the permission was granted. If it was denied, lastLocation
        // catches the SecurityException and returns null, so the no-location toast shows.
        if (requestCode == REQUEST_LOCATION) {
            locate();
        }
    }

    /** 各定位方式中最近一次的位置，没有或没有权限时为 null (摇一摇也这样取) */
    static Location lastLocation(Context context) {
        Location location = null;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only enabled providers are asked, and the fix with the latest timestamp wins. For
            // example, with a GPS fix at time 1000 and a network fix at 2000, the network fix is
            // returned.
            for (String provider : manager.getProviders(true)) {
                Location l = manager.getLastKnownLocation(provider);
                if (l != null && (location == null || l.getTime() > location.getTime())) {
                    location = l;
                }
            }
        } catch (SecurityException e) {
            // A missing permission is treated the same as having no fix.
            location = null;
        }
        return location;
    }

    /** 取最近一次的位置，上报后加载附近的人 */
    private void locate() {
        Location location = lastLocation(this);
        if (location == null) {
            // When no fix exists, the loading overlay is hidden and no request is made.
            loadview.setVisibility(View.GONE);
            showToast(getString(R.string.location_no_location));
            return;
        }
        // Coordinates are sent as decimal strings, so 31.23 becomes "31.23". They are kept for
        // every later page request.
        lat = "" + location.getLatitude();
        lng = "" + location.getLongitude();
        // The position is uploaded before the list is fetched, and the upload's response body is
        // ignored.
        mCompositeSubscription.add(PGService.getInstance().uplocation(lat, lng, App.getUserId_2()).subscribe(new AbsAPICallback<ValidateEntivity>() {
            @Override
            public void onNext(ValidateEntivity entivity) {
                loadNearby();
            }

            @Override
            protected void onResultError(ApiException ex) {
                loadview.setVisibility(View.GONE);
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    private void loadNearby() {
        // The page is captured when the request is made. The response then decides whether to
        // clear the list by the page it asked for, even if page has changed since.
        final int current = page;
        mCompositeSubscription.add(PGService.getInstance().getnearby(lat, lng, "" + current, App.getUserId_2()).subscribe(new AbsAPICallback<NearbyEntivity>() {
            @Override
            public void onNext(NearbyEntivity entivity) {
                loadview.setVisibility(View.GONE);
                recyclerview.setRefreshComplete();
                // A refresh requests page 1, so the old rows are dropped before the new ones are
                // added; page 2 only appends. A null list leaves the rows as they were.
                if (current == 1) {
                    datas.clear();
                }
                if (entivity.getList() != null) {
                    datas.addAll(entivity.getList());
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            protected void onResultError(ApiException ex) {
                loadview.setVisibility(View.GONE);
                // The refresh indicator is stopped on failure too, so it ends whichever way the
                // request finishes.
                recyclerview.setRefreshComplete();
                ErrorParsingUtil.error(ex, R.string.bind_request_failed);
            }
        }));
    }

    @Override
    protected void onResume() {
        super.onResume();
        gaodemapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        gaodemapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        gaodemapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The map is destroyed before the activity's own teardown runs.
        gaodemapView.onDestroy();
        super.onDestroy();
    }

    private class NearbyAdapter extends RecyclerView.Adapter<NearbyAdapter.Holder> {

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            NearbyEntivity.ListBean bean = datas.get(position);
            holder.name.setText(bean.getNickName());
            // Distance is shown as the server value with an "m" suffix, so 120 becomes "120m".
            holder.distance.setText(bean.getDistance() + "m");
            GlideUtils.loadImage(LocationActivity.this, bean.getHeadUrl(), holder.head);
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }

        class Holder extends RecyclerView.ViewHolder {
            ImageView head;
            TextView name;
            TextView distance;

            Holder(View itemView) {
                super(itemView);
                head = (ImageView) itemView.findViewById(R.id.nearby_head);
                name = (TextView) itemView.findViewById(R.id.nearby_name);
                distance = (TextView) itemView.findViewById(R.id.nearby_distance);
            }
        }
    }
}
