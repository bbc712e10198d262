/*
 * Renders OrderGoods rows for rating and commenting, each with the goods image and name, three
 * tappable rating boxes and a comment field. The box matching the item's rating string ("good",
 * "mid" or "bad") gets the highlight drawable, and the other two turn transparent. Taps and typing
 * go through per-position listeners that write into GoodsEvaluateActivity.evaluateItems and ask
 * the activity's adapter to redraw. This adapter's items and that static list are therefore
 * expected to line up by index.
 */
package com.cyvevo.drinktea.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.hehecha.drinktea.R;
import com.cyvevo.drinktea.model.OrderGoods;

import java.util.List;

public class GoodsEvaluateAdapter extends BaseAdapter {

    Context context;
    private List items;

    /**
     * Holds the last holder bound; getView resets it before each use.
     */
    EvaluateHolder holder = null;

    public GoodsEvaluateAdapter(Context context, List data) {
        this.context = context;
        items = data;
    }

    /**
     * Gives the first layout the highlight drawable and sets the other two to fully transparent
     * ARGB. One call defines all three boxes' backgrounds for a row.
     */
    public void highlightRating(LinearLayout highlightLayout, LinearLayout clearLayout, LinearLayout doubleClearLayout) {
        highlightLayout.setBackgroundResource(R.drawable.normal_kk_chengse);
        clearLayout.setBackgroundColor(Color.parseColor("#00000000"));
        doubleClearLayout.setBackgroundColor(Color.parseColor("#00000000"));
    }

    @Override
    public int getCount() {
        return items.size();
    }
    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.goods_evaluate_list_item, null);
            holder = new EvaluateHolder();
            holder.icon = (ImageView) convertView.findViewById(R.id.evaluate_goods_icon);
            holder.name = (TextView) convertView.findViewById(R.id.evaluate_goods_name);
            holder.ratingGood = (LinearLayout) convertView.findViewById(R.id.evaluate_class1);
            holder.ratingMid = (LinearLayout) convertView.findViewById(R.id.evaluate_class2);
            holder.ratingBad = (LinearLayout) convertView.findViewById(R.id.evaluate_class3);
            holder.comment = (EditText) convertView.findViewById(R.id.evaluate_contents);
            convertView.setTag(holder);
        }
        else {
            holder = (EvaluateHolder) convertView.getTag();
        }

        ImageLoader.getInstance().displayImage(((OrderGoods)items.get(position)).getGoodsImage(), holder.icon);
        holder.name.setText(((OrderGoods)items.get(position)).getGoodsName());

        // These are three separate ifs, not else-if, but one rating string matches at most one of
        // them. A rating matching none leaves the boxes as the recycled row last drew them, and
        // getRating must not return null here.
        if (((OrderGoods)items.get(position)).getRating().equals("good")) {
            highlightRating(holder.ratingGood, holder.ratingMid, holder.ratingBad);
        }
        if (((OrderGoods)items.get(position)).getRating().equals("mid")) {
            highlightRating(holder.ratingMid, holder.ratingGood, holder.ratingBad);
        }
        if (((OrderGoods)items.get(position)).getRating().equals("bad")) {
            highlightRating(holder.ratingBad, holder.ratingMid, holder.ratingGood);
        }

        // New listeners are attached on every bind, so a recycled row's boxes always report the
        // position it shows now.
        holder.ratingGood.setOnClickListener(new GoodRatingClickListener(this, position));
        holder.ratingMid.setOnClickListener(new MidRatingClickListener(this, position));
        holder.ratingBad.setOnClickListener(new BadRatingClickListener(this, position));

        // Remove the watcher from this row's previous bind before adding the new one. Otherwise a
        // reused EditText keeps watchers that write comments into older positions too.
        holder.comment.removeTextChangedListener(holder.watcher);
        holder.watcher = new EvaluateTextWatcher(this, position);
        holder.comment.addTextChangedListener(holder.watcher);

        return convertView;
    }

}
