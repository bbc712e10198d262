/*
 * Builds and runs a shop home screen inside a support Fragment: onCreateView finds the search bar,
 * three shortcut buttons, a banner gallery with a dot row, three large images and six groups of
 * four product tiles, sizes them from the screen width, then sends a POST request whose response
 * goes to a HomeDataHandler. The loadBigImages and loadAttrNImages methods show product image URLs
 * in those views through the Universal Image Loader singleton, and setupAdGallery rebuilds the
 * banner from adList. onClick maps each tile back to the Product at the same position in its
 * product list and opens a detail screen with that uid. onStart and onStop start and stop a
 * single-thread scheduler for the banner task, while the static pointContainer and currentPoint
 * let selectPoint move the focused dot without an instance.
 */
package com.cyvevo.drinktea.ui.menu;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.adapter.GalleryAdapter;
import com.cyvevo.drinktea.common.MyApplication;
import com.cyvevo.drinktea.model.Product;
import com.cyvevo.drinktea.model.ProductInfo;
import com.cyvevo.drinktea.net.HttpUtil;
import com.cyvevo.drinktea.ui.activity.BrandStreedActivity;
import com.cyvevo.drinktea.ui.activity.HotProductsActivity;
import com.cyvevo.drinktea.ui.activity.ProductDetailActivity;
import com.cyvevo.drinktea.ui.activity.SearchActivityActivity;
import com.cyvevo.drinktea.ui.activity.TodayGroupActivity;
import com.cyvevo.drinktea.util.ViewSizer;
import com.cyvevo.drinktea.view.AdImageGallery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the click listener for every tappable view it finds, so one onClick switch on
 * view id handles all navigation.
 */
public class HomeFragment extends Fragment implements View.OnClickListener {

    /**
     * Runs before any view exists, so it only prepares objects that need no layout: the scroll
     * task stays null until onStart, and the handler is built here.
     */
    public HomeFragment()
    {
        autoScrollTask = null;
        // The BannerHandler is given this fragment at construction time, so the handler field is
        // set before onCreateView and for as long as the instance lives.
        handler = new BannerHandler(HomeFragment.this);
    }

