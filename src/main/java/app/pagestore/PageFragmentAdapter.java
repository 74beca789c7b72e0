/*
 * Supplies ViewPager2 with one page per PageKey constant, mapping each position through
 * PageKey.fromPosition to the new, store or trend fragment. A position that is negative or maps to
 * any other key gets a PageNewFragment.
 */
package app.pagestore;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import enums.PageKey;

import vl.anime.wallpaper.fragment.PageNewFragment;
import vl.anime.wallpaper.fragment.PageStoreFragment;
import vl.anime.wallpaper.fragment.PageTrendFragment;

public class PageFragmentAdapter extends FragmentStateAdapter {
    public PageFragmentAdapter(@NonNull Fragment fragment) {
        super(fragment);
    }

    @NonNull
    @Override
    public Fragment createFragment(int position) {
        // Handled before fromPosition, so that method is never called with a negative position.
        if (position < 0) {
            return new PageNewFragment();
        }
        PageKey pageKey = PageKey.fromPosition(position);
        if (pageKey == PageKey.KEY_NEW_VIEW) {
            return new PageNewFragment();
        }
        if (pageKey == PageKey.KEY_STORE_VIEW) {
            return new PageStoreFragment();
        }
        if (pageKey == PageKey.KEY_TREND_VIEW) {
            return new PageTrendFragment();
        }
        return new PageNewFragment();
    }

    @Override
    public int getItemCount() {
        // The page count follows the enum, so adding a PageKey constant adds a page.
        return PageKey.values().length;
    }
}
