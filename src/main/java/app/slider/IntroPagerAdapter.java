/*
 * Supplies the pages of an intro ViewPager from a list of IntroItem, inflating one slide layout
 * per page and filling its image, title and description from the item at that position. The pager
 * calls instantiateItem to build and attach a page, destroyItem to detach it, and isViewFromObject
 * to match a page key with its view; because the key returned is the view itself, that match is
 * plain equality.
 */
package app.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import app.model.IntroItem;

import com.velnobex.mobitv.livestream.R;

import java.util.Collections;
import java.util.List;

public final class IntroPagerAdapter extends PagerAdapter {
    public LayoutInflater inflater;
    public Context context;

    public List<? extends IntroItem> introItems = Collections.emptyList();

    /**
     * The given list is stored as is, so getCount and instantiateItem read whatever it holds at
     * the time they run.
     */
    public IntroPagerAdapter(Context context, List<? extends IntroItem> introItemList) {
        this.context = context;
        introItems = introItemList;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return introItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // attachToRoot is false because the view is added to the container explicitly below;
        // inflating with true and then calling addView would try to attach the same view twice.
        View view = inflater.inflate(R.layout.intro_slide, container, false);
        ImageView imageView = (ImageView) view.findViewById(R.id.introImage);
        TextView titleView = (TextView) view.findViewById(R.id.introTitle);
        TextView descriptionView = (TextView) view.findViewById(R.id.introDescription);
        IntroItem item = introItems.get(position);
        imageView.setImageResource(item.getImageResId());
        titleView.setText(item.getTitle());
        descriptionView.setText(item.getDescription());
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view.equals(object);
    }
}