    /**
     * Static, so it works on the container stored by whichever instance last ran initViews, not on
     * a particular fragment.
     */
    public static void selectPoint(int position)
    {
        // getChildAt returns null for an index outside the container, which is what the null check
        // below catches.
        View view = pointContainer.getChildAt(currentPoint);
        View view1 = pointContainer.getChildAt(position);
        // Example with three dots and currentPoint 0: selectPoint(2) turns dot 0 normal, dot 2
        // focused and stores 2; selectPoint(5) finds no child 5, so nothing changes and
        // currentPoint stays 0. Passing the current index sets it normal then focused, so it stays
        // focused.
        if(view != null && view1 != null)
        {
            ((ImageView)view).setBackgroundResource(R.drawable.pointnomal);
            ((ImageView)view1).setBackgroundResource(R.drawable.pointfocus);
            // Stored only after both backgrounds change, so the next call un-highlights the dot
            // that is actually shown as focused.
            currentPoint = position;
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        // activity must be set before the calls below, since setupAdGallery and onClick build
        // views and intents from it.
        activity = getActivity();
        // Inflated with no parent, so the returned view is attached by the fragment manager rather
        // than here.
        View view = layoutinflater.inflate(R.layout.home_fragment_page, null);
        // initViews has to run first: applyLayoutSizes and the image loaders read the view fields
        // it fills, and would fail on nulls otherwise.
        initViews(view);
        applyLayoutSizes();
        // The request is sent last, once every view the response handler may fill already exists
        // and has its size.
        loadHomeData(activity);
        return view;
    }

    public void loadHomeData(Context context)
    {
        // Sends a POST with no parameters besides the query string; the result is handled
        // asynchronously by a HomeDataHandler that holds both this fragment and the given context.
        HttpUtil.request("post", "https://api.teashop.example/mobile.php?v=v1&m=index", new HomeDataHandler(HomeFragment.this, context));
    }

    /**
     * Looks up every view by id, registers this fragment as the click listener for each tappable
     * one, and gathers the image views into ordered lists whose index matches the product position
     * used elsewhere.
     */
    public void initViews(View view)
    {
        searchLayout = (LinearLayout)view.findViewById(R.id.to_search_ll);
        searchLayout.setOnClickListener(HomeFragment.this);
        // Stored in a static field so the static selectPoint can reach it.
        pointContainer = (LinearLayout)view.findViewById(R.id.gallery_point_linear);
        adGallery = (AdImageGallery)view.findViewById(R.id.image_wall_gallery);
        // Hands this fragment to the gallery view so that view can call back into it.
        adGallery.setHomeFragment(HomeFragment.this);
        refreshView = (PullToRefreshScrollView)view.findViewById(R.id.pullToRefreshScrollView);
        // The listener is attached before the mode is set; the mode below limits refresh to
        // pulling down from the top.
        setupRefresh(refreshView);
        refreshView.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        // Inverts whatever the current scrolling-while-refreshing setting is, instead of setting a
        // fixed value.
        refreshView.setScrollingWhileRefreshingEnabled(!refreshView.isScrollingWhileRefreshingEnabled());
        dayProductBtn = (ImageView)view.findViewById(R.id.day_product_btn);
        brandProductBtn = (ImageView)view.findViewById(R.id.brand_product_btn);
        hotProductBtn = (ImageView)view.findViewById(R.id.hot_product_btn);
        dayProductBtn.setOnClickListener(HomeFragment.this);
        brandProductBtn.setOnClickListener(HomeFragment.this);
        hotProductBtn.setOnClickListener(HomeFragment.this);
        // Order is bigImage1, 2, 3, so index i here is paired with product i in loadBigImages and
        // with bigImageProducts.get(i) in onClick.
        bigImageViews = new ArrayList();
        bigImage1 = (ImageView)view.findViewById(R.id.big_image1);
        bigImage2 = (ImageView)view.findViewById(R.id.big_image2);
        bigImage3 = (ImageView)view.findViewById(R.id.big_image3);
        bigImageViews.add(bigImage1);
        bigImageViews.add(bigImage2);
        bigImageViews.add(bigImage3);
        bigImage1.setOnClickListener(HomeFragment.this);
        bigImage2.setOnClickListener(HomeFragment.this);
        bigImage3.setOnClickListener(HomeFragment.this);
        // Each attrN list holds its four tiles in order 1 to 4; the same pattern repeats for
        // groups 2 to 6 below.
        attr1Views = new ArrayList();
        attr1Image1 = (ImageView)view.findViewById(R.id.attr1_image1);
        attr1Image2 = (ImageView)view.findViewById(R.id.attr1_image2);
        attr1Image3 = (ImageView)view.findViewById(R.id.attr1_image3);
        attr1Image4 = (ImageView)view.findViewById(R.id.attr1_image4);
        attr1Views.add(attr1Image1);
        attr1Views.add(attr1Image2);
        attr1Views.add(attr1Image3);
        attr1Views.add(attr1Image4);
        attr1Image1.setOnClickListener(HomeFragment.this);
        attr1Image2.setOnClickListener(HomeFragment.this);
        attr1Image3.setOnClickListener(HomeFragment.this);
        attr1Image4.setOnClickListener(HomeFragment.this);
        attr2Views = new ArrayList();
        attr2Image1 = (ImageView)view.findViewById(R.id.attr2_image1);
        attr2Image2 = (ImageView)view.findViewById(R.id.attr2_image2);
        attr2Image3 = (ImageView)view.findViewById(R.id.attr2_image3);
        attr2Image4 = (ImageView)view.findViewById(R.id.attr2_image4);
        attr2Views.add(attr2Image1);
        attr2Views.add(attr2Image2);
        attr2Views.add(attr2Image3);
        attr2Views.add(attr2Image4);
        attr2Image1.setOnClickListener(HomeFragment.this);
        attr2Image2.setOnClickListener(HomeFragment.this);
        attr2Image3.setOnClickListener(HomeFragment.this);
        attr2Image4.setOnClickListener(HomeFragment.this);
        attr3Views = new ArrayList();
        attr3Image1 = (ImageView)view.findViewById(R.id.attr3_image1);
        attr3Image2 = (ImageView)view.findViewById(R.id.attr3_image2);
        attr3Image3 = (ImageView)view.findViewById(R.id.attr3_image3);
        attr3Image4 = (ImageView)view.findViewById(R.id.attr3_image4);
        attr3Views.add(attr3Image1);
        attr3Views.add(attr3Image2);
        attr3Views.add(attr3Image3);
        attr3Views.add(attr3Image4);
        attr3Image1.setOnClickListener(HomeFragment.this);
        attr3Image2.setOnClickListener(HomeFragment.this);
        attr3Image3.setOnClickListener(HomeFragment.this);
        attr3Image4.setOnClickListener(HomeFragment.this);
        attr4Views = new ArrayList();
        attr4Image1 = (ImageView)view.findViewById(R.id.attr4_image1);
        attr4Image2 = (ImageView)view.findViewById(R.id.attr4_image2);
        attr4Image3 = (ImageView)view.findViewById(R.id.attr4_image3);
        attr4Image4 = (ImageView)view.findViewById(R.id.attr4_image4);
        attr4Views.add(attr4Image1);
        attr4Views.add(attr4Image2);
        attr4Views.add(attr4Image3);
        attr4Views.add(attr4Image4);
        attr4Image1.setOnClickListener(HomeFragment.this);
        attr4Image2.setOnClickListener(HomeFragment.this);
        attr4Image3.setOnClickListener(HomeFragment.this);
        attr4Image4.setOnClickListener(HomeFragment.this);
        attr5Views = new ArrayList();
        attr5Image1 = (ImageView)view.findViewById(R.id.attr5_image1);
        attr5Image2 = (ImageView)view.findViewById(R.id.attr5_image2);
        attr5Image3 = (ImageView)view.findViewById(R.id.attr5_image3);
        attr5Image4 = (ImageView)view.findViewById(R.id.attr5_image4);
        attr5Views.add(attr5Image1);
        attr5Views.add(attr5Image2);
        attr5Views.add(attr5Image3);
        attr5Views.add(attr5Image4);
        attr5Image1.setOnClickListener(HomeFragment.this);
        attr5Image2.setOnClickListener(HomeFragment.this);
        attr5Image3.setOnClickListener(HomeFragment.this);
        attr5Image4.setOnClickListener(HomeFragment.this);
        attr6Views = new ArrayList();
        attr6Image1 = (ImageView)view.findViewById(R.id.attr6_image1);
        attr6Image2 = (ImageView)view.findViewById(R.id.attr6_image2);
        attr6Image3 = (ImageView)view.findViewById(R.id.attr6_image3);
        attr6Image4 = (ImageView)view.findViewById(R.id.attr6_image4);
        attr6Views.add(attr6Image1);
        attr6Views.add(attr6Image2);
        attr6Views.add(attr6Image3);
        attr6Views.add(attr6Image4);
        attr6Image1.setOnClickListener(HomeFragment.this);
        attr6Image2.setOnClickListener(HomeFragment.this);
        attr6Image3.setOnClickListener(HomeFragment.this);
        attr6Image4.setOnClickListener(HomeFragment.this);
    }

    public void setupRefresh(PullToRefreshScrollView pulltorefreshscrollview)
    {
        // The RefreshListener receives this fragment, so a pull-down gesture can reach back into
        // it.
        pulltorefreshscrollview.setOnRefreshListener(new RefreshListener(HomeFragment.this));
    }

    /**
     * Shows up to three product images in the big image views; a null list does nothing and an
     * empty list leaves the views as they were.
     */
    public void loadBigImages(List list)
    {
        if(list != null)
        {
            // Loops over the whole list but acts only on the first three entries. Example: five
            // products fill all three views and skip the last two; two products fill views 1 and 2
            // and leave view 3 with whatever image it already had.
            for(int i = 0; i < list.size(); i++)
                if(i < 3)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)bigImageViews.get(i));

        }
    }

    /**
     * Same rule as loadBigImages with a limit of four: entries 0 to 3 go to attr1 tiles 1 to 4,
     * and any further entries are skipped.
     */
    public void loadAttr1Images(List list)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                if(i < 4)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)attr1Views.get(i));

        }
    }

    /**
     * Fills the attr2 tiles by the same first-four rule; a null list is ignored.
     */
    public void loadAttr2Images(List list)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                if(i < 4)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)attr2Views.get(i));

        }
    }

    /**
     * Fills the attr3 tiles by the same first-four rule; a null list is ignored.
     */
    public void loadAttr3Images(List list)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                if(i < 4)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)attr3Views.get(i));

        }
    }

    /**
     * Starts the banner auto-scroll. It creates a new single-thread scheduler on each call, and
     * onStop() shuts that scheduler down again.
     */
    @Override
    public void onStart()
    {
        super.onStart();
        // The task gets this fragment and runs on the executor's own worker thread, not the
        // Android main thread.
        autoScrollTask = new BannerAutoScroller(HomeFragment.this);
        // A fresh executor is needed on each start because onStop shuts the old one down, and a
        // shut-down executor cannot accept new work.
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // advance the banner every five seconds, starting after two
        scheduler.scheduleAtFixedRate(autoScrollTask, 2L, 5L, TimeUnit.SECONDS);
    }

    /**
     * Fills the attr4 tiles by the same first-four rule; a null list is ignored.
     */
    public void loadAttr4Images(List list)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                if(i < 4)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)attr4Views.get(i));

        }
    }

    /**
     * Fills the attr5 tiles by the same first-four rule; a null list is ignored.
     */
    public void loadAttr5Images(List list)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                if(i < 4)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)attr5Views.get(i));

        }
    }

    /**
     * Fills the attr6 tiles by the same first-four rule; a null list is ignored.
     */
    public void loadAttr6Images(List list)
    {
        if(list != null)
        {
            for(int i = 0; i < list.size(); i++)
                if(i < 4)
                    ImageLoader.getInstance().displayImage(((Product)list.get(i)).getImageUrl(), (ImageView)attr6Views.get(i));

        }
    }

    /**
     * Stops the banner timer before the superclass teardown. scheduler is only created in onStart(), so
     * this assumes onStart() has already run on this instance.
     */
    @Override
    public void onStop()
    {
        // shutdown stops further periodic runs but does not interrupt a run that is already in
        // progress.
        scheduler.shutdown();
        super.onStop();
    }

    /**
     * Dispatches on view id; the default case comes first but, as with any switch, its position
     * does not change which case matches.
     */
    @Override
    public void onClick(View view)
    {
        Intent intent;
        switch(view.getId())
        {
        default:
            break;

        // The search bar opens the search screen with no extras.
        case R.id.to_search_ll: 
            startActivity(new Intent(activity, SearchActivityActivity.class));
            break;

        // Each product tile checks that its list holds at least index + 1 entries before reading
        // it, so a tap before data arrives, or on a tile with no product, does nothing instead of
        // throwing.
        case R.id.attr1_image1: 
            if(attr1Products.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                // The detail screen receives the product uid under the key "uid"; the same key is
                // used for every tile and big image below.
                intent.putExtra("uid", ((Product)attr1Products.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr1_image2: 
            if(attr1Products.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr1Products.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr1_image3: 
            if(attr1Products.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr1Products.get(2)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr1_image4: 
            if(attr1Products.size() >= 4)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr1Products.get(3)).getUid());
                startActivity(intent);
            }
            break;

        // Groups 2 to 6 repeat the group 1 pattern: tile k opens the product at index k − 1 of
        // that group's list.
        case R.id.attr2_image1: 
            if(attr2Products.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr2Products.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr2_image2: 
            if(attr2Products.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr2Products.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr2_image3: 
            if(attr2Products.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr2Products.get(2)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr2_image4: 
            if(attr2Products.size() >= 4)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr2Products.get(3)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr3_image1: 
            if(attr3Products.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr3Products.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr3_image2: 
            if(attr3Products.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr3Products.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr3_image3: 
            if(attr3Products.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr3Products.get(2)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr3_image4: 
            if(attr3Products.size() >= 4)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr3Products.get(3)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr4_image1: 
            if(attr4Products.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr4Products.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr4_image2: 
            if(attr4Products.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr4Products.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr4_image3: 
            if(attr4Products.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr4Products.get(2)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr4_image4: 
            if(attr4Products.size() >= 4)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr4Products.get(3)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr5_image1: 
            if(attr5Products.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr5Products.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr5_image2: 
            if(attr5Products.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr5Products.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr5_image3: 
            if(attr5Products.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr5Products.get(2)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr5_image4: 
            if(attr5Products.size() >= 4)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr5Products.get(3)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr6_image1: 
            if(attr6Products.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr6Products.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr6_image2: 
            if(attr6Products.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr6Products.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr6_image3: 
            if(attr6Products.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr6Products.get(2)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.attr6_image4: 
            if(attr6Products.size() >= 4)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)attr6Products.get(3)).getUid());
                startActivity(intent);
            }
            break;

        // The three shortcut buttons open their screens directly, without depending on any loaded
        // data.
        case R.id.day_product_btn: 
            startActivity(new Intent(activity, TodayGroupActivity.class));
            break;

        case R.id.brand_product_btn: 
            startActivity(new Intent(activity, BrandStreedActivity.class));
            break;

        case R.id.hot_product_btn: 
        {
            intent = new Intent(activity, HotProductsActivity.class);
            // The hot products screen gets a fixed title string under the key "titleName".
            intent.putExtra("titleName", "\u70ed\u9500\u4ea7\u54c1");
            startActivity(intent);
            break;
        }

        // Big images follow the tile rule with their own list: image k needs at least k entries in
        // bigImageProducts and opens entry k − 1.
        case R.id.big_image1: 
            if(bigImageProducts.size() >= 1)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)bigImageProducts.get(0)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.big_image2: 
            if(bigImageProducts.size() >= 2)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)bigImageProducts.get(1)).getUid());
                startActivity(intent);
            }
            break;

        case R.id.big_image3: 
            if(bigImageProducts.size() >= 3)
            {
                intent = new Intent(activity, ProductDetailActivity.class);
                intent.putExtra("uid", ((Product)bigImageProducts.get(2)).getUid());
                startActivity(intent);
            }
            break;
        }
    }

    /**
     * Rebuilds the banner from adList: one dot per entry, a new adapter over the same list and a
     * click listener. Needs initViews to have run, since it uses pointContainer, adGallery and
     * activity.
     */
    public void setupAdGallery()
    {
        // Old dots are removed first, so calling this again after a refresh replaces the dots
        // instead of adding to them.
        pointContainer.removeAllViews();
        currentPoint = 0;
        // One dot per banner entry. Example: three entries give three dots with dot 0 focused; an
        // empty adList gives no dots and an empty gallery.
        for(int i = 0; i < adList.size(); i++)
        {
            ImageView imageview = new ImageView(activity);
            // The first dot starts focused, which matches the banner opening on item 0 and
            // currentPoint set back to 0 above.
            if(i == 0)
                imageview.setBackgroundResource(R.drawable.pointfocus);
            else
                imageview.setBackgroundResource(R.drawable.pointnomal);
            pointContainer.addView(imageview);
        }

        // The adapter is built over adList itself, so adList is the data the gallery shows.
        adapter = new GalleryAdapter(activity, adList);
        adGallery.setAdapter(adapter);
        // Tells the gallery to redraw from the new adapter's data.
        adapter.notifyDataSetChanged();
        // The item click listener receives this fragment so a banner tap can reach its data.
        adGallery.setOnItemClickListener(new BannerClickListener(HomeFragment.this));
    }

    /**
     * Sizes views from the screen width. The gallery uses the display metrics width and half of it
     * for height; the other views scale fixed numbers by MyApplication.screenWidth / 720,
     * multiplying before dividing so integer division truncates only once.
     */
    public void applyLayoutSizes()
    {
        // Example at a 1080 px wide display: the gallery becomes 1080 × 540.
        ViewSizer.setSize(adGallery, getScreenWidth(), getScreenWidth() / 2);
        // Big images at screenWidth 1080: 229 × 1080 / 720 = 343 (343.5 truncated) wide and 364 ×
        // 1080 / 720 = 546 tall; at 720 they are exactly 229 × 364.
        ViewSizer.setSize(bigImage1, (229 * MyApplication.screenWidth) / 720, (364 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(bigImage2, (229 * MyApplication.screenWidth) / 720, (364 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(bigImage3, (229 * MyApplication.screenWidth) / 720, (364 * MyApplication.screenWidth) / 720);
        // Every product tile at screenWidth 1080: 342 × 1080 / 720 = 513 wide and 202 × 1080 / 720
        // = 303 tall.
        ViewSizer.setSize(attr1Image1, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr1Image2, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr1Image3, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr1Image4, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr2Image1, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr2Image2, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr2Image3, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr2Image4, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr3Image1, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr3Image2, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr3Image3, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr3Image4, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr4Image1, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr4Image2, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr4Image3, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr4Image4, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr5Image1, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr5Image2, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr5Image3, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr5Image4, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr6Image1, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr6Image2, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr6Image3, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
        ViewSizer.setSize(attr6Image4, (342 * MyApplication.screenWidth) / 720, (202 * MyApplication.screenWidth) / 720);
    }

    /**
     * Width in pixels from this fragment's resources, so it needs the fragment to be attached;
     * this is a separate source from MyApplication.screenWidth used for the other sizes.
     */
    public int getScreenWidth()
    {
        return getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Index of the focused banner dot. It is static and shared through selectPoint, and it is only
     * changed when a switch actually happens or setupAdGallery rebuilds the dots.
     */
    private static int currentPoint = 0;
    /**
     * Set in onCreateView and used as the context for the new dot views, the gallery adapter and
     * every intent in onClick.
     */
    Activity activity;
    private ImageView attr1Image1;
    private ImageView attr1Image2;
    private ImageView attr1Image3;
    private ImageView attr1Image4;
    private ImageView attr2Image1;
    private ImageView attr2Image2;
    private ImageView attr2Image3;
    private ImageView attr2Image4;
    private ImageView attr3Image1;
    private ImageView attr3Image2;
    private ImageView attr3Image3;
    private ImageView attr3Image4;
    private ImageView attr4Image1;
    private ImageView attr4Image2;
    private ImageView attr4Image3;
    private ImageView attr4Image4;
    private ImageView attr5Image1;
    private ImageView attr5Image2;
    private ImageView attr5Image3;
    private ImageView attr5Image4;
    private ImageView attr6Image1;
    private ImageView attr6Image2;
    private ImageView attr6Image3;
    private ImageView attr6Image4;
    /**
     * Each list holds the four tiles of one group in order, filled in initViews and indexed by the
     * load methods.
     */
    private List attr1Views;
    private List attr2Views;
    private List attr3Views;
    private List attr4Views;
    private List attr5Views;
    private List attr6Views;
    private ImageView bigImage1;
    private ImageView bigImage2;
    private ImageView bigImage3;
    /**
     * Holds the three big image views in order, filled in initViews.
     */
    private List bigImageViews;
    private ImageView brandProductBtn;
    private ImageView dayProductBtn;
    private ImageView hotProductBtn;
    private LinearLayout searchLayout;
    PullToRefreshScrollView refreshView;
    PullToRefreshBase.Mode refreshMode;
    public AdImageGallery adGallery;
    /**
     * Static so the static selectPoint can reach it; reassigned each time initViews runs.
     */
    static LinearLayout pointContainer;
    private GalleryAdapter adapter;
    /**
     * Public banner data; setupAdGallery makes one dot and one gallery item per entry.
     */
    public List<ProductInfo> adList = new ArrayList<ProductInfo>();
    /**
     * The products behind the big images; onClick reads entry i for big image i + 1, checking the
     * size first.
     */
    List bigImageProducts = new ArrayList();
    /**
     * The products behind the attr1 tiles; groups 2 to 6 have matching lists below. onClick reads
     * entry k − 1 for tile k and casts it to Product.
     */
    List attr1Products = new ArrayList();
    List attr2Products = new ArrayList();
    List attr3Products = new ArrayList();
    List attr4Products = new ArrayList();
    List attr5Products = new ArrayList();
    List attr6Products = new ArrayList();
    /**
     * The constructor sets this to null and onStart() replaces it, so it is non-null only after the
     * banner timer has been started.
     */
    public BannerAutoScroller autoScrollTask;
    /**
     * Built in the constructor with this fragment, before any view exists.
     */
    Handler handler;
    /**
     * Created in onStart and shut down in onStop; each start replaces it with a new executor.
     */
    private ScheduledExecutorService scheduler;
}
