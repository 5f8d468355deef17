/*
 * Drives a ViewPager whose page 0 is a view supplied by the subclass and whose later pages are
 * RecyclerViews, one per page adapter. Page p shows pageAdapters.get(p - 1), so three adapters
 * make four pages. RecyclerViews are cached by position and get their adapter only when
 * onPageSelected finds the page without one, after a short delay and with a fade-in. Nothing else
 * binds them, so the pager must have this registered as its page change listener.
 */
package app.adapter;

import com.oblelix.disableapplicationrevamped.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import androidx.collection.SparseArrayCompat;

public abstract class PagerRecyclerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * Keeps each list page across destroyItem, so returning to a page reuses its view and adapter.
     */
    private final SparseArrayCompat<RecyclerView> viewCache = new SparseArrayCompat<>();
    private List<RecyclerView.Adapter> pageAdapters;

    protected PagerRecyclerAdapter() {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(final int position) {
        if (position != 0) {
            final RecyclerView view = viewCache.get(position);
            if (view != null && view.getAdapter() == null) {
                // Binding is posted 220 ms later instead of running inside the selection callback;
                // the missing-adapter check happens before posting.
                view.postDelayed(() -> {
                    PagerRecyclerAdapter.this.bindPage(view, position);
                }, 220L);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public abstract View createFirstPage();

    private void bindPage(final RecyclerView view, int position) {
        // The page starts invisible and fades in over 200 ms as its adapter is set.
        view.setAlpha(0f);
        view.animate().alpha(1f).setDuration(200L);
        view.setAdapter(pageAdapters.get(position - 1));
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Before setPageAdapters is called, only the first page exists.
        if (pageAdapters == null) return 1;
        return 1 + pageAdapters.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return object == view;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // for first default page avoid recyclerview
        if (position == 0) {
            // Page 0 isn't cached, so createFirstPage runs again each time the pager instantiates
            // it.
            final View defaultView = createFirstPage();
            container.addView(defaultView);
            return defaultView;
        }

        // check if recyclerview is already loaded
        RecyclerView recyclerView = viewCache.get(position);
        if (recyclerView != null) {
            container.addView(recyclerView);
            return recyclerView;
        }

        // create new if its not
        recyclerView = (RecyclerView) LayoutInflater.from(container.getContext()).inflate(R.layout.page_list, container, false);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
        container.addView(recyclerView);

        viewCache.put(position, recyclerView);
        return recyclerView;
    }

    public void setPageAdapters(final List<RecyclerView.Adapter> pageAdapters) {
        this.pageAdapters = pageAdapters;
        notifyDataSetChanged();
    }
}
