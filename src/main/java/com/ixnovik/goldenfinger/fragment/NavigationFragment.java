package com.ixnovik.goldenfinger.fragment;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixnovik.goldenfinger.adapter.FullyGridLayoutManager;
import com.ixnovik.goldenfinger.adapter.Navigation4Adapter;
import com.ixnovik.goldenfinger.adapter.Navigation5Adapter;
import com.ixnovik.goldenfinger.adapter.NavigationAdapter;
import com.ixnovik.goldenfinger.bean.NormalTask;
import com.ixnovik.goldenfinger.prefs.SharedPrefs;
import com.telvarex.statly.sdk.Options;
import com.telvarex.statly.sdk.Statly;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.votue.uu123.R;

import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class NavigationFragment extends Fragment {

    RecyclerView rvNavigation2;
    RecyclerView rvNavigation3;
    RecyclerView rvNavigation4;


    List navItemsB;
    List navItemsC;
    List navItemsD;
    List navItemsE;

    private LinearLayout navRootLayout;
    EditText searchEdit;

    ImageView searchImage;
    private TextView searchText;

    private TextView nameText1;
    private TextView nameText2;
    private TextView nameText3;
    private TextView nameText4;
    private TextView nameText5;

    private RelativeLayout rl1Layout;
    private RelativeLayout rl1bLayout;
    private RelativeLayout rl2Layout;
    private RelativeLayout rl3Layout;
    private RelativeLayout rl4Layout;

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;

    NavigationAdapter gridAdapterOne;
    Navigation5Adapter gridAdapterTwo;
    Navigation4Adapter gridAdapterThree;

    Handler handler = new NavigationHandler(this);

    private void setListeners(){
        searchText.setOnClickListener(new SearchClickListener(this));
        navRootLayout.setOnClickListener(new HideKeyboardListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    private void bindViews(View root){
        rvNavigation2 = (RecyclerView) root.findViewById(R.id.rv_navigation_2);
        rvNavigation3 = (RecyclerView) root.findViewById(R.id.rv_navigation_3);
        rvNavigation4 = (RecyclerView) root.findViewById(R.id.rv_navigation_4);
        navRootLayout = (LinearLayout)root. findViewById(R.id.rootview);
        searchEdit = (EditText) root.findViewById(R.id.et_search);
        searchImage = (ImageView) root.findViewById(R.id.iv_search);
        searchText = (TextView)root. findViewById(R.id.tv_search);
        icon1 = (ImageView)root.findViewById(R.id.iv_icon);
        icon2 = (ImageView)root.findViewById(R.id.iv_icon1);
        icon3 = (ImageView)root.findViewById(R.id.iv_icon2);
        icon4 = (ImageView)root.findViewById(R.id.iv_icon3);
        icon5 = (ImageView)root.findViewById(R.id.iv_icon4);
        nameText1 = (TextView)root.findViewById(R.id.tv_name);
        nameText2 = (TextView)root.findViewById(R.id.tv_name1);
        nameText3 = (TextView)root.findViewById(R.id.tv_name2);
        nameText4 = (TextView)root.findViewById(R.id.tv_name3);
        nameText5 = (TextView)root.findViewById(R.id.tv_name4);
        rl1Layout = (RelativeLayout)root.findViewById(R.id.rl);
        rl1bLayout = (RelativeLayout)root.findViewById(R.id.rl1);
        rl2Layout = (RelativeLayout)root.findViewById(R.id.rl2);
        rl3Layout = (RelativeLayout)root.findViewById(R.id.rl3);
        rl4Layout = (RelativeLayout)root.findViewById(R.id.rl4);
        searchText.setTextColor(Color.parseColor("#ffffff"));
        searchEdit.setTextColor(Color.parseColor("#555555"));
    }

    private void showNavigationItems(List navList){
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.navigation_default)
                .showImageOnLoading(R.mipmap.navigation_default)
                .showImageOnFail(R.mipmap.navigation_default)
                .cacheOnDisk(true).cacheInMemory(true).build();
        if(navList.size() >= 5){
            Log.e("海道","NavigationFragment_show");
            NormalTask item1 = (NormalTask)navList.get(0);
            NormalTask item2 = (NormalTask)navList.get(1);
            NormalTask item3 = (NormalTask)navList.get(2);
            NormalTask item4 = (NormalTask)navList.get(3);
            NormalTask item5 = (NormalTask)navList.get(4);
            nameText1.setText(item1.getName());
            nameText2.setText(item2.getName());
            nameText3.setText(item3.getName());
            nameText4.setText(item4.getName());
            nameText5.setText(item5.getName());
            ImageLoader.getInstance().displayImage(item1.getIconUrl(), icon1, ops);
            ImageLoader.getInstance().displayImage(item2.getIconUrl(), icon2, ops);
            ImageLoader.getInstance().displayImage(item3.getIconUrl(), icon3, ops);
            ImageLoader.getInstance().displayImage(item4.getIconUrl(), icon4, ops);
            ImageLoader.getInstance().displayImage(item5.getIconUrl(), icon5, ops);
            rl1Layout.setOnClickListener(new NavigationAdClickListener2(this, item1));
            rl1bLayout.setOnClickListener(new NavigationAdClickListener(this, item2));
            rl2Layout.setOnClickListener(new NavigationAdClickListenerTwo(this, item3));
            rl3Layout.setOnClickListener(new NavigationAdClickListenerThree(this, item4));
            rl4Layout.setOnClickListener(new AdClickListener(this, item5));
        }
    }

    @Override
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        bindViews(root);
        setListeners();
        navItemsC = new ArrayList<>();
        navItemsB = new ArrayList<>();
        navItemsD = new ArrayList<>();
        navItemsE = new ArrayList<>();
        FullyGridLayoutManager gridManagerOne  = new FullyGridLayoutManager(g(), 6);
        gridManagerOne.b(1);
        gridManagerOne.c(true);
        rvNavigation2.a(gridManagerOne);
        FullyGridLayoutManager gridManagerThree  = new FullyGridLayoutManager(g(), 5);
        gridManagerThree.b(1);
        gridManagerThree.c(true);
        rvNavigation3.a(gridManagerThree);
        FullyGridLayoutManager gridManagerTwo  = new FullyGridLayoutManager(g(), 4);
        gridManagerTwo.b(1);
        gridManagerTwo.c(true);
        rvNavigation4.a(gridManagerTwo);
        loadData();
        return root;
    }

    public void loadData(){
        LoadTasksThread2 th = new LoadTasksThread2(this);
        th.start();
    }

    @Override
    public void b(Bundle savedInstanceState){
        super.b(savedInstanceState);
        try {
            SharedPrefs sp = new SharedPrefs();
            Statly.getInstance().init(g(), "https://api.appsvc.example", "1");//初始化Statly，传入当前Context、后台接口地址、渠道号
            String uuid = sp.getString(SharedPrefs.uuid, "");
            String phoneUuid = sp.getString(SharedPrefs.phoneId, "");
            if(!"".equals(phoneUuid)){
                Statly.getInstance().setUserId(phoneUuid);//设置自定义的userId
            }

            if(!"".equals(uuid)){
                Options opts = new Options();
                Statly.getInstance().setConfig(opts);
            }
            Statly.getInstance().setDebug(true);//监控日志开关
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        Statly.getInstance().onFragmentStart(this);

    }

    @Override
    public void q() {
        Log.e("海道1", "onDestroy");
        Statly.getInstance().onFragmentStop(this);
        super.q();
    }
}
