/*
 * Orders ad entries by ascending sort value by subtracting the second entry's sort from the
 * first's.
 */
package adsdk.core.internal.adv;

import com.brasaren.api.bean.AdvInfo;

import java.util.Comparator;

public class AdvSortComparator implements Comparator<AdvInfo> {
    @Override
    public int compare(AdvInfo mInfo1, AdvInfo mInfo2) {
        return mInfo1.getSort() - mInfo2.getSort();
    }
}
