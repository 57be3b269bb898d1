// Stand-in for ConvenientBanner 2.0.x's com.bigkoo.convenientbanner.holder.CBViewHolderCreator
// (not on Maven Central). Written from the app's anonymous creators: createHolder() with no
// arguments, returning the app's Holder.
package com.bigkoo.convenientbanner.holder;

public interface CBViewHolderCreator<H> {

    H createHolder();
}
