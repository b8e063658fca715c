package adsdk.core.internal.adv;

import com.brasaren.api.bean.AdvInfo;

import java.util.Comparator;

/**
 * Orders AdvInfo ascending by sort. Subtracting the values can overflow for sort values far apart.
 */
public class AdvOrderComparator1 implements Comparator {
    /**
     * The manager argument is not used.
     */
    public AdvOrderComparator1(AdvPlanManager manager) {}

    @Override
    public int compare(Object obj1, Object obj2) {
        AdvInfo mInfo1 = (AdvInfo) obj1;
        AdvInfo mInfo2 = (AdvInfo) obj2;
        return mInfo1.getSort() - mInfo2.getSort();
    }
}
