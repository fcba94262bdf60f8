/*
 * Builds a navigation screen with a search box, five fixed icon tiles and three vertical grids of
 * 6, 5 and 4 columns. onCreate sets up the Statly analytics SDK and reports the fragment start,
 * and onDestroy reports the matching stop. onCreateView inflates the layout, binds every view,
 * attaches the search and keyboard listeners, creates four empty lists and the grid managers, then
 * starts NavigationTaskLoader. showNavigation1 fills the tiles and writes into the bound views, so
 * it can only run after bindViews.
 */
package com.ixnovik.goldenfinger.fragment;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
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

    /**
     * Grid recyclers whose layout managers are set in onCreateView, with 6, 5 and 4 columns
     * respectively.
     */
    RecyclerView navigationView2;
    RecyclerView navigationView3;
    RecyclerView navigationView4;


    /**
     * Untyped lists that are recreated empty each time onCreateView runs, so earlier content is
     * dropped when the view is rebuilt.
     */
    List listNavigation1;
    List listNavigation2;
    List listNavigation3;
    List listNavigation4;

    private LinearLayout navRootLayout;
    EditText searchEdit;

    ImageView searchHint;
    private TextView searchText;

    /**
     * The name texts, tile layouts and icons are matched by number: slot n shows the name, icon
     * and click target of element n-1 of the list passed to showNavigation1.
     */
    private TextView nameText1;
    private TextView nameText2;
    private TextView nameText3;
    private TextView nameText4;
    private TextView nameText5;

    private RelativeLayout tileLayout1;
    private RelativeLayout tileLayout2;
    private RelativeLayout tileLayout3;
    private RelativeLayout tileLayout4;
    private RelativeLayout tileLayout5;

    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;

    NavigationAdapter navigationAdapter2;
    Navigation5Adapter navigationAdapter3;
    Navigation4Adapter navigationAdapter4;

    /**
     * Message handling lives in NavigationHandler, which is given this fragment at construction.
     */
    Handler handler = new NavigationHandler(this);

    /**
     * Every listener attaches to a view that bindViews looked up, so this runs after bindViews, as
     * onCreateView calls them.
     */
    private void setListeners(){
        searchText.setOnClickListener(new SearchClickListener(this));
        navRootLayout.setOnClickListener(new HideKeyboardListener(this));
        searchEdit.addTextChangedListener(new SearchTextWatcher(this));
    }

    /**
     * Looks up every view by id in the inflated root. A mismatched view type fails the cast with
     * ClassCastException, and a missing id leaves a null field that would fail when it is first
     * used, such as in the colour calls at the end.
     */
    private void bindViews(View root){
        navigationView2 = (RecyclerView) root.findViewById(R.id.rv_navigation_2);
        navigationView3 = (RecyclerView) root.findViewById(R.id.rv_navigation_3);
        navigationView4 = (RecyclerView) root.findViewById(R.id.rv_navigation_4);
        navRootLayout = (LinearLayout)root. findViewById(R.id.rootview);
        searchEdit = (EditText) root.findViewById(R.id.et_search);
        searchHint = (ImageView) root.findViewById(R.id.iv_search);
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
        tileLayout1 = (RelativeLayout)root.findViewById(R.id.rl);
        tileLayout2 = (RelativeLayout)root.findViewById(R.id.rl1);
        tileLayout3 = (RelativeLayout)root.findViewById(R.id.rl2);
        tileLayout4 = (RelativeLayout)root.findViewById(R.id.rl3);
        tileLayout5 = (RelativeLayout)root.findViewById(R.id.rl4);
        // Fixed text colours: white for the search label and mid grey for typed text.
        searchText.setTextColor(Color.parseColor("#ffffff"));
        searchEdit.setTextColor(Color.parseColor("#555555"));
    }

    /**
     * Fills the five tiles from the first five elements of navList. A list with fewer than five
     * elements leaves every tile unchanged, and elements after the fifth are ignored. For example,
     * a list of 7 tasks shows tasks 0 to 4.
     */
    void showNavigation1(List navList){
        // One options object serves all five loads. The default navigation image shows while
        // loading, on failure and for an empty URL, and results are cached on disk and in memory.
        DisplayImageOptions ops = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.navigation_default)
                .showImageOnLoading(R.mipmap.navigation_default)
                .showImageOnFail(R.mipmap.navigation_default)
                .cacheOnDisk(true).cacheInMemory(true).build();
        if(navList.size() >= 5){
            Log.e("海道","NavigationFragment_show");
            // Each of the first five elements must be a NormalTask, or the cast throws
            // ClassCastException.
            NormalTask item1 = (NormalTask)navList.get(0);
            NormalTask item2 = (NormalTask)navList.get(1);
            NormalTask item3 = (NormalTask)navList.get(2);
            NormalTask item4 = (NormalTask)navList.get(3);
            NormalTask item5 = (NormalTask)navList.get(4);
            nameText1.setText(item1.getTaskName());
            nameText2.setText(item2.getTaskName());
            nameText3.setText(item3.getTaskName());
            nameText4.setText(item4.getTaskName());
            nameText5.setText(item5.getTaskName());
            ImageLoader.getInstance().displayImage(item1.getIconUrl(), icon1, ops);
            ImageLoader.getInstance().displayImage(item2.getIconUrl(), icon2, ops);
            ImageLoader.getInstance().displayImage(item3.getIconUrl(), icon3, ops);
            ImageLoader.getInstance().displayImage(item4.getIconUrl(), icon4, ops);
            ImageLoader.getInstance().displayImage(item5.getIconUrl(), icon5, ops);
            // Each tile gets a listener that is bound to this fragment and to its own task, and it
            // replaces any listener set by an earlier call.
            tileLayout1.setOnClickListener(new FirstAdClickListener(this, item1));
            tileLayout2.setOnClickListener(new SecondAdClickListener(this, item2));
            tileLayout3.setOnClickListener(new ThirdAdClickListener(this, item3));
            tileLayout4.setOnClickListener(new FourthAdClickListener(this, item4));
            tileLayout5.setOnClickListener(new FifthAdClickListener(this, item5));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View root = inflater.inflate(R.layout.fragment_navigation, container, false);

        bindViews(root);
        setListeners();
        // The lists are created before loading starts, so the loader begins from empty lists on
        // every view creation.
        listNavigation2 = new ArrayList<>();
        listNavigation1 = new ArrayList<>();
        listNavigation3 = new ArrayList<>();
        listNavigation4 = new ArrayList<>();
        // The 6-, 5- and 4-column managers differ only in span count; each is vertical with smooth
        // scrollbars.
        FullyGridLayoutManager gridManager2  = new FullyGridLayoutManager(getActivity(), 6);
        gridManager2.setOrientation(GridLayoutManager.VERTICAL);
        gridManager2.setSmoothScrollbarEnabled(true);
        navigationView2.setLayoutManager(gridManager2);
        FullyGridLayoutManager gridManager3  = new FullyGridLayoutManager(getActivity(), 5);
        gridManager3.setOrientation(GridLayoutManager.VERTICAL);
        gridManager3.setSmoothScrollbarEnabled(true);
        navigationView3.setLayoutManager(gridManager3);
        FullyGridLayoutManager gridManager4  = new FullyGridLayoutManager(getActivity(), 4);
        gridManager4.setOrientation(GridLayoutManager.VERTICAL);
        gridManager4.setSmoothScrollbarEnabled(true);
        navigationView4.setLayoutManager(gridManager4);
        // Loading starts last, once all views and layout managers exist.
        loadData();
        return root;
    }

    /**
     * A new NavigationTaskLoader is created and started on every call, so repeated calls start
     * separate loaders.
     */
    public void loadData(){
        NavigationTaskLoader loader = new NavigationTaskLoader(this);
        loader.start();
    }

    @Override
    public void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        try {
            SharedPrefs sp = new SharedPrefs();
            Statly.getInstance().init(getActivity(), "https://api.appsvc.example", "1");//初始化Statly，传入当前Context、后台接口地址、渠道号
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
    public void onDestroy() {
        Log.e("海道1", "onDestroy");
        Statly.getInstance().onFragmentStop(this);
        super.onDestroy();
    }
}
